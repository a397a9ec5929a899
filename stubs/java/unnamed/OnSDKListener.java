package unnamed;

/** Stand-in for the ShouMeng channel SDK's listener, which no code of this build uses. */
public interface OnSDKListener {
}
