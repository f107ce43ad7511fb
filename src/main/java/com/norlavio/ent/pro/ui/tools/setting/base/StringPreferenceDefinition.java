/*
 * String setting: a read saves the default for a missing key with its own commit before returning
 * the stored string, while a write only goes into the caller's editor.
 */
package com.norlavio.ent.pro.ui.tools.setting.base;

import android.content.SharedPreferences;

import com.norlavio.ent.pro.ui.base.BaseApplication;

public class StringPreferenceDefinition extends
		BasePreferenceDefinition<String> {

	private final String defValue;

	public StringPreferenceDefinition(int keyRes, int defValRef) {
		super(keyRes);

		// A zero resource id means no default resource, giving "".
		defValue = (defValRef != 0) ? BaseApplication.applicationContext
				.getString(defValRef) : "";
	}

	@Override
	public String getPreferenceValue(SharedPreferences prefs) {
		return getPreferenceValue(prefs, defValue);
	}

	public String getPreferenceValue(SharedPreferences prefs, String defValue) {
		if (prefs.contains(key) == false) {
			prefs.edit().putString(key, defValue).commit();
		}

		return prefs.getString(key, defValue);
	}

	public void setPreferenceValue(SharedPreferences.Editor editor, String value) {
		editor.putString(key, value);
	}

}
