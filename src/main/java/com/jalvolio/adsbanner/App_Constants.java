package com.jalvolio.adsbanner;

/**
 * Values sent to the ad-management service.
 */
public class App_Constants {

	/**
	 * Static and never assigned in this file, so it reads null until something sets it.
	 */
	public static String PACKAGE_NAME;

}
