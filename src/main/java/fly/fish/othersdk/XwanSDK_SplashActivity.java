/*
 * Shows the QuickSDK splash on a white background. When the splash stops, the activity reads the
 * game's entry activity class name from the asset gameEntrance.txt, starts that activity in a new
 * task and finishes itself.
 */
package fly.fish.othersdk;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

import fly.fish.tools.MLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class XwanSDK_SplashActivity extends QuickSdkSplashActivity {

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
		try {
			InputStream is = getResources().getAssets().open("gameEntrance.txt");
			String gameEntrance;
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
				// Only the first line of the asset is used, with whitespace trimmed.
				gameEntrance = reader.readLine().trim();
			}
			MLog.d("XwanSDK", "gameEntrance------------>" + gameEntrance);
			Intent intent = new Intent();
			intent.setClassName(getPackageName(), gameEntrance);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} catch (IOException e) {
			// After an IOException nothing is launched and the splash is not finished.
			e.printStackTrace();
		}
	}

}
