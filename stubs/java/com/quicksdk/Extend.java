package com.quicksdk;

/** Stand-in for QuickSDK's channel information: this stand-in is channel 0. */
public class Extend {
	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	public int getChannelType() {
		return 0;
	}
}
