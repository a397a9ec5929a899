package com.veltevio.sdkf.plugin;

/**
 * Holds constants only.
 */
public class PluginConstants {
	/** The plug-in's config file, at the root of the plug-in apk. */
	public static final String CONFIG_NAME = "gp_plugin_config.json";
}
