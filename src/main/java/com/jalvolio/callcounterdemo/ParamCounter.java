/*
 * Picks "a" or "b" on each call by stepping two persisted counters up to two targets. When a full
 * cycle ends, it stores the targets for the next cycle, moved by variant from one side to the
 * other while the reset flag allows it.
 */
package com.jalvolio.callcounterdemo;

import android.content.Context;

public class ParamCounter {
	
	static Context aContext ;
	static int loop = 0;
	
	//Stores the context
	public ParamCounter (Context aContext ) {
		this.aContext = aContext;
	}
	
	//Returns "a" or "b" depending on the current counters
	public static  String counterCal (int v1, int v2, int param1, int param2, int priority, int variant, boolean vreset) {
		String aorb = "a";
		int x, y, flg;
		if(priority == 0) {
			x = param1; y = param2;
			flg = 0;
		} else {
			x = param2; y = param1;
			flg = 1;
		}
		// The cycle length comes from the stored fixed values, not from the param1 and param2
		// passed in.
		int cnt = PreferenceManager.getFixParam1()+PreferenceManager.getFixParam2();
		
		if(v1 < x) {
			aorb = (flg==0)?"a":"b";
			v1 = v1+1;
			PreferenceManager.setVarV1(v1);
		} else if (v2 < y) {
			aorb = (flg==0)?"b":"a";
			v2 = v2+1;
			PreferenceManager.setVarV2(v2);
		}
		
		if(v1+v2 == cnt) {
			if(vreset) {
				int tempX, tempY;
				// Moves variant from x to y; for example x=2, y=1, variant=1 gives 1 and 2. A
				// negative x clears the flag and keeps the old targets.
				tempX = x-variant; tempY = y+variant;
				if(tempX < 0) {
					PreferenceManager.setVReset(false); 
					x = (tempX+variant); y = (tempY-variant);
				} else {
					x = tempX; y = tempY;
				}
			} else {
				v1=0;
				v2=0;
				PreferenceManager.setVarParam1(x);
				PreferenceManager.setVarParam2(y);
				PreferenceManager.setVarV1(v1); PreferenceManager.setVarV2(v2);
			}	
			v1=0;
			v2=0;
			PreferenceManager.setVarParam1(x);
			PreferenceManager.setVarParam2(y);
			PreferenceManager.setVarV1(v1); PreferenceManager.setVarV2(v2);
		}
		return aorb;
	}

}
