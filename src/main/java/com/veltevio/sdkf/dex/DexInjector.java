/*
 * Puts a dex ahead of the app's own classes. A DexClassLoader opens the dex, then reflection
 * copies that loader's dex elements, followed by the app's, into the app loader's path list, so
 * the app loader finds the dex's classes first.
 */
package com.veltevio.sdkf.dex;

import com.veltevio.sdkf.utils.LogUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

/** Joins a dex to the app's class loader, ahead of the app's own dexes. */
public class DexInjector {

	/** @return whether the dummy class is reachable from the app's class loader afterwards */
	public static boolean inject(String dexPath, String optDir, String libDir, String dummyClass) {
		ClassLoader appLoader = DexInjector.class.getClassLoader();
		try {
			// The app loader is the parent. This loader is needed only so the runtime opens the
			// dex into optDir and builds its element array.
			DexClassLoader dexLoader = new DexClassLoader(dexPath, optDir, libDir, appLoader);
			Field pathListField = BaseDexClassLoader.class.getDeclaredField("pathList");
			pathListField.setAccessible(true);
			Object appPathList = pathListField.get(appLoader);
			Field elementsField = appPathList.getClass().getDeclaredField("dexElements");
			elementsField.setAccessible(true);
			Object added = elementsField.get(pathListField.get(dexLoader));
			Object own = elementsField.get(appPathList);
			int addedLength = Array.getLength(added);
			int ownLength = Array.getLength(own);
			Object joined = Array.newInstance(added.getClass().getComponentType(), addedLength + ownLength);
			System.arraycopy(added, 0, joined, 0, addedLength);
			// The added elements come first because the array is searched in order, so a class
			// found in both is taken from the new dex. With 1 added and 3 own elements, joined
			// holds 4, with the new one at index 0.
			System.arraycopy(own, 0, joined, addedLength, ownLength);
			elementsField.set(appPathList, joined);
			// With a null dummyClass only the join is checked. loadClass throws for a missing
			// class, and the catch turns that into false.
			return dummyClass == null || appLoader.loadClass(dummyClass) != null;
		} catch (Throwable e) {
			LogUtils.log("DexInjector", "inject " + dexPath + " failed: " + e);
			return false;
		}
	}
}
