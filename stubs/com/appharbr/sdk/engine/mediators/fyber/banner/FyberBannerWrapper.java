// Stand-in for AppHarbr SDK's FyberBannerWrapper: the publisher's container view for a Fyber banner spot.
package com.appharbr.sdk.engine.mediators.fyber.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;

public class FyberBannerWrapper extends FrameLayout {
    private InneractiveAdSpot spot;

    public FyberBannerWrapper(Context context) {
        super(context);
    }

    public InneractiveAdSpot getSpot() { return spot; }

    public void setSpot(InneractiveAdSpot spot) { this.spot = spot; }
}
