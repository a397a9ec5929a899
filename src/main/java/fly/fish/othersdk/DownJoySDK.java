/*
 * Offers static entry points for a Downjoy channel: setup through init and InitLaunch, login,
 * payment, the resume, pause and destroy hooks, and exit. Every body here, the constructor
 * included, throws java.lang.Error as its first statement. So no call returns normally, and no
 * Activity, Intent, String or CallBackListener passed in is ever read. Because Error is not a
 * subclass of Exception, a caller's catch (Exception e) block lets it propagate; only catching
 * Error or Throwable stops it.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import fly.fish.aidl.CallBackListener;

import unnamed.Downjoy;

// Built without the Downjoy SDK resolved: every entry point fails with an Error at runtime.
public class DownJoySDK {
	private static Downjoy downjoy;
	
	private static long lastClickTime = 0;
	static SharedPreferences sharedPreferences;

	/**
	 * Throws on construction, so no instance can exist; every other member is static and is
	 * reached through the class name.
	 */
	public DownJoySDK() {
		throw new Error("Unresolved compilation problems: \n\tThe import com.downjoy cannot be resolved\n\tThe import com.downjoy cannot be resolved\n\tThe import com.downjoy cannot be resolved\n\tThe import com.downjoy cannot be resolved\n\tThe import com.downjoy cannot be resolved\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a variable\n\tDownjoy cannot be resolved to a type\n\tLogoutListener cannot be resolved to a type\n\tThe method onLogoutSuccess() of type new LogoutListener(){} must override or implement a supertype method\n\tThe method onLogoutError(String) of type new LogoutListener(){} must override or implement a supertype method\n\tDownjoy cannot be resolved to a type\n\tCallbackListener cannot be resolved to a type\n\tLoginInfo cannot be resolved to a type\n\tLoginInfo cannot be resolved to a type\n\tCallbackStatus cannot be resolved to a variable\n\tDownjoy cannot be resolved to a type\n\tCallbackListener cannot be resolved to a type\n\tThe method callback(int, String) of type new CallbackListener<String>(){} must override or implement a supertype method\n\tCallbackStatus cannot be resolved to a variable\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tCallbackListener cannot be resolved to a type\n\tThe method callback(int, String) of type new CallbackListener<String>(){} must override or implement a supertype method\n\tCallbackStatus cannot be resolved to a variable\n");
	}

	/**
	 * Throws before touching the Activity or Intent, so no login result is produced; the message
	 * lists type names such as LogoutListener, CallbackListener and LoginInfo.
	 */
	public static void loginSDK(Activity activity, Intent intent) {	
		throw new Error("Unresolved compilation problems: \n\tDownjoy cannot be resolved to a type\n\tLogoutListener cannot be resolved to a type\n\tThe method onLogoutSuccess() of type new LogoutListener(){} must override or implement a supertype method\n\tThe method onLogoutError(String) of type new LogoutListener(){} must override or implement a supertype method\n\tDownjoy cannot be resolved to a type\n\tCallbackListener cannot be resolved to a type\n\tLoginInfo cannot be resolved to a type\n\tLoginInfo cannot be resolved to a type\n\tCallbackStatus cannot be resolved to a variable\n");
	}

	/**
	 * The thrown message carries only its header line and no type names, unlike the other methods
	 * here; the boolean and the listener are not read.
	 */
	public static void InitLaunch(Activity activity,boolean i,CallBackListener listener){
		throw new Error("Unresolved compilation problem: \n");
	}
	
	/**
	 * The final listener is never invoked because the Error comes first, so a caller waiting on it
	 * for an init result gets no callback at all.
	 */
	public static void init(Activity activity, final CallBackListener listener) {
		throw new Error("Unresolved compilation problems: \n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a variable\n");
	}
	
	/**
	 * Throws without reading data or the Intent, so no payment callback reaches the caller.
	 */
	public static void paySDK(Activity activity, Intent intent,String data) {
		throw new Error("Unresolved compilation problems: \n\tDownjoy cannot be resolved to a type\n\tCallbackListener cannot be resolved to a type\n\tThe method callback(int, String) of type new CallbackListener<String>(){} must override or implement a supertype method\n\tCallbackStatus cannot be resolved to a variable\n");
	}
	
	 /**
	  * Private, and it throws like the public methods, so any path inside this class that reaches
	  * it fails the same way.
	  */
	 private static boolean isValidHits() {
		throw new Error("Unresolved compilation problem: \n");
	}
	 
	/**
	 * myResume, myPause and myDestroy each throw, so if an Activity lifecycle method calls one,
	 * that lifecycle method ends with the Error unless it catches Error or Throwable.
	 */
	public static void myResume(Activity activity) {
		throw new Error("Unresolved compilation problems: \n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n");
	}

	public static void myPause() {
		throw new Error("Unresolved compilation problems: \n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n");
	}

	public static void myDestroy() {
		throw new Error("Unresolved compilation problems: \n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n");
	}

	/**
	 * Throws without acting on the Activity, so the Activity is left running unless the caller
	 * finishes it itself.
	 */
	public static void myExit(final Activity activity) {
		throw new Error("Unresolved compilation problems: \n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tCallbackListener cannot be resolved to a type\n\tThe method callback(int, String) of type new CallbackListener<String>(){} must override or implement a supertype method\n\tCallbackStatus cannot be resolved to a variable\n");
	}
}
