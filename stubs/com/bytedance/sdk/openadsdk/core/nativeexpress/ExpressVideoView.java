// Stand-in for Pangle's ExpressVideoView (the engine only looks it up by type in the ad's views).
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.widget.FrameLayout;

public class ExpressVideoView extends FrameLayout {
    private boolean quiet;

    public ExpressVideoView(Context context) { super(context); }

    /** Plays the video without sound. */
    public void setIsQuiet(boolean quiet) { this.quiet = quiet; }
}
