/*
 * Tracks a trial period in shared preferences: the first check stores the launch time, and later
 * checks compare elapsed milliseconds to a limit, latching an "expired" flag once it is exceeded.
 */
package com.dorrarix.util;

import android.content.SharedPreferences;

public class Validity {

	/**
	 * 31,536,000,000 ms, which equals 365 days; shared by all callers and replaceable only by a
	 * positive value through setLimit.
	 */
	private static long mLimit=31536000000l;

	public static boolean hasExpired(SharedPreferences sp){
		boolean value=false;
		if(!sp.getBoolean("expired", false)){
			SharedPreferences.Editor e=sp.edit();
			long mStart=sp.getLong("launchTime", 0);
			if(mStart==0){
				mStart=System.currentTimeMillis();
				e.putLong("launchTime",mStart);
				e.commit();
			}
			else
			{
				long mTemp=System.currentTimeMillis()-mStart;
				// Strictly greater, so elapsed time equal to the limit is not yet expired; a clock
				// set back gives a negative difference and no expiry.
				if(mTemp> mLimit){
					value=true;
					e.putBoolean("expired",value);
					e.commit();
				}				
			}
		}else value=true;
		return value;
	}
	
	public static void setLimit(long value){
		if(value>0)
			mLimit=value;
	}

	/**
	 * Uses val for this call only, leaving mLimit unchanged; the same keys are shared, so an
	 * expiry latched here also holds for hasExpired.
	 */
	public static boolean hasExpiredWithNewLimit(SharedPreferences sp, long val){
		boolean value=false;
		if(!sp.getBoolean("expired", false)){
			SharedPreferences.Editor e=sp.edit();
			long mStart=sp.getLong("launchTime", 0);
			if(mStart==0){
				mStart=System.currentTimeMillis();
				e.putLong("launchTime",mStart);
				e.commit();
			}
			else
			{
				long mTemp=System.currentTimeMillis()-mStart;
				if(mTemp> val){
					value=true;
					e.putBoolean("expired",value);
					e.commit();
				}				
			}
		}else value=true;
		return value;
	}
}
