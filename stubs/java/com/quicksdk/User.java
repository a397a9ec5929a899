package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for QuickSDK's sign-in: a plain dialog asks for a player name. OK signs in (an empty
 * name fails; another name while signed in switches the account), Cancel cancels, Logout signs
 * out. Each sign-in gets a new session token, which checkToken verifies for the account server.
 */
public class User {
	private static final User instance = new User();
	private final Map<String, String> sessions = new ConcurrentHashMap<>();
	private String current;

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		final EditText name = new EditText(activity);
		name.setHint("player name");
		new AlertDialog.Builder(activity)
				.setTitle("QuickSDK login")
				.setView(name)
				.setPositiveButton("OK", (dialog, which) -> signIn(name.getText().toString().trim()))
				.setNegativeButton("Cancel", (dialog, which) -> QuickSDK.getInstance().loginNotifier.onCancel())
				.setNeutralButton("Logout", (dialog, which) -> signOut())
				.show();
	}

	private void signIn(String name) {
		QuickSDK sdk = QuickSDK.getInstance();
		if (name.isEmpty()) {
			sdk.loginNotifier.onFailed("1", "empty player name");
			return;
		}
		String token = UUID.randomUUID().toString();
		sessions.put(token, name);
		UserInfo user = new UserInfo(name, token);
		boolean switched = current != null && !current.equals(name);
		current = name;
		if (switched) {
			sdk.switchAccountNotifier.onSuccess(user);
		} else {
			sdk.loginNotifier.onSuccess(user);
		}
	}

	private void signOut() {
		if (current == null) {
			QuickSDK.getInstance().logoutNotifier.onFailed("1", "not signed in");
			return;
		}
		sessions.values().remove(current);
		current = null;
		QuickSDK.getInstance().logoutNotifier.onSuccess();
	}

	/** Whether the token was given to this uid at a sign-in that is still open. */
	public boolean checkToken(String uid, String token) {
		return token != null && uid.equals(sessions.get(token));
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreateRole) {
		Log.i("QuickSDK", "setGameRoleInfo " + role + " create=" + isCreateRole);
	}
}
