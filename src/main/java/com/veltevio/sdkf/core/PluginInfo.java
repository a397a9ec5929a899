/*
 * Collects what is learned about one plug-in: its name, file, path and version, its dexes in the
 * order they were added, and the asset manager and resources that PluginContext hands out. Every
 * field but the dex list starts null and is filled only through the setters.
 */
package com.veltevio.sdkf.core;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.util.ArrayList;

/** What is known of the loaded plug-in. */
public class PluginInfo {
	private String name;
	private String fileName;
	private String path;
	private String version;
	/**
	 * Final and created here, so getDexList never returns null; it returns this same list, so
	 * sorting the result reorders the plug-in's dexes.
	 */
	private final ArrayList<PluginDex> dexList = new ArrayList<PluginDex>();
	private AssetManager assetManager;
	private Resources resources;
	private Application application;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setFileName(String fileName) { this.fileName = fileName; }
	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public String getVersion() { return version; }
	public void setVersion(String version) { this.version = version; }
	public ArrayList<PluginDex> getDexList() { return dexList; }
	public void addDex(PluginDex dex) { dexList.add(dex); }
	public AssetManager getAssetManager() { return assetManager; }
	public void setAssetManager(AssetManager assetManager) { this.assetManager = assetManager; }
	public Resources getResources() { return resources; }
	public void setResources(Resources resources) { this.resources = resources; }
	public void setApplication(Application application) { this.application = application; }

	@Override
	public String toString() {
		// Shows the dex count and not the dexes or the path; a fresh PluginInfo prints name=null.
		return "PluginInfo{name=" + name + ", file=" + fileName + ", version=" + version + ", dexes=" + dexList.size() + "}";
	}
}
