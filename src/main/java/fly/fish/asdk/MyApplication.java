/*
 * On start, sets the static context that the fly.fish tools read and starts the plug-in manager.
 * It then copies a plug-in apk shipped in the assets into the files folder and loads it; a failed
 * read or copy is only logged.
 */
package fly.fish.asdk;

import android.app.Application;
import android.content.Context;

import com.veltevio.sdkf.plugin.PluginManager;

import fly.fish.tools.MLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MyApplication extends Application {
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, because FilesTool and OutFace read MyApplication.context.
		context = this;
		PluginManager.init(this);
		// A plug-in shipped in the assets is copied out and loaded.
		try (InputStream in = getAssets().open("gp_sdk_plugin.apk")) {
			File apk = new File(getFilesDir(), "gp_sdk_plugin.apk");
			Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
			PluginManager.getInstance().loadPlugin(apk);
		} catch (IOException e) {
			MLog.d("MyApplication", "no plug-in shipped");
		}
	}
}
