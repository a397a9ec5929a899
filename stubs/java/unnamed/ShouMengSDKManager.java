package unnamed;

/** Stand-in for the ShouMeng channel SDK's type, which no code of this build uses. */
public class ShouMengSDKManager {
}
