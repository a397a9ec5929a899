package com.lorvetix.gzxiangwan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import accountserver.AccountServer;
import fly.fish.othersdk.XwanSDK_SplashActivity;
import fly.fish.tools.FilesTool;

/**
 * Starts the app under Robolectric, as a launcher would: the manifest's launcher activity, then
 * the activity it opens, printing the log. Not part of the test set; run it with
 * mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The log goes to standard output, so the run can be followed.
		ShadowLog.stream = System.out;
		// The account server is started from the setting in accountserver.txt before the app reads
		// that setting.
		AccountServer.start(FilesTool.getAssetStringContent("accountserver.txt"));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		System.out.println("launching " + launch.getComponent().getClassName());
		XwanSDK_SplashActivity splash = Robolectric.buildActivity(XwanSDK_SplashActivity.class, launch).setup().get();
		// One simulated second lets the splash's delayed step run and start the next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// This is null when the splash opened nothing, and then the next line fails.
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getClassName());
		// The class is taken from the Intent, so the run follows whatever the splash opens.
		Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("the game runs");
	}
}
