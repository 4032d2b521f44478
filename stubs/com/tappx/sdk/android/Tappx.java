// Stand-in for Tappx's entry point: its privacy manager only.
package com.tappx.sdk.android;

import android.content.Context;

public class Tappx {
    private static final TappxPrivacyManager PRIVACY = new TappxPrivacyManager();

    public static TappxPrivacyManager getPrivacyManager(Context context) { return PRIVACY; }
}
