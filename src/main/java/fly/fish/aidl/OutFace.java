/*
 * Keeps one shared instance, created by the first getInstance call. The game registers its
 * listener with callBack, starts the channel with outInitLaunch and itself with init, and sends
 * login and pay through SkipActivity. Each lifecycle method forwards to the XwanSDK call of the
 * same name. callBack must come before init, because init reports to the listener at once.
 */
package fly.fish.aidl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.othersdk.XwanSDK;
import fly.fish.tools.FilesTool;
import fly.fish.tools.MLog;

/**
 * The facade that the game calls: lifecycle calls go to this build's channel adapter XwanSDK,
 * login and pay requests go through SkipActivity, and results come back through
 * MyRemoteService to the registered FlyFishSDK.
 */
public class OutFace {
	private static OutFace instance;
	private boolean debug;
	private String cpid;
	private String gameid;
	private String gamekey;
	private String gamename;

	/** The game's result listener. */
	public interface FlyFishSDK {
		void initback(String flag) throws RemoteException;

		void loginback(String uid, String username, String flag, String state) throws RemoteException;

		void payback(String orderID, String flag, String cporderID, String cpparam, String pmp, String tradeno)
				throws RemoteException;

		void queryback(String orderID, String flag, String money, String cporderID) throws RemoteException;
	}

	/**
	 * The context is ignored; every call after the first returns the same instance.
	 */
	public static OutFace getInstance(Context context) {
		if (instance == null) {
			instance = new OutFace();
		}
		return instance;
	}

	/**
	 * The flag only decides whether init logs the game's ids.
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void outInitLaunch(Activity activity, boolean isLandScape, CallBackListener listener) {
		XwanSDK.initSDK(activity, isLandScape, listener);
	}

	/** Keeps the game's ids, stores the account server setting and reports init to the game. */
	public void init(String cpid, String gameid, String gamekey, String gamename) {
		this.cpid = cpid;
		this.gameid = gameid;
		this.gamekey = gamekey;
		this.gamename = gamename;
		// Saves the first line of assets/accountserver.txt, or "" if the asset can't be read, as
		// "accountserver" in the "user_info" preferences. commit writes it before init reports
		// back.
		MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
				.putString("accountserver", FilesTool.getAssetStringContent("accountserver.txt")).commit();
		if (debug) {
			MLog.d("OutFace", "init " + cpid + " " + gameid + " " + gamename);
		}
		try {
			// Init is reported as "0" at once, whatever the channel does; the listener must
			// already be set here.
			MyRemoteService.callback.initback("0");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The gamekey is ignored. Because the field is static, the listener replaces any earlier one
	 * for the whole process.
	 */
	public void callBack(FlyFishSDK callback, String gamekey) {
		MyRemoteService.callback = callback;
	}

	/**
	 * Only the flag and callBackData are sent, and the gamekey is dropped; SkipActivity reads the
	 * flag to choose login or pay.
	 */
	public void login(Activity activity, String callBackData, String gamekey) {
		Intent intent = new Intent(activity, SkipActivity.class);
		intent.putExtra("flag", "login");
		intent.putExtra("callBackData", callBackData);
		activity.startActivity(intent);
	}

	/**
	 * productDes and gamekey are not sent. The order id is sent as "merchantsOrder", which
	 * SkipActivity passes to the channel's pay.
	 */
	public void pay(Activity activity, String orderID, String callBackData, String account, String desc,
			String productDes, String gamekey) {
		Intent intent = new Intent(activity, SkipActivity.class);
		intent.putExtra("flag", "pay");
		intent.putExtra("merchantsOrder", orderID);
		intent.putExtra("callBackData", callBackData);
		intent.putExtra("account", account);
		intent.putExtra("desc", desc);
		activity.startActivity(intent);
	}

	public void outInGame(String info) {
		// Kept for later pay requests, which read the last submitted role info.
		SkipActivity.userInfo = info;
		XwanSDK.submitUserData(info);
	}

	public void outQuit(Activity activity) {
		XwanSDK.exit(activity);
	}

	public void outOnCreate(Activity activity) {
		XwanSDK.onCreate(activity);
	}

	public void outOnResume(Activity activity) {
		XwanSDK.onResume(activity);
	}

	public void outOnStart(Activity activity) {
		XwanSDK.onStart(activity);
	}

	public void outOnPause(Activity activity) {
		XwanSDK.onPause(activity);
	}

	public void outOnStop(Activity activity) {
		XwanSDK.onStop(activity);
	}

	public void outDestroy(Activity activity) {
		XwanSDK.onDestroy(activity);
	}

	public void outNewIntent(Activity activity, Intent intent) {
		XwanSDK.onNewIntent(activity, intent);
	}

	public void outRestart(Activity activity) {
		XwanSDK.onRestart(activity);
	}

	public void outActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		XwanSDK.onActivityResult(activity, requestCode, resultCode, data);
	}
}
