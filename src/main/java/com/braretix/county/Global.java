/*
 * Process-wide switches and values that the screens read on every check. The switches hold "1" to
 * enable, start at "0", and are compared without regard to case.
 */
package com.braretix.county;

public class Global {

	public static int GlobalAddCounter = 0;
	public static String admobBannerEnabled = "0";
	public static String admobinterstitialEnabled = "0";
	public static String vediobackclickintertitialenabled ="0";
	public static String startappinterstitailenabled ="0";
	public static String appnextAddsEnabled ="0";
	public static String live ="";
	public static String liveSchedule ="";
}
