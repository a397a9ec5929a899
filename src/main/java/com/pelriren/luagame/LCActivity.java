/*
 * Base Cocos2d-x activity that keeps a static reference to the live instance. It exposes helpers
 * for native code: app name, device ID, device model, memory size, opening URLs, scheduling local
 * alarms and binding a push alias. onCreate records the instance, syncs OpenUDID, initialises the
 * Umeng helper and keeps the screen on. onDestroy clears the reference, calls native end and kills
 * the process. Subclasses supply the receiver class that alarm broadcasts target.
 */
package com.pelriren.luagame;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.tencent.android.tpush.XGPushManager;
import com.umeng.mobclickcpp.MobClickCppHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.OpenUDID.OpenUDID_manager;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public abstract class LCActivity extends Cocos2dxActivity {
	//---- static members ----------------
	private static LCActivity s_activity = null;
	
	//---- native libraries ----------------
	static {
		// Runs once when the class loads, so both native libraries are present before any activity
		// method or native call.
		MobClickCppHelper.loadLibrary();
		System.loadLibrary("NativeCrash");
	}
	
	//---- interfaces -------------------------
	public abstract Class getAlarmReceiverClass();
	
	//---- static functions -------------------------
	public static LCActivity getActivity() {
		// Null before the first onCreate and after onDestroy, so the static helpers that read
		// s_activity depend on an activity being alive.
		return s_activity;
	}

	//---- virtual functions -------------------------
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		s_activity = this;
		
		//---- OpenUDID_manager -----------
		OpenUDID_manager.sync(this);
		
       MobClickCppHelper.init(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	protected void onDestroy() {
		super.onDestroy();
		s_activity = null;
		// After end returns the process is killed, so code a subclass places after its call to
		// super.onDestroy never runs.
		this.end();
		
		//---- kill the process -----------
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests 5-6-5 RGB with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
	
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean bDown = false;
		
		switch (keyCode) {
		// Back skips the superclass and returns false; every other key goes to Cocos2dxActivity.
		case KeyEvent.KEYCODE_BACK:
			break;
		default:
			bDown = super.onKeyDown(keyCode, keyEvent);
			break;
		}
		return bDown;
	}

	
	//---- native functions -------------------------
	public static native void end();
	public static native void dispatchEvent(String event, String body);
	
	//---- helper functions -------------------------
	public static String getAppName() {
		PackageManager pm = null;
		ApplicationInfo app = null;
		try {
			pm = s_activity.getApplicationContext().getPackageManager(); 
			app = pm.getApplicationInfo (s_activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return (String) pm.getApplicationLabel(app);
	}
	
	public static String getUdid() {
		return OpenUDID_manager.getOpenUDID();
	}	
	
	public static String getDeviceModel() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Avoids repeating the maker: "Maker" with model "Maker Z1" gives "Maker Z1", and with
		// "Z1" also gives "Maker Z1".
		if (model.startsWith(manufacturer)) {
			return model;
		} else {
			return manufacturer + " " + model;
		}
	}
	
	public static int getSystemMemory() {
		try {
			FileReader fstream = new FileReader("/proc/meminfo");
			BufferedReader in = new BufferedReader(fstream, 8192);
			// Only the first line is read; its second whitespace-separated field is in kB and is
			// converted to MB, e.g. 2048000 kB gives 2000. Read failures return 0.
			String line = in.readLine();
			in.close();
			String[] result = line.split("\\s+");
			return Integer.parseInt(result[1]) / 1024;
		} catch(IOException e) {
		}
		return 0;
	}
	
	public void openUrl(String url) {
		Uri uri = Uri.parse(url);
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
	
	public void addNotification(int id, String info, float delay) {
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, getAlarmReceiverClass());
		intent.putExtra("id", id);
		intent.putExtra("content", info);
		// The request code is id, so each id has its own pending broadcast, and rescheduling the
		// same id replaces its extras.
		PendingIntent sender = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// delay is in seconds: 1.5 schedules the alarm 1500 ms from now in wall-clock time, waking
		// the device.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (long)(delay*1000.0f), sender);
	}
	
	public void removeNotification(int id) {
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, getAlarmReceiverClass());
		// Rebuilt without extras; PendingIntent matching ignores extras, so the same id and
		// receiver class find the alarm set by addNotification.
		PendingIntent sender = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(sender);
	}
	
	public void bindAlias(String alias) {
		XGPushManager.registerPush(getApplicationContext(), alias);
	}
}
