// Stand-in for the Vungle (Liftoff Monetize) SDK's BuildConfig (its version name).
package com.vungle.ads;

public final class BuildConfig {
    public static final String VERSION_NAME = "0";
}
