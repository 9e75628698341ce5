/*
 * Declares the app's stored preferences for AndroidAnnotations: each method names a key, and its
 * annotation gives the value read when that key is unset. ComPref_ reads and writes the same keys
 * with the same defaults.
 */
package com.valmelio.afamily.sharedpref;

import com.googlecode.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import com.googlecode.androidannotations.annotations.sharedpreferences.DefaultInt;
import com.googlecode.androidannotations.annotations.sharedpreferences.DefaultString;
import com.googlecode.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface ComPref {

	/**
	 * An unset session id reads as "noid", not an empty string.
	 */
	@DefaultString("noid")
	String getsessionid();

	@DefaultBoolean(false)
	boolean appInit();

	@DefaultBoolean(false)
	boolean appBindState();

	@DefaultInt(0)
	int appUseNum();

	@DefaultBoolean(false)
	boolean appAutoLogin();
	
	@DefaultBoolean(false)
    boolean appPasswordRemember();
	@DefaultString("")
	String appUser();
	
	@DefaultString("")
	String appPassword();
	
	@DefaultString("")
	String getnearsearch();
	
	
	 @DefaultBoolean(false)
	 boolean isLocalDemoMode();

	@DefaultString(value = "")
	String syncDataLastDate();

}
