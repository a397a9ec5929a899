package fly.fish.aidl;

/** The channel SDK's launch result: code 0 is success, and whether the SDK has an exit box. */
public interface CallBackListener {
	void callback(int code, boolean hasExitBox);
}
