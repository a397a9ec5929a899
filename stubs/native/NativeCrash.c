/* Stand-in for the native crash reporter libNativeCrash.so: it only has to load. */
int native_crash_loaded = 1;
