// Stand-in for Amazon Publisher Services' AdMob helper: the custom-event bundle naming the slot group.
package com.amazon.device.ads;

import android.os.Bundle;

public class DTBAdUtil {
    public static Bundle createAdMobBannerRequestBundle(String slotGroupName) {
        Bundle bundle = new Bundle();
        bundle.putString("amazon_custom_event_slot_group", slotGroupName);
        return bundle;
    }
}
