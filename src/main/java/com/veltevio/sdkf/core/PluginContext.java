/*
 * Wraps the application's context so that resources and assets come from its PluginInfo. Both are
 * read on each call, so they must be set before anything asks for them.
 */
package com.veltevio.sdkf.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

/** The application's context with the plug-in's resources and assets. */
public class PluginContext extends ContextWrapper {
	private final PluginInfo info;

	public PluginContext(Context base, PluginInfo info) {
		super(base);
		this.info = info;
	}

	@Override
	public Resources getResources() {
		return info.getResources();
	}

	@Override
	public AssetManager getAssets() {
		return info.getAssetManager();
	}
}
