/*
 * Names one preference key, resolved from a string resource at construction; subclasses add typed
 * reads and writes, while equality, hash and toString depend on the key alone.
 */
package com.norlavio.ent.pro.ui.tools.setting.base;

import android.content.SharedPreferences;

import com.norlavio.ent.pro.ui.base.BaseApplication;

public abstract class BasePreferenceDefinition<T> {
	public final String key;

	public BasePreferenceDefinition(int keyRes) {
		// BaseApplication.applicationContext must be set before any definition is built, including
		// the UserPreferences constants.
		key = BaseApplication.applicationContext.getString(keyRes);
	}

	public BasePreferenceDefinition(String key) {
		this.key = key;
	}

	public abstract T getPreferenceValue(SharedPreferences prefs);

	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (object instanceof BasePreferenceDefinition) {
			BasePreferenceDefinition<?> that = (BasePreferenceDefinition<?>) object;
			return this.key.equals(that.key);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public String toString() {
		return key;
	}
}
