package com.veltevio.sdkf.loader;

/** The plug-in manager's loader, handed out by getLoader. */
public class Loader {
}
