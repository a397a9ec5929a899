package fly.fish.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import fly.fish.asdk.MyApplication;

public class FilesTool {

	/** The publisher (channel) of this build, from assets/publisher.txt. */
	public static String getPublisherStringContent() {
		return getAssetStringContent("publisher.txt");
	}

	/** The first line of an asset, trimmed; "" when the asset can't be read. */
	public static String getAssetStringContent(String name) {
		// MyApplication.context must be set. Only the first line is read, so "abc \n..." gives
		// "abc".
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(MyApplication.context.getAssets().open(name), "UTF-8"))) {
			String line = reader.readLine();
			// An empty asset gives "".
			return line == null ? "" : line.trim();
		} catch (IOException e) {
			MLog.d("FilesTool", "no asset " + name);
			return "";
		}
	}
}
