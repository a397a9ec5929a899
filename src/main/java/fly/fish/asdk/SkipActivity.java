package fly.fish.asdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import fly.fish.othersdk.XwanSDK;

/**
 * Where the game's login and pay requests land; hands them to the channel adapter and closes
 * once its own window has the focus again, that is when the channel's window is gone.
 */
public class SkipActivity extends Activity {
	/** The role JSON that the game last submitted; pay reads it. */
	public static String userInfo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Anything but "pay", including a missing flag, is handled as login.
		if ("pay".equals(intent.getStringExtra("flag"))) {
			XwanSDK.paySDK(this, intent, intent.getStringExtra("merchantsOrder"), "");
		} else {
			XwanSDK.loginSDK(this, intent);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Losing focus to the channel's window does nothing. The first regain closes this
		// activity, and if the channel shows nothing, the first focus closes it at once.
		if (hasFocus) {
			finish();
		}
	}
}
