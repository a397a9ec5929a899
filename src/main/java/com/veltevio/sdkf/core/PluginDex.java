/*
 * Holds one plug-in dex's settings and the API object it was loaded with. The comparison reads
 * only its two arguments, so any PluginDex can serve as the Comparator when sorting a list of
 * dexes.
 */
package com.veltevio.sdkf.core;

import com.veltevio.sdk.access.IGPApi;

import java.util.Comparator;
import java.util.HashSet;

/** One dex of a plug-in; as a Comparator it puts the higher priority first. */
public class PluginDex implements Comparator<PluginDex> {
	private String name;
	private String path;
	private String dummyClass;
	private boolean newInstance;
	private int priority;
	private HashSet<String> interfaces;
	private IGPApi api;

	@Override
	public int compare(PluginDex a, PluginDex b) {
		// The arguments are swapped for descending order. With priorities 5 and 2, compare(a=2,
		// b=5) is positive, so the dex of priority 5 sorts first. Integer.compare is used instead
		// of b - a, which could overflow.
		return Integer.compare(b.priority, a.priority);
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public String getDummyClass() { return dummyClass; }
	public void setDummyClass(String dummyClass) { this.dummyClass = dummyClass; }
	public boolean isNewInstance() { return newInstance; }
	public void setNewInstance(boolean newInstance) { this.newInstance = newInstance; }
	public void setPriority(int priority) { this.priority = priority; }
	public HashSet<String> getInterfaces() { return interfaces; }
	public void setInterfaces(HashSet<String> interfaces) { this.interfaces = interfaces; }
	public IGPApi getApi() { return api; }
	public void setApi(IGPApi api) { this.api = api; }
}
