/*
 * Each start command reads the Bundle's "flag". A "gamelogin" is checked against the account
 * server on a new thread; the other known flags pass the Bundle's fields straight to the
 * FlyFishSDK in the static callback. The service refuses binding and answers START_NOT_STICKY.
 */
package fly.fish.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import fly.fish.tools.MLog;

/**
 * Takes the channel adapter's results, sent as Bundles whose "flag" picks the handler, and
 * reports them to the game's registered FlyFishSDK.
 */
public class MyRemoteService extends Service {
	/**
	 * Static and package-private so that OutFace.callBack can set it; it must be set before any
	 * command arrives.
	 */
	static OutFace.FlyFishSDK callback;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final Bundle bundle = intent.getExtras();
		String flag = bundle.getString("flag");
		MLog.d("MyRemoteService", "flag " + flag);
		try {
			if ("gamelogin".equals(flag)) {
				// The account server is asked off the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						validateLogin(bundle);
					}
				}).start();
			} else if ("login".equals(flag)) {
				callback.loginback(bundle.getString("accountid"), "", bundle.getString("status"), bundle.getString("custominfo"));
			} else if ("pay".equals(flag)) {
				// The customorderid fills both the order id and the game's order id, and the trade
				// number is left empty.
				callback.payback(bundle.getString("customorderid"), bundle.getString("status"), bundle.getString("customorderid"),
						bundle.getString("custominfo"), bundle.getString("sum"), "");
			} else if ("sec_confirmation".equals(flag)) {
				// A second confirmation is reported with flag "0", with the order as both ids and
				// the account in the pmp slot.
				callback.payback(bundle.getString("merchantsOrder"), "0", bundle.getString("merchantsOrder"),
						bundle.getString("callBackData"), bundle.getString("account"), "");
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return START_NOT_STICKY;
	}

	/** Asks the account server whether the channel's session belongs to the username. */
	private void validateLogin(Bundle bundle) {
		String state = bundle.getString("callBackData");
		try {
			try {
				// The parameters are appended with "&", so the server setting must already carry a
				// query string. The username and session id are URL-encoded, so "a b" is sent as
				// a+b.
				URL url = new URL(bundle.getString("server")
						+ "&username=" + URLEncoder.encode(bundle.getString("username"), "UTF-8")
						+ "&sessionid=" + URLEncoder.encode(bundle.getString("sessionid"), "UTF-8"));
				InputStream in = url.openStream();
				JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				in.close();
				if ("0".equals(answer.getString("status"))) {
					callback.loginback(answer.getString("uid"), answer.getString("username"), "0", state);
					return;
				}
			} catch (Exception e) {
				MLog.d("MyRemoteService", "login not validated: " + e);
			}
			// Reached on any failure and on any status other than "0": the game gets uid "0", flag
			// "1" and its own callBackData.
			callback.loginback("0", "", "1", state);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
