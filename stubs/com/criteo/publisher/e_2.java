// Stand-in for a Criteo internal: the banner view's component lookup (DeferredTask kind 26; no app path reaches it).
package com.criteo.publisher;

import android.content.Context;
import android.widget.FrameLayout;

public class e_2 extends FrameLayout {
    public e_2(Context context) {
        super(context);
    }

    public static e_2 b(e_2 bannerView) {
        return bannerView;
    }

    public Object createBannerController(e_2 bannerView) {
        return null;
    }
}
