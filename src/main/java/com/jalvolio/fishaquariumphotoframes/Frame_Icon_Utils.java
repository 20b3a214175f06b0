/*
 * Holds app-wide static state: two flags and four string lists, of which data and description
 * start empty and the others null.
 */
package com.jalvolio.fishaquariumphotoframes;

import java.util.ArrayList;

public class Frame_Icon_Utils {

	public static ArrayList<String> packArr = null;
	public static boolean load = false;
	public static boolean packageisLoad = false;
	public static ArrayList<String> namearr = null;
	public static ArrayList<String> data = new ArrayList<String>();
	public static ArrayList<String> description = new ArrayList<String>();

	
}
