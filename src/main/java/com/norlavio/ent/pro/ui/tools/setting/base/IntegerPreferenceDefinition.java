/*
 * Integer setting kept as a decimal string rather than an int: a read seeds a missing key with the
 * default, parses the stored string and passes the result through MathUtil.adjust with the min and
 * max bounds.
 */
package com.norlavio.ent.pro.ui.tools.setting.base;

import android.content.SharedPreferences;

import com.norlavio.ent.pro.ui.base.BaseApplication;
import com.norlavio.ent.utils.LengthUtil;
import com.norlavio.ent.utils.MathUtil;

public class IntegerPreferenceDefinition extends
		BasePreferenceDefinition<Integer> {
	public final int defValue, minValue, maxValue;

	public IntegerPreferenceDefinition(int keyRes, int defValRef) {
		super(keyRes);
		// Long.decode accepts forms such as "0x" or "#" hex and values up to 0xFFFFFFFF; keeping
		// the low 32 bits and casting turns "0xFFFFFFFF" (4294967295) into -1, so unsigned hex
		// text fits an int.
		defValue = (int) (0x00000000FFFFFFFFL & Long
				.decode(BaseApplication.applicationContext.getString(defValRef)));

		// Without bound resources the bounds span the whole int range.
		minValue = Integer.MIN_VALUE;
		maxValue = Integer.MAX_VALUE;
	}

	public IntegerPreferenceDefinition(int keyRes, int defValRef, int minValRef,
			int maxValRef) {
		super(keyRes);
		defValue = (int) (0x00000000FFFFFFFFL & Long
				.decode(BaseApplication.applicationContext.getString(defValRef)));
		minValue = (int) (0x00000000FFFFFFFFL & Long
				.decode(BaseApplication.applicationContext.getString(minValRef)));
		maxValue = (int) (0x00000000FFFFFFFFL & Long
				.decode(BaseApplication.applicationContext.getString(maxValRef)));
	}

	@Override
	public Integer getPreferenceValue(SharedPreferences prefs) {
		return getPreferenceValue(prefs, defValue);
	}

	public int getPreferenceValue(SharedPreferences prefs, int defValue) {
		if (prefs.contains(key) == false) {
			// Seeds as a string to match setPreferenceValue; a key stored with putInt elsewhere
			// would make getString throw, which the catch below turns into the default.
			prefs.edit().putString(key, Integer.toString(defValue)).commit();
		}

		int value = defValue;

		// the value is stored as a string; unparsable values fall back to the default
		try {
			String s = prefs.getString(key, "");
			if (LengthUtil.isNotEmpty(s)) {
				// Integer.parseInt takes decimal only, so "0x10" or an overflowing "2147483648"
				// throws and the default is kept, even though the constructor accepts hex.
				value = Integer.parseInt(s);
			}
		} catch (Exception e) {
		}

		return MathUtil.adjust(value, minValue, maxValue);
	}

	public void setPreferenceValue(SharedPreferences.Editor editor, int value) {
		editor.putString(key, Integer.toString(value));
	}

}
