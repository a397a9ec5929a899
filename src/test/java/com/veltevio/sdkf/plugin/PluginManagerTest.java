/*
 * Robolectric tests of PluginManager: init, loading a plug-in apk, interface lookup and the accept
 * filter. makePlugin writes a zip with a JSON config and two fake dex entries, and loadPlugin
 * turns it into a PluginInfo whose dex list is sorted by priority, highest first. forgetInstance
 * clears the manager's static singleton by reflection so that init can be exercised again. The
 * other tests call getInstance without init, so they rely on an instance already being in place
 * when they run.
 */
package com.veltevio.sdkf.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;

import com.lorvetix.gzxiangwan.GameActivity;
import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdkf.config.Config;
import com.veltevio.sdkf.core.InstrumentationProxy;
import com.veltevio.sdkf.core.PluginDex;
import com.veltevio.sdkf.core.PluginInfo;
import com.veltevio.sdkf.hook.InstrumentationHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import fly.fish.othersdk.XwanSDK_SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** A plug-in apk: the config and two dex entries, the higher priority listed last. */
	private File makePlugin() throws Exception {
		// Each call rewrites the same file, so every test gets a fresh copy.
		File apk = new File(app.getFilesDir(), "test_plugin.apk");
		// pay.dex has priority 5 and base.dex has priority 1, so sorting must move pay.dex ahead
		// of base.dex; only pay.dex declares the "pay" interface.
		String config = "{\"version\":\"1.2\",\"dex\":["
				+ "{\"name\":\"base.dex\",\"dummy_class\":\"gp.Base\",\"new_instance\":false,\"priority\":1},"
				+ "{\"name\":\"pay.dex\",\"dummy_class\":\"gp.PayApi\",\"new_instance\":true,\"priority\":5,"
				+ "\"include_interface\":[\"pay\"]}]}";
		// Try-with-resources closes the stream, which writes the zip's central directory before
		// loadPlugin reads the file.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			// The dex bodies are short text, not real dex code, so they can be extracted but never
			// run.
			for (String[] entry : new String[][] {{PluginConstants.CONFIG_NAME, config}, {"base.dex", "dex\n035 base"}, {"pay.dex", "dex\n035 pay"}}) {
				zip.putNextEntry(new ZipEntry(entry[0]));
				zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
		}
		return apk;
	}

	private static void forgetInstance() throws Exception {
		Field instance = PluginManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The field is static, so the target object is null; clearing it makes the next init
		// behave as a first start.
		instance.set(null, null);
	}

	@Test
	public void initHooksTheInstrumentationOnceAndActivitiesStillStart() throws Exception {
		forgetInstance();
		// With no instance set, getInstance throws instead of creating one.
		assertThrows(IllegalStateException.class, PluginManager::getInstance);
		PluginManager.init(app);
		Instrumentation hooked = InstrumentationHolder.getInstance().getInstrumentation();
		assertTrue(hooked instanceof InstrumentationProxy);
		forgetInstance();
		PluginManager.init(app);
		// A second init after the reset keeps the proxy already installed rather than wrapping it
		// again.
		assertSame(hooked, InstrumentationHolder.getInstance().getInstrumentation());

		XwanSDK_SplashActivity splash = Robolectric.buildActivity(XwanSDK_SplashActivity.class).setup().get();
		// Idling for a second lets work that was posted with a delay during creation run, so the
		// splash can hand over to the game.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void loadPluginReadsExtractsAndOrdersItsDexes() throws Exception {
		PluginManager manager = PluginManager.getInstance();
		PluginInfo info = manager.loadPlugin(makePlugin());
		assertEquals("1.2", info.getVersion());
		List<String> names = new ArrayList<>();
		for (PluginDex dex : info.getDexList()) {
			names.add(dex.getName());
			assertTrue(dex.getName(), new File(Config.DEX_DIR, dex.getName()).isFile());
		}
		// Priority order, highest first: pay (5), then base (1).
		assertEquals(List.of("pay.dex", "base.dex"), names);
		assertNotNull(info.getResources());
		// The plug-in context must return the same Resources object that the PluginInfo holds.
		assertSame(info.getResources(), manager.getPluginContext().getResources());
		// The JVM runs no dex: injection fails, the user is told, and loading still ends.
		shadowOf(Looper.getMainLooper()).idle();
		// The latest toast comes from the last dex tried, which is base.dex, since it runs after
		// pay.dex.
		assertEquals("Dex:base.dex初始化失败，功能使用可能不正常", ShadowToast.getTextOfLatestToast());
		// Index 0 is pay.dex, and its api stays null because injection failed.
		assertNull(info.getDexList().get(0).getApi());
		// Failed injections still leave the manager marked as initialized.
		assertTrue(manager.isInitialized());
	}

	@Test
	public void interfacesAnswerFromTheLoadedApis() throws Exception {
		PluginManager manager = PluginManager.getInstance();
		PluginInfo info = manager.loadPlugin(makePlugin());
		// Declaring "pay" is not enough; the interface only counts once its dex has an api set.
		assertFalse(manager.hasInterface("pay"));
		assertNull(manager.getApi("pay"));
		IGPApi api = new IGPApi() {
		};
		// Index 0 is pay.dex, the only dex that lists "pay".
		info.getDexList().get(0).setApi(api);
		assertTrue(manager.hasInterface("pay"));
		assertSame(api, manager.getApi("pay"));
		// No dex declares "share", so the lookup finds nothing.
		assertFalse(manager.hasInterface("share"));
		assertNull(manager.getApi("share"));
	}

	@Test
	public void acceptTakesPlainApkFilesOnly() throws Exception {
		PluginManager manager = PluginManager.getInstance();
		File dir = new File(app.getFilesDir(), "folder.apk");
		dir.mkdirs();
		assertTrue(manager.accept(makePlugin()));
		// A directory is rejected even though its name ends in .apk.
		assertFalse(manager.accept(dir));
		// plugin.jar is never created, so the rejection may come from the extension or from the
		// file not existing.
		assertFalse(manager.accept(new File(app.getFilesDir(), "plugin.jar")));
	}
}
