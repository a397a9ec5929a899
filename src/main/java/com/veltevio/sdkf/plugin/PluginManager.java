/*
 * Loads a plugin APK into the running app and keeps the result in a process-wide singleton. init
 * must be called first; it creates the instance, whose constructor swaps the current
 * Instrumentation for an InstrumentationProxy on the main thread. loadPlugin then runs a fixed
 * sequence: read the plugin's config from the APK, build AssetManager and Resources for it,
 * extract its dex files, create a PluginContext and Application, and inject each dex in sorted
 * order. Injection may also instantiate an IGPApi per dex. The loaded PluginInfo and PluginContext
 * are kept in fields that hasInterface and getApi later query.
 */
package com.veltevio.sdkf.plugin;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdkf.base.Logger;
import com.veltevio.sdkf.base.PluginParser;
import com.veltevio.sdkf.config.Config;
import com.veltevio.sdkf.core.InstrumentationProxy;
import com.veltevio.sdkf.core.PluginContext;
import com.veltevio.sdkf.core.PluginDex;
import com.veltevio.sdkf.core.PluginInfo;
import com.veltevio.sdkf.dex.DexCacheCleaner;
import com.veltevio.sdkf.dex.DexInjector;
import com.veltevio.sdkf.dex.DexLoader;
import com.veltevio.sdkf.dex.DexPatcher;
import com.veltevio.sdkf.dex.PluginLauncher;
import com.veltevio.sdkf.hook.InstrumentationHolder;
import com.veltevio.sdkf.loader.Loader;
import com.veltevio.sdkf.loader.LoaderFactory;
import com.veltevio.sdkf.optimize.DexOptimizer;
import com.veltevio.sdkf.report.DefaultReporter;
import com.veltevio.sdkf.report.Reporter;
import com.veltevio.sdkf.service.PluginService;
import com.veltevio.sdkf.utils.ApkExtractor;
import com.veltevio.sdkf.utils.AppContext;
import com.veltevio.sdkf.utils.FileUtils;
import com.veltevio.sdkf.utils.LogUtils;
import com.veltevio.sdkf.utils.ToastUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件管理器类<br/>
 * 负责加载与释放插件以及插件相关信息的持有
 */
public class PluginManager implements FileFilter {

	/**
	 * Set only by init; getInstance throws until then.
	 */
	private static PluginManager instance;
	
	private Context context;
	private PluginInfo pluginInfo;
	private PluginContext pluginContext;
	/**
	 * Set by finishLoading at the end of each loadPlugin, whether or not the individual steps
	 * succeeded.
	 */
	private boolean initialized = false;
	private Reporter reporter = new DefaultReporter();
	private Loader loader = LoaderFactory.create();
	
	private PluginManager(Context context) {
		// hook Instrumentation
		this.context = context;
		// Wraps whatever Instrumentation the holder currently has; the instanceof check keeps a
		// second run from wrapping a proxy inside another proxy.
		final Runnable run = new Runnable() {
			@Override
			public void run() {
				InstrumentationHolder holder = InstrumentationHolder.getInstance();
				Instrumentation oldInstr = holder.getInstrumentation();
				if (!(oldInstr instanceof InstrumentationProxy)) {
					InstrumentationProxy proxy = new InstrumentationProxy(oldInstr);
					holder.setInstrumentation(proxy);
				}
			}
		};
		
		//如果在子线程运行，切换到main线程中
		if(!isMainThread()){
			// From a worker thread the swap is posted, so it happens only after the constructor
			// and init have already returned.
			Handler handler = new Handler(context.getMainLooper());
			handler.post(run);
		}else{
			run.run();
		}
	}

	/**
	 * 获取插件管理器实例
	 */
	public static PluginManager getInstance() {
		checkInitialized();
		return instance;
	}
	
	/**
	 * 检查PluginManager是否已执行初始化
	 */
	private static void checkInitialized() {
		if (instance == null) {
			throw new IllegalStateException("Please init the PluginManager first!");
		}
	}
	
