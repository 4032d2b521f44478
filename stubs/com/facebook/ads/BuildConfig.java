// Stand-in for the Meta Audience Network SDK's BuildConfig (its version name).
package com.facebook.ads;

public final class BuildConfig {
    public static final String VERSION_NAME = "0";
}
