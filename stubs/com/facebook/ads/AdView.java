// Stand-in for the Meta Audience Network SDK's AdView: a banner of one placement (draws nothing).
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() { return placementId; }
}