	/**
	 * 初始化方法<br/>
	 * 初始化之后方可使用PluginManager
	 */
	public static void init(Context context) {
		// Later calls are ignored, including their context argument.
		if (instance != null) {
			Logger.log("PluginManager have been initialized, YOU needn't initialize it again!");
			return;
		}
		Logger.log("init PluginManager...");
		instance = new PluginManager(context);
	}
	
	public PluginInfo getPluginInfo() {
		return pluginInfo;
	}
	
	/**
	 * 加载插件
	 * 
	 * @return {@link PluginInfo}
	 */
	public PluginInfo loadPlugin(File file) {
		PluginInfo pluginInfo = new PluginInfo();
		// The field is replaced at once, so getPluginInfo, hasInterface and getApi see the new,
		// still incomplete plugin while loading runs.
		this.pluginInfo = pluginInfo;
		pluginInfo.setFileName(file.getName());
		//从plugin资源文件中读取plugin基本信息
		readInfoFromPlugin(file.getAbsolutePath(), pluginInfo);
		// Only warns with a toast when the host's assets lack gp_sdk_plugin.apk; loading continues
		// either way.
		checkAssets();
		pluginInfo.setPath(file.getAbsolutePath());
		//解析插件包信息
		try {
			// Failures here and in DexOptimizer.init are only printed, and loading goes on.
			PluginParser.parse(context, file.getAbsolutePath(), pluginInfo);
			DexOptimizer.init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//创建该插件包对应的AssetManager与Resources
		try {
			// addAssetPath is reached by reflection to point a fresh AssetManager at the APK, and
			// the Resources reuse the host's display metrics and configuration. A failure here is
			// the only step that aborts loadPlugin with an exception.
			AssetManager assetManager = AssetManager.class.newInstance();
			Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
			addAssetPath.invoke(assetManager, file.getAbsolutePath());
			pluginInfo.setAssetManager(assetManager);
			
			Resources pluginResource = context.getResources();
			Resources res = new Resources(assetManager, pluginResource.getDisplayMetrics(), pluginResource.getConfiguration());
			pluginInfo.setResources(res);
		} catch (Exception e) {
			throw new RuntimeException("Unable to create Resources&Assets for " + pluginInfo.getName() + " : " + e.getMessage());
		}
		//解压插件中的dex包
		extractPlugin(pluginInfo);
		//创建PluginContext
		pluginContext = new PluginContext(context.getApplicationContext(), pluginInfo);
		// 插件包中的application处理
		try {
			// The class is loaded by name through PluginInfo's own class loader, giving a plain
			// android.app.Application whose base context is then set to the plugin context; an
			// error here is printed and setApplication is never called.
			Application application = (Application)pluginInfo.getClass().getClassLoader().
					loadClass(Application.class.getCanonicalName()).newInstance();
			injectBaseContext(pluginInfo, application);
			pluginInfo.setApplication(application);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 加载dex
		loadDex(pluginInfo);
		Logger.log("Build pluginInfo => " + pluginInfo);
		return pluginInfo;
	}
	
	private void injectBaseContext(PluginInfo pluginInfo, Application application){
		try {
            // Writes ContextWrapper's private mBase field directly, so the Application resolves
            // context calls through pluginContext without attach being called; any failure is only
            // printed.
            Field mBase = ContextWrapper.class.getDeclaredField("mBase");
            mBase.setAccessible(true);
            mBase.set(application, pluginContext);
        } catch (Throwable e) {
            e.printStackTrace();
        }
	}

	@Override
	public boolean accept(File pathname) {
		// Accepts only files whose name ends in lower-case .apk: a.apk passes, while a.APK and a
		// directory named x.apk do not.
		if (!pathname.isDirectory() && pathname.getName().endsWith(".apk")) return true;
		return false;
	}
	
	public Loader getLoader() {
		return loader;
	}
	
	public boolean isMainThread(){
		// A thread without a Looper has a null myLooper(), so it counts as not main.
		if(Looper.getMainLooper()==Looper.myLooper()){
			return true;
		}else{
			return false;
		}
	}
	
	public PluginContext getPluginContext(){
		return pluginContext;
	}
	
	/**
	 * 从插件包中读取基本信息
	 */
	private void readInfoFromPlugin(String apkFilepath, PluginInfo info) {
		LogUtils.log("PluginManager", "readInfoFromPlugin");
		String res = null;
		try {
			String tempDir = Config.TEMP_DIR;
			// Extracts only the config entry from the APK into TEMP_DIR and reads it as UTF-8; if
			// extraction fails, res stays null and no version or dex entries are set.
			if (ApkExtractor.extract(new File(apkFilepath),
					tempDir + File.separator,
					PluginConstants.CONFIG_NAME, false).success) {
				res = FileUtils.readFile(tempDir + File.separator + PluginConstants.CONFIG_NAME, "utf-8").toString();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (res != null) {
			try {
				JSONObject jo = new JSONObject(res);
				info.setVersion(jo.getString("version"));
				LogUtils.log("PluginManager", "readInfoFromPlugin mVersion " + info.getVersion());
				// Each entry needs name, dummy_class, new_instance and priority. A missing one
				// throws and ends the loop, keeping the dexes added before it. include_interface
				// is optional and gives an empty set.
				JSONArray ja = jo.getJSONArray("dex");
				for (int i = 0; i < ja.length(); ++i) {
					JSONObject obj = (JSONObject)ja.get(i);
					PluginDex dex = new PluginDex();
					dex.setName(obj.getString("name"));
					// Points under DEX_DIR, where extractPlugin later places the extracted file.
					dex.setPath(Config.DEX_DIR + File.separator + dex.getName());
					dex.setDummyClass(obj.getString("dummy_class"));
					dex.setNewInstance(obj.getBoolean("new_instance"));
					dex.setPriority(obj.getInt("priority"));
					HashSet<String> interfaces = new HashSet<String>();
					if (obj.has("include_interface")) {
						JSONArray interArray = obj.getJSONArray("include_interface");
						for (int j = 0; j < interArray.length(); ++j) {
							interfaces.add(interArray.getString(j));
						}
					}
					dex.setInterfaces(interfaces);
					info.addDex(dex);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtils.log("PluginManager", e.getMessage());
			}
		}
	}
	
	private void checkAssets() {
		AssetManager assets = AppContext.get().getAssets();
		try {
			assets.open("gp_sdk_plugin.apk").close();
		} catch (IOException e1) {
			ToastUtils.show("请确保assets中的资源已经全部拷贝到工程目录下");
		}  
	}
	
	/**
	 * 加载dex文件
	 */
	private void loadDex(PluginInfo info) {
		LogUtils.log("PluginManager", "开始加载Dex");
		try {
			final File sourceDir = new File(info.getPath());
			DexLoader.getInstance().load(sourceDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sorts the PluginInfo's own list in place, with a PluginDex serving as the Comparator, so
		// injection follows that ordering rather than config order.
		Collections.sort(info.getDexList(), new PluginDex());
		ArrayList<PluginDex> dexList = info.getDexList();
		for (int i = 0; i < dexList.size(); ++i) {
			LogUtils.log("PluginManager", "开始加载Dex : " + dexList.get(i).getName());
			// A failed dex is logged and skipped; the remaining dexes are still injected, and
			// finishLoading runs regardless.
			boolean result = injectDex(dexList.get(i));
			if (result) {
				notifyDexLoaded();
			} else {
				LogUtils.log("PluginManager", "加载Dex:" + dexList.get(i).getName() + "失败");
			}
		}
		finishLoading();
	}
	
	private void finishLoading() {
		//清理和打patch操作
		try {
			// Reads the pluginInfo field, so it cleans and patches whichever plugin loadPlugin set
			// most recently.
			final File sourceDir = new File(pluginInfo.getPath());
			PluginManager pm = PluginManager.getInstance();
			DexCacheCleaner.clean(pm.getPluginContext(), sourceDir);
			DexPatcher.patch(pm.getPluginContext(), sourceDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initialized = true;
	}
	
	private void notifyDexLoaded() {
		PluginService.getInstance().onDexLoaded();
	}
	
	/**
	 * 注入Dex对应Dummy类
	 * @return 是否注入成功
	 */
	private boolean injectDex(PluginDex dex) {
		LogUtils.log("PluginManager", "load sdk dex:" + dex.getName());
		boolean result = false;
		boolean injected = false;
		try {
			// This check only selects a log message; injection below runs either way.
			if (Class.forName(dex.getDummyClass()) != null) {
				injected = true;
			}
		} catch (Exception e) {
			injected = false;
		}
		try {
			if (injected == false) {
				LogUtils.log("PluginManager", "dex not injected, continue");
			} else {
				LogUtils.log("PluginManager", "dex has been injected, skipped");
			}
			long current = System.currentTimeMillis();
			// Injects the extracted dex with the shared optimized-output and native-library
			// directories, keyed by its dummy class.
			boolean success = DexInjector.inject(dex.getPath(),
					Config.OPT_DIR,
					Config.LIB_DIR,
					dex.getDummyClass());
			LogUtils.log("PluginManager", "inject dex result : " + success + ", cost " + (System.currentTimeMillis() - current));
			if (success == false) {
				result = false;
			} else {
				result = true;
				if (dex.isNewInstance()) {
					// Needs a public constructor taking a Context, which receives the plugin
					// context that loadPlugin created before loadDex. A class that is not an
					// IGPApi fails the cast, and the dex then counts as failed.
					Class<?> c = Class.forName(dex.getDummyClass());
					Constructor<?> constructor = c.getConstructor(Context.class);
					Object api = constructor.newInstance(PluginManager.getInstance().getPluginContext());
					dex.setApi(IGPApi.class.cast(api));
				}
			}
		} catch (Exception e) {
			LogUtils.log("PluginManager", " inject dex fail");
			e.printStackTrace();
			result = false;
		}
		if (result == false) {
			ToastUtils.show("Dex:" + dex.getName() + "初始化失败，功能使用可能不正常");
		}
		return result;
	}
	
	/**
	 * 查看是否含有支持GP接口的插件
	 */
	public boolean hasInterface(String interf) {
		if (pluginInfo == null || pluginInfo.getDexList() == null) {
			return false;
		}
		ArrayList<PluginDex> dexes = pluginInfo.getDexList();
		for (PluginDex dex : dexes) {
			// Only dexes with an instantiated API count here, whereas getApi returns the first dex
			// listing the interface even when its API is null.
			if (dex.getApi() != null) {
				if (dex.getInterfaces().contains(interf)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 获取插件API
	 */
	public IGPApi getApi(String interf) {
		if (pluginInfo == null || pluginInfo.getDexList() == null) {
			return null;
		}
		ArrayList<PluginDex> dexes = pluginInfo.getDexList();
		for (PluginDex dex : dexes) {
			if (dex.getInterfaces().contains(interf)) {
				return dex.getApi();
			}
		}
		return null;
	}
	
	/**
	 * 将插件包中的dex包解压到独立目录
	 * @param pluginInfo 插件信息
	 * @return 是否全部解压成功
	 */
	public boolean extractPlugin(PluginInfo pluginInfo) {
		//清理临时资源目录
		FileUtils.clearDir(Config.DEX_DIR);
		//创建相关目录
		Config.ensureDir(Config.DEX_DIR);
		Config.ensureDir(Config.OPT_DIR);
		Config.ensureDir(Config.LIB_DIR);
		// Uses the dex list built by readInfoFromPlugin. The first failed extraction returns false
		// before PluginLauncher runs, and loadPlugin ignores that result.
		for (int i = 0; i < pluginInfo.getDexList().size(); ++i) {
			if (ApkExtractor.extract(new File(pluginInfo.getPath()),
					Config.DEX_DIR + File.separator,
					pluginInfo.getDexList().get(i).getName(),
					false).success == false) {
				return false;
			}
		}
		// Reached only when every dex was extracted; it is given the APK path and LIB_DIR.
		PluginLauncher.getInstance().launch(AppContext.get(), pluginInfo.getPath(), Config.LIB_DIR);
		return true;
	}
	
	public boolean isInitialized() {
		return initialized;
	}
	
}
