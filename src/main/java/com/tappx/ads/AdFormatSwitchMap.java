/*
 * Builds the same kind of table for AdFormat: REWARDED, INTERSTITIAL, MRECT, BANNER_50 and
 * BANNER_90 map to 1 to 5 by ordinal, and any other format stays 0.
 */
package com.tappx.ads;

import com.tappx.sdk.android.AdFormat;

// Maps AdFormat ordinals to switch indexes
public abstract class AdFormatSwitchMap {
    public static final int[] $SwitchMap$com$tappx$sdk$android$AdFormat = new int[AdFormat.values().length];

    static {
        // Each format is set in its own try, so a NoSuchFieldError for one format does not stop
        // the rest.
        try {
            $SwitchMap$com$tappx$sdk$android$AdFormat[AdFormat.REWARDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$sdk$android$AdFormat[AdFormat.INTERSTITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$sdk$android$AdFormat[AdFormat.MRECT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$sdk$android$AdFormat[AdFormat.BANNER_50.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$sdk$android$AdFormat[AdFormat.BANNER_90.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
