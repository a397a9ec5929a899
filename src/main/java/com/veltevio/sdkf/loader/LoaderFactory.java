/*
 * Returns a new Loader on each call; none is shared.
 */
package com.veltevio.sdkf.loader;

public class LoaderFactory {
	public static Loader create() {
		return new Loader();
	}
}
