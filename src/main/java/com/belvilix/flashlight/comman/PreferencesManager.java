/*
 * Two static setters each open the default SharedPreferences and write one string under a public
 * key, which readers use to fetch the value back.
 */
package com.belvilix.flashlight.comman;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Keeps the last opened notification's heading and body in the app's default SharedPreferences.
 */
public class PreferencesManager {

	public static final String HEADING = "heading";
	public static final String BODY = "body";

	public static void setHeading(Context context, String heading) {
		// commit writes to storage before it returns, so a read right after sees the new value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(HEADING, heading).commit();
	}

	public static void setBody(Context context, String body) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(BODY, body).commit();
	}
}
