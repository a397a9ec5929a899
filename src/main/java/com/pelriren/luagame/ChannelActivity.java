/*
 * Bridges the game's native code to a channel SDK reached through the OutFace singleton. onCreate
 * calls initSdk, which obtains the OutFace, starts its launch step and registers the callback
 * object. Every later lifecycle override forwards its event to that same instance, so out must be
 * set before onStart runs. Game calls into login, pay and submitRoleInfo are handed to the SDK.
 * The SDK's results come back through callback, which turns its string flags into calls to the
 * static native methods, while hasExitBox decides whether Back opens the SDK's quit dialog.
 */
package com.pelriren.luagame;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;

import org.json.JSONObject;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.OutFace;

public abstract class ChannelActivity extends LCActivity{
	private OutFace out;
	private static final String  TAG ="ChannelActivity";
	/**
	 * Stays false until the launch callback sets it, so a Back press before that callback returns
	 * false.
	 */
	private boolean hasExitBox = false;
	private String cpid = "YOUR_CP_ID";
	private String gameid = "YOUR_GAME_ID";
	private String gamekey = "YOUR_GAME_KEY";
	/**
	 * initSdk replaces this with the application's label before out.init can send it.
	 */
	private String gamename = "zgtfn";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSdk();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Replaces LCActivity's handling completely and never calls super, so no key reaches the
		// superclass; Back is consumed (true) only when the SDK reported its own exit box.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(hasExitBox){
				out.outQuit(this);
				return true;
			}
			return false;
		default:
			return false;
		}
	}
	protected void onResume() {
		super.onResume();
		out.outOnResume(this);
		
	}
	protected void onStart() {
		super.onStart();
		out.outOnStart(this);
	}
	protected void onPause() {
		super.onPause();
		out.outOnPause(this);
	}
	protected void onStop() {
		super.onStop();
		out.outOnStop(this);
	}
	protected void onDestroy() {
		// The SDK is told first, because LCActivity.onDestroy kills the process.
		out.outDestroy(this);
		super.onDestroy();
	}
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		out.outNewIntent(this, intent);
	}
	protected void onRestart() {
		super.onRestart();
		out.outRestart(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		out.outActivityResult(this, requestCode, resultCode, data);
	}
	public void initSdk(){
		gamename = this.getApplicationInfo().loadLabel(this.getPackageManager()).toString();
		out =OutFace.getInstance(this);
		out.setDebug(false);
		// Each launch callback records the exit-box flag first; only code 0 goes on to out.init
		// with the CP credentials and game name.
		out.outInitLaunch(this, true, new CallBackListener() {
			@Override
			public void callback(int code, boolean hasExitBox) {
				Log.d(TAG, "lanch callback"+code+" "+hasExitBox);
				ChannelActivity.this.hasExitBox = hasExitBox;
				if(code == 0){
					out.init(cpid, gameid,gamekey,gamename);
				}
			}
		});
		out.outOnCreate(this);
		// The callback field is already built by its field initializer by the time onCreate
		// reaches this line.
		out.callBack(callback,gamekey);
	
	}
	public void login(){
		// Posted to the UI thread so the SDK call runs on the main thread, whichever thread calls
		// login.
		runOnUiThread(new Runnable() {					
			@Override
			public void run() {
				Log.d(TAG, "login");
				out.login(ChannelActivity.this, "", gamekey);
			}
		});
	}
	public void logout(){
		// Does not go through the SDK: it reports the logout straight to native code.
		logoutCallback();
	}
	/**
	 * 
	 * 支付方法
	 * @param orderID
	 * @param productName
	 * @param productPrice
	 * @param productDes
	 * @param vip
	 */
	public void pay(final String orderID, final String productName,final float productPrice, final String productDes, final String vip){
		
		runOnUiThread(new Runnable() {					
			@Override
			public void run() {
				Log.d(TAG, "pay");
				// The price is truncated, not rounded: 6.99 becomes 6 and is sent as the string
				// "6".
				int price = (int)productPrice;
				Log.d(TAG, "productName："+productName);
				
				// Spaces are stripped from the product name, so "Gold Pack" is sent as "GoldPack".
				out.pay(ChannelActivity.this, orderID, vip, String.format("%d", price), productName.replace(" ", ""), productDes, gamekey);
			}
		});
	
	}
	/**
	 * sdk上报
	 * @param sceneValue 场景
	 * @param playerId 角色Id
	 * @param playerName 角色名
	 * @param playerLevel 角色等级
	 * @param vipLevel vip等级
	 * @param roleCTime 角色创建时间
	 * @param serverId 服务器id
	 * @param serverName 服务器名
	 * @param reserved 未使用
	 * @param factionName 帮派名
	 * @param ingot 元宝数量
	 * @param coin 贱币数量
	 * @param experience 经验数量
	 */
	public void submitRoleInfo(String sceneValue, String playerId, String playerName, String playerLevel, String vipLevel,String roleCTime,String serverId, String serverName, String reserved,String factionName,String ingot,String coin,String experience ) {
		// Built by concatenation with each value escaped; campId, roleSex, careerId and payment
		// are always "0", and reserved is never used.
		String info="{\"ingot\":\""+jsonEscape(ingot)+"\","
		+"\"playerId\":\""+jsonEscape(playerId)+"\","
		+"\"factionName\":\""+jsonEscape(factionName)+"\","
		+"\"vipLevel\":\""+jsonEscape(vipLevel)+"\","
		+"\"serverName\":\""+jsonEscape(serverName)+"\","
		+"\"playerLevel\":\""+jsonEscape(playerLevel)+"\","
		+"\"serverId\":\""+jsonEscape(serverId)+"\","
		+"\"playerName\":\""+jsonEscape(playerName)+"\","
		+"\"roleCTime\":\""+jsonEscape(roleCTime)+"\","
		+"\"campId\":\"0\","
		+"\"roleSex\":\"0\","
		+"\"careerId\":\"0\","
		+"\"experience\":\""+jsonEscape(experience)+"\","
		+"\"coin\":\""+jsonEscape(coin)+"\","
		+"\"payment\":\"0\","
		+"\"sceneValue\":\""+jsonEscape(sceneValue)+"\"}";
		Log.d(TAG,info);
		out.outInGame(info);
		
	}
	// 转义JSON字符串中的值，不含外层引号
	private static String jsonEscape(String value) {
		// quote wraps and escapes the value, e.g. a"b becomes "a\"b", and the substring drops the
		// outer quotes; a null value becomes the text null.
		String quoted = JSONObject.quote(String.valueOf(value));
		return quoted.substring(1, quoted.length() - 1);
	}
	public OutFace.FlyFishSDK callback =new OutFace.FlyFishSDK(){
		@Override
		public void initback(String flag) throws RemoteException {
			Log.d(TAG , "initback ----> "+flag);
			// Only flag "0" notifies native code; any other init flag is just logged.
			if("0".equals(flag)){
				initCallback();
			}
		}
		@Override
		public void loginback(String uid, String username, String flag,String state)
				throws RemoteException {
			Log.d(TAG, "loginback ----> "+uid+" = "+username+" = "+flag+" = "+state);
			// Flag "0" passes uid and username joined by a colon, e.g. 42 and bob give "42:bob";
			// flag "2" is treated as a logout, and any other flag sends an empty ID.
			if("0".equals(flag)){
				loginCallback(uid+":"+username);
			}else if("2".equals(flag)){
				logoutCallback();
			}else{
				loginCallback("");
			}
		}
		@Override
		public void payback(String orderID, String flag, String cporderID,String cpparam, String pmp, String tradeno) throws RemoteException {
			Log.d(TAG, "payback ----> "+orderID+" = "+flag+" = "+ cporderID+"="+cpparam+ " = "+pmp+" = "+tradeno);
			// Flags "0" and "2" both report success with an empty order ID; any other flag reports
			// failure (1) with the SDK's orderID.
			if("0".equals(flag)||"2".equals(flag)){
				payCallback(0, "");
			}else{
				payCallback(1, orderID);
			}
		}
		@Override
		public void queryback(String orderID, String flag, String money,String cporderID) throws RemoteException {
			// Query results are only logged; nothing is forwarded to native code.
			Log.d(TAG, "queryback ----> "+orderID+" = "+flag+"="+money+" = "+cporderID);
		}
	};
	
	public static native void payCallback(int state, String orderID);//状态 0成功,1失败
	public static native void loginCallback(String ID);
	public static native void logoutCallback();
	public static native void initCallback();
}
