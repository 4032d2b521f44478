// Stand-in for the Chartboost SDK's Banner view, which the engine finds by type in a mediated banner.
package com.chartboost.sdk.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout implements Ad {
    public Banner(Context context) {
        super(context);
    }
}
