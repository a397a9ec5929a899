/*
 * Writes a debug log line under the caller's tag.
 */
package fly.fish.tools;

import android.util.Log;

public class MLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
