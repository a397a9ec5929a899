/*
 * Connects the game framework to the QuickSDK channel library. Activity lifecycle calls are
 * forwarded to Sdk, and login, payment and role reports go to User and Payment. Results come back
 * through the notifiers that initSDK registers, and each one becomes a Bundle sent to
 * MyRemoteService with startService. loginSDK and paySDK store the activity and request intent in
 * the static mAct and mIntent, which the notifiers read later, so one of them must run before a
 * login, pay or exit result arrives. Role data lives in static fields that submitUserData fills
 * and paySDK partly refreshes.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.FilesTool;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

public class XwanSDK {
	/**
	 * onCreate passes productCode and productKey to Sdk.init.
	 */
	private static String productCode = "YOUR_PRODUCT_CODE";
	private static String productKey = "YOUR_PRODUCT_KEY";
	// 以下信息上传时如游戏有需要可传
	private static String servername = "";
	private static String roleId = "";
	private static String rolename = "";
	private static String rolelevel = "";
	private static String serverid = "";
	private static String ingot = "";
	private static String partyName = "";
	private static String vipLevel = "";

	/**
	 * Shared by every notifier; a result is handled against whichever activity and intent loginSDK
	 * or paySDK stored last. mIntent's extras supply callBackData, desc, account and
	 * merchantsOrder to the handlers.
	 */
	static Activity mAct;
	static Intent mIntent;

	/**
	 * Runs on the UI thread because it may build a dialog. When QuickSDK says the channel shows
	 * its own exit dialog, the exit is handed to Sdk. Otherwise a local dialog asks first: confirm
	 * exits the SDK, finishes the activity and ends the process; cancel only closes the dialog.
	 */
	public static void exit(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (QuickSDK.getInstance().isShowExitDialog()) {
					Sdk.getInstance().exit(activity);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					// 设置游戏退出的提示信息。
					builder.setTitle("温馨提示");
					builder.setMessage("您确定退出游戏吗？");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Sdk.getInstance().exit(activity);
							activity.finish();
							System.exit(0);
						}
					});

					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}

					});
					builder.show();
				}
			}
		});
	}

	/**
	 * Registers one notifier per SDK event in a single chained call. Init reports to mcallback
	 * with code 0 on success and 1 on failure.
	 */
	private static void initQkNotifiers(final CallBackListener mcallback) {
		// 在初始化完成之后可以转到游戏主界面。
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				mcallback.callback(0, true);
			}

			@Override
			public void onFailed(String code, String msg) {
				mcallback.callback(1, true);
			}
		}).setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(final UserInfo userInfo) {
				if (userInfo != null) {
					// Reuses the stored request intent, so putExtras merges these keys into its
					// original extras instead of replacing them.
					mIntent.setClass(mAct, MyRemoteService.class);
					Bundle bundle = new Bundle();
					bundle.putString("flag", "gamelogin");
					// 用户名前加渠道标识
					bundle.putString("username",
							Extend.getInstance().getChannelType() + "|" + userInfo.getUID());
					bundle.putString("sessionid", userInfo.getToken());
					bundle.putString("callBackData", XwanSDK.mIntent.getExtras().getString("callBackData"));
					SharedPreferences settings = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
					// The saved accountserver value gets the validation parameter appended; if
					// none is saved, the empty default leaves only "gameparam=othersdkloginvalid".
					bundle.putString("server", settings.getString("accountserver", "") + "gameparam=othersdkloginvalid");
					mIntent.putExtras(bundle);
					mAct.startService(mIntent);
				}
			}

			@Override
			public void onFailed(String code, String msg) {
				// Failure and cancel send the same report: flag login, status 1, zero session and
				// account ids, and the request's callBackData returned as custominfo.
				mIntent.setClass(mAct, MyRemoteService.class);
				Bundle bundle = new Bundle();
				bundle.putString("flag", "login");
				bundle.putString("sessionid", "0");
				bundle.putString("accountid", "0");
				bundle.putString("status", "1");
				bundle.putString("custominfo", XwanSDK.mIntent.getExtras().getString("callBackData"));
				mIntent.putExtras(bundle);
				mAct.startService(mIntent);
			}

			@Override
			public void onCancel() {
				mIntent.setClass(mAct, MyRemoteService.class);
				Bundle bundle = new Bundle();
				bundle.putString("flag", "login");
				bundle.putString("sessionid", "0");
				bundle.putString("accountid", "0");
				bundle.putString("status", "1");
				bundle.putString("custominfo", XwanSDK.mIntent.getExtras().getString("callBackData"));
				mIntent.putExtras(bundle);
				mAct.startService(mIntent);
			}
		}).setLogoutNotifier(new LogoutNotifier() {

			@Override
			public void onSuccess() {
				// A fresh intent is used here, so the stored request extras stay untouched; status
				// 2 with empty custominfo marks the logout.
				Intent in = new Intent();
				in.setClass(mAct, MyRemoteService.class);
				Bundle bundle = new Bundle();
				bundle.putString("flag", "login");
				bundle.putString("sessionid", "0");
				bundle.putString("accountid", "0");
				bundle.putString("status", "2");
				bundle.putString("custominfo", "");
				in.putExtras(bundle);
				mAct.startService(in);
			}

			@Override
			public void onFailed(String code, String msg) {
			}

		}).setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess(final UserInfo userInfo) {
				if (userInfo != null) {
					// 若切换账号成功则调用sdk去登录用户。
					Intent in = new Intent();
					// A switch is reported in two steps: first the same status 2 logout as
					// LogoutNotifier, then, after the delay below, the same gamelogin report as
					// LoginNotifier with the new user.
					in.setClass(mAct, MyRemoteService.class);
					Bundle bundle = new Bundle();
					bundle.putString("flag", "login");
					bundle.putString("sessionid", "0");
					bundle.putString("accountid", "0");
					bundle.putString("status", "2");
					bundle.putString("custominfo", "");
					in.putExtras(bundle);
					mAct.startService(in);
					// The delay gives the logout time to be handled before the login starts; the
					// task runs on the Timer's background thread and then cancels the Timer.
					final Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							mIntent.setClass(mAct, MyRemoteService.class);
							Bundle bundle = new Bundle();
							bundle.putString("flag", "gamelogin");
							bundle.putString("username",
									Extend.getInstance().getChannelType() + "|" + userInfo.getUID());
							bundle.putString("sessionid", userInfo.getToken());
							bundle.putString("callBackData", XwanSDK.mIntent.getExtras().getString("callBackData"));
							SharedPreferences settings = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
							bundle.putString("server", settings.getString("accountserver", "") + "gameparam=othersdkloginvalid");
							mIntent.putExtras(bundle);
							mAct.startService(mIntent);
							timer.cancel();
						}
					}, 2000);
				}
			}

			@Override
			public void onFailed(String code, String msg) {
			}

			@Override
			public void onCancel() {
			}
		}).setPayNotifier(new PayNotifier() {
			@Override
			public void onSuccess(String code, String msg, String point) {
				// Success resends the pay request with all its original extras and only the flag
				// changed to sec_confirmation.
				Bundle bundle = mIntent.getExtras();
				mIntent.setClass(mAct, MyRemoteService.class);
				bundle.putString("flag", "sec_confirmation");
				mIntent.putExtras(bundle);
				mAct.startService(mIntent);
			}

			@Override
			public void onFailed(String code, String msg, String point) {
				// Failure and cancel send the same pay report with status 1, mapping desc to msg,
				// account to sum, callBackData to custominfo and merchantsOrder to customorderid.
				Intent intent = new Intent();
				intent.setClass(mAct, MyRemoteService.class);
				Bundle bundle = new Bundle();
				bundle.putString("flag", "pay");
				bundle.putString("msg", XwanSDK.mIntent.getExtras().getString("desc"));
				bundle.putString("sum", XwanSDK.mIntent.getExtras().getString("account"));
				bundle.putString("chargetype", "pay");
				bundle.putString("custominfo", XwanSDK.mIntent.getExtras().getString("callBackData"));
				bundle.putString("customorderid", XwanSDK.mIntent.getExtras().getString("merchantsOrder"));
				bundle.putString("status", "1");
				intent.putExtras(bundle);
				mAct.startService(intent);
			}

			@Override
			public void onCancel(String code) {
				Intent intent = new Intent();
				intent.setClass(mAct, MyRemoteService.class);
				Bundle bundle = new Bundle();
				bundle.putString("flag", "pay");
				bundle.putString("msg", XwanSDK.mIntent.getExtras().getString("desc"));
				bundle.putString("sum", XwanSDK.mIntent.getExtras().getString("account"));
				bundle.putString("chargetype", "pay");
				bundle.putString("custominfo", XwanSDK.mIntent.getExtras().getString("callBackData"));
				bundle.putString("customorderid", XwanSDK.mIntent.getExtras().getString("merchantsOrder"));
				bundle.putString("status", "1");
				intent.putExtras(bundle);
				mAct.startService(intent);
			}
		}).setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				// Uses the stored mAct, which only loginSDK or paySDK sets.
				mAct.finish();
				System.exit(0);
			}

			@Override
			public void onFailed(String code, String msg) {
			}
		});
	}

	/**
	 * Sets the orientation flag, then registers the notifiers that report back through mcallback.
	 */
	public static void initSDK(Activity act, boolean isLandScape, CallBackListener mcallback) {
		QuickSDK.getInstance().setIsLandScape(isLandScape);
		initQkNotifiers(mcallback);
	}

	/**
	 * The activity and intent are stored before login starts so the login notifier can find them;
	 * the SDK login itself runs on the UI thread.
	 */
	public static void loginSDK(final Activity mAct, Intent mIntent) {
		XwanSDK.mAct = mAct;
		XwanSDK.mIntent = mIntent;
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				User.getInstance().login(mAct);
			}
		});
	}

	public static void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
		Sdk.getInstance().onActivityResult(act, requestCode, resultCode, data);
	}

	/**
	 * The SDK is initialised with the product code and key before the create event is forwarded.
	 */
	public static void onCreate(Activity act) {
		Sdk.getInstance().init(act, productCode, productKey);
		Sdk.getInstance().onCreate(act);

	}

	public static void onDestroy(Activity act) {
		Sdk.getInstance().onDestroy(act);
	}

	/**
	 * Only the intent is forwarded; the activity argument is not passed on.
	 */
	public static void onNewIntent(Activity act, Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
	}

	public static void onPause(Activity act) {
		Sdk.getInstance().onPause(act);
	}

	public static void onRestart(Activity act) {
		Sdk.getInstance().onRestart(act);
	}

	public static void onResume(Activity act) {
		Sdk.getInstance().onResume(act);
	}

	public static void onStart(Activity act) {
		Sdk.getInstance().onStart(act);
	}

	public static void onStop(Activity act) {
		Sdk.getInstance().onStop(act);
	}

	/**
	 * Stores the activity and intent for the pay notifiers, then builds the role and order data
	 * and starts the channel payment.
	 */
	public static void paySDK(Activity mAct, Intent mIntent, String merchantsOrder, String callbackurl){
		XwanSDK.mAct = mAct;
		XwanSDK.mIntent = mIntent;
		// account holds the amount as a string; multiple is ten times it, so "6" gives 60. If
		// account does not parse as an int, the stack trace is printed and multiple stays 0.
		String account = mIntent.getExtras().getString("account");
		int multiple = 0;
		try {
			multiple = Integer.parseInt(account) * 10;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		String desc = mIntent.getExtras().getString("desc");
		try {
			// Refreshes level, balance, VIP level and faction from SkipActivity.userInfo.
			// getString throws on the first missing key, so fields read before it are updated and
			// the rest keep their earlier values. Server and role id and name come only from
			// submitUserData.
			JSONObject obj = new JSONObject(SkipActivity.userInfo);
			rolelevel = obj.getString("playerLevel");
			ingot = obj.getString("ingot");
			vipLevel = obj.getString("vipLevel");
			partyName = obj.getString("factionName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GameRoleInfo gameRole = new GameRoleInfo();
		gameRole.setServerID(serverid);// 游戏区服Id
		gameRole.setServerName(servername);// 游戏区服名称
		gameRole.setGameRoleName(rolename);// 角色名称
		gameRole.setGameRoleID(roleId);// 游戏角色Id
		gameRole.setGameUserLevel(rolelevel);// 游戏角色等级
		gameRole.setVipLevel(vipLevel);// 角色Vip
		gameRole.setGameBalance(ingot);// 角色拥有的游戏币
		gameRole.setPartyName(partyName);// 角色所在公会、帮派

		OrderInfo order = new OrderInfo();
		order.setCpOrderID(merchantsOrder);
		order.setGoodsName(desc);
		order.setCallbackUrl(callbackurl);
		String channel = FilesTool.getPublisherStringContent();
		
		// Only publisher content containing "zgtfn" changes the goods: 28, 68 or 88 become one 月卡
		// item, and any other amount becomes multiple 元宝, so 30 gives a count of 300. Other
		// channels keep desc as the goods name and set no count.
		if (channel.contains("zgtfn")) {
			if ("28".equals(account) || "68".equals(account) || "88".equals(account)) {
				order.setCount(1);// 设置购买数量
				order.setGoodsName("月卡");
			} else {
				order.setCount(multiple);// 设置购买数量
				order.setGoodsName("元宝");
			}
		}
		// The total is the account value parsed as a double; the goods id is always "1", and the
		// merchant order id goes again into the extras parameters.
		order.setAmount(Double.parseDouble(account));// 设置总额
		order.setGoodsID("1");
		//设置额外参数
		order.setExtrasParams(merchantsOrder);
		Payment.getInstance().pay(mAct, order, gameRole);
	}

	/**
	 * Parses the role JSON into the static fields. getString throws on the first missing key, so
	 * later fields keep their previous values, and sceneValue may stay null.
	 */
	public static void submitUserData(String info) {
		String sceneValue = null;
		try {
			JSONObject obj = new JSONObject(info);
			roleId = obj.getString("playerId");
			serverid = obj.getString("serverId");
			servername = obj.getString("serverName");
			rolename = obj.getString("playerName");
			rolelevel = obj.getString("playerLevel");
			ingot = obj.getString("ingot");
			vipLevel = obj.getString("vipLevel");
			partyName = obj.getString("factionName");
			sceneValue = obj.getString("sceneValue");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GameRoleInfo gameRole = new GameRoleInfo();
		gameRole.setServerID(serverid);// 游戏区服Id
		gameRole.setServerName(servername);// 游戏区服名称
		gameRole.setGameRoleName(rolename);// 角色名称
		gameRole.setGameRoleID(roleId);// 游戏角色Id
		gameRole.setGameUserLevel(rolelevel);// 游戏角色等级
		gameRole.setVipLevel(vipLevel);// 角色Vip
		gameRole.setGameBalance(ingot);// 角色拥有的游戏币
		gameRole.setPartyName(partyName);// 角色所在公会、帮派
		// A null, "0" or "2" scene reports with false, "1" reports with true, and any other value
		// sends nothing. The report uses the mAct stored by loginSDK or paySDK.
		if (sceneValue == null || "0".equals(sceneValue) || "2".equals(sceneValue)) {
			User.getInstance().setGameRoleInfo(mAct, gameRole, false);
		} else if ("1".equals(sceneValue)) {
			User.getInstance().setGameRoleInfo(mAct, gameRole, true);
		}
	}
}
