/*
 * Exposes static calls for application start (AppCreate), SDK setup (initSDK), login, payment, the
 * resume, pause and destroy hooks, and exit. Each body, the constructor included, throws
 * java.lang.Error as its first statement. So none returns normally, and none of the Activity,
 * Context, Intent, listener, flag or payId arguments is read. As Error is not an Exception, a
 * catch (Exception e) block around these calls does not stop it; only catching Error or Throwable
 * does.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import fly.fish.aidl.CallBackListener;

import unnamed.OnSDKListener;
import unnamed.ShouMengSDKManager;

/**
 * 联盟接入
 */
// Built without the ShouMeng SDK resolved: every entry point fails with an Error at runtime.
public class ShouMengSDK246 {
    private static CallBackListener mCallback;
    private static ShouMengSDKManager sdkManager;
    // SDK初始化监听
    private static OnSDKListener sdkListener;
    private static Intent mIntent;

    /**
     * Throws on construction, so no instance can be made; every other member is static and is used
     * through the class name.
     */
    public ShouMengSDK246() {
        throw new Error("Unresolved compilation problems: \n\tThe import com.sdklm cannot be resolved\n\tThe import com.sdklm cannot be resolved\n\tThe import com.sdklm cannot be resolved\n\tThe import com.sdklm cannot be resolved\n\tThe import com.sdklm cannot be resolved\n\tThe import com.sdklm cannot be resolved\n\tThe import com.sdklm cannot be resolved\n\tThe import com.sdklm cannot be resolved\n\tThe import com.sdklm cannot be resolved\n\tShouMengSDKManager cannot be resolved to a type\n\tOnSDKListener cannot be resolved to a type\n\tOnSDKListener cannot be resolved to a type\n\tThe method onPay(int) of type new OnSDKListener(){} must override or implement a supertype method\n\tStateCodes cannot be resolved to a variable\n\tStateCodes cannot be resolved to a variable\n\tThe method onLogout(int) of type new OnSDKListener(){} must override or implement a supertype method\n\tStateCodes cannot be resolved to a variable\n\tCallbackInfo cannot be resolved to a type\n\tStateCodes cannot be resolved to a variable\n\tThe method onInit(int) of type new OnSDKListener(){} must override or implement a supertype method\n\tStateCodes cannot be resolved to a variable\n\tShouMengSDKManager cannot be resolved to a type\n\tShouMengSDKManager cannot be resolved\n\tSDKInitInfo cannot be resolved to a type\n\tSDKInitInfo cannot be resolved to a type\n\tOnSDKListener cannot be resolved to a type\n\tShouMengSDKManager cannot be resolved to a type\n\tSDKLoginInfo cannot be resolved to a type\n\tSDKLoginInfo cannot be resolved to a type\n\tShouMengSDKManager cannot be resolved to a type\n\tSDKPaymentInfo cannot be resolved to a type\n\tSDKPaymentInfo cannot be resolved to a type\n\tShouMengSDKManager cannot be resolved to a type\n\tShouMengSDKManager cannot be resolved\n\tShouMengSDKManager cannot be resolved\n\tShouMengSDKManager cannot be resolved\n\tShouMengSDKManager cannot be resolved\n\tExitCallback cannot be resolved to a type\n\tThe method onExit() of type new ExitCallback(){} must override or implement a supertype method\n\tThe method onCancel() of type new ExitCallback(){} must override or implement a supertype method\n\tGameApplication cannot be resolved\n");
    }

    /**
     * Takes a Context rather than an Activity, so it can be called with an Application object; its
     * message names only GameApplication.
     */
    public static void AppCreate(Context ctx) {
        throw new Error("Unresolved compilation problem: \n\tGameApplication cannot be resolved\n");
    }

    /**
     * Throws before acting on the Activity; the message names ExitCallback with onExit and
     * onCancel, and neither of those paths runs, so the Activity is not closed here.
     */
    public static void exit(final Activity activity) {
        throw new Error("Unresolved compilation problems: \n\tShouMengSDKManager cannot be resolved\n\tExitCallback cannot be resolved to a type\n\tThe method onExit() of type new ExitCallback(){} must override or implement a supertype method\n\tThe method onCancel() of type new ExitCallback(){} must override or implement a supertype method\n");
    }

    /**
     * Neither the boolean flag nor the final listener is read; because the Error comes first, no
     * init result is ever delivered to the listener.
     */
    public static void initSDK(Activity activity, boolean flag, final CallBackListener listener) {
        throw new Error("Unresolved compilation problems: \n\tShouMengSDKManager cannot be resolved to a type\n\tShouMengSDKManager cannot be resolved\n\tSDKInitInfo cannot be resolved to a type\n\tSDKInitInfo cannot be resolved to a type\n\tOnSDKListener cannot be resolved to a type\n\tShouMengSDKManager cannot be resolved to a type\n");
    }

    /**
     * Throws without reading the Intent, so no login result is produced and nothing is stored for
     * later calls.
     */
    public static void loginSDK(Activity activity, final Intent intent) {
        throw new Error("Unresolved compilation problems: \n\tSDKLoginInfo cannot be resolved to a type\n\tSDKLoginInfo cannot be resolved to a type\n\tShouMengSDKManager cannot be resolved to a type\n");
    }

    /**
     * onResume, onPause and onDestroy share one message naming only ShouMengSDKManager; each
     * throws, so an Activity lifecycle method that calls one ends with the Error unless it catches
     * Error or Throwable.
     */
    public static void onResume(Activity activity) {
        throw new Error("Unresolved compilation problem: \n\tShouMengSDKManager cannot be resolved\n");
    }

    public static void onPause(Activity activity) {
        throw new Error("Unresolved compilation problem: \n\tShouMengSDKManager cannot be resolved\n");
    }

    public static void onDestroy(Activity activity) {
        throw new Error("Unresolved compilation problem: \n\tShouMengSDKManager cannot be resolved\n");
    }

    /**
     * Throws before payId or the Intent is read, so no order is started; the message names
     * SDKPaymentInfo and ShouMengSDKManager.
     */
    public static void paySDK(Activity activity, final Intent intent, String payId) {
        throw new Error("Unresolved compilation problems: \n\tSDKPaymentInfo cannot be resolved to a type\n\tSDKPaymentInfo cannot be resolved to a type\n\tShouMengSDKManager cannot be resolved to a type\n");
    }
}
