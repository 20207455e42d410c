/*
 * Base class that gives subclasses typed read and write helpers over a SharedPreferences object.
 * The subclass must assign that object to preferences before any call.
 */
package com.valvitec.wzframe.util;

import android.content.SharedPreferences;

public class PreferenceHelper {
	// ----------------protected 函数---------------------------------
	protected SharedPreferences preferences;

	protected void putInt(String key, int value) {

		// commit writes synchronously, and each put opens its own editor, so every call is a
		// separate write.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	protected void putLong(String key, long value) {

		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	protected void putString(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	protected void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Missing keys read as false, an empty string, or -1. A stored -1 or empty string therefore
	 * cannot be told apart from an absent key.
	 */
	protected boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	protected String getString(String key) {
		return preferences.getString(key, "");
	}

	protected int getInt(String key) {
		return preferences.getInt(key, -1);
	}

	protected long getLong(String key) {
		return preferences.getLong(key, -1);
	}

}
