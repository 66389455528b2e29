/*
 * Holds the preference file name and key names shared by the activities and the power receiver.
 */
package com.solvetro.photo.screen.lock.password.constant;

public class Constant {
	
	public static String SHARE_PREFERENCE = "sharePreference";
	public static String SERVICE = "service";
	public static String ENABLE_KEYPAD = "keyPad";
	public static String KEYPAD_PASSWORD = "password";
}
