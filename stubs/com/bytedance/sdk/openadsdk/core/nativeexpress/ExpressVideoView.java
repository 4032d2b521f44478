// Stand-in for Pangle's ExpressVideoView (the engine only looks it up by type in the ad's views).
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.widget.FrameLayout;

public class ExpressVideoView extends FrameLayout {
    public ExpressVideoView(Context context) { super(context); }
}
