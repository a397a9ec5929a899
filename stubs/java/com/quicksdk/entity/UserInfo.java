package com.quicksdk.entity;

/** Stand-in for QuickSDK's signed-in user: the channel uid and the session token. */
public class UserInfo {
	private final String uid;
	private final String token;

	public UserInfo(String uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	public String getUID() {
		return uid;
	}

	public String getToken() {
		return token;
	}
}
