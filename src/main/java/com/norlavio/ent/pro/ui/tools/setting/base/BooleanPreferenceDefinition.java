/*
 * Boolean setting stored with putBoolean: a read first saves the default for a missing key with
 * its own commit, then returns the stored value, while a write only goes into the caller's editor
 * and takes effect when the caller commits.
 */
package com.norlavio.ent.pro.ui.tools.setting.base;

import android.content.SharedPreferences;

import com.norlavio.ent.pro.ui.base.BaseApplication;

public class BooleanPreferenceDefinition extends
		BasePreferenceDefinition<Boolean> {

	private final Boolean defValue;

	public BooleanPreferenceDefinition(int keyRes, int defValRef) {
		super(keyRes);

		// Boolean.parseBoolean gives true only for "true" in any case; any other resource text
		// gives false.
		defValue = Boolean.parseBoolean(BaseApplication.applicationContext
				.getString(defValRef));
	}

	public BooleanPreferenceDefinition(int keyRes) {
		super(keyRes);

		defValue = false;
	}

	@Override
	public Boolean getPreferenceValue(SharedPreferences prefs) {
		return getPreferenceValue(prefs, defValue);
	}

	public boolean getPreferenceValue(SharedPreferences prefs, boolean defValue) {
		if (prefs.contains(key) == false) {
			prefs.edit().putBoolean(key, defValue).commit();
		}

		return prefs.getBoolean(key, defValue);
	}

	public void setPreferenceValue(SharedPreferences.Editor editor, boolean value) {
		editor.putBoolean(key, value);
	}
}
