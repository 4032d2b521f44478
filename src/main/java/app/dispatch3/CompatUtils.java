/*
 * Static one-line setters for JobInfo.Builder options and for the display-cutout mode of
 * WindowManager.LayoutParams. Each helper mutates the object it is given and returns nothing.
 */
package app.dispatch3;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.view.WindowManager;

public abstract class CompatUtils {
    public static void markJobImportantWhileForeground(JobInfo.Builder builder) {
        // Only the builder is changed, so the caller still has to call build for the flag to reach
        // a JobInfo.
        builder.setImportantWhileForeground(true);
    }

    public static void setJobRequiredNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void allowCutoutAlways(WindowManager.LayoutParams layoutParams) {
        // 3 is the platform value LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS. It takes effect only once
        // the params are applied to a window.
        layoutParams.layoutInDisplayCutoutMode = 3;
    }

    public static void allowShortEdgeCutout(WindowManager.LayoutParams layoutParams) {
        // 1 is the platform value LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES.
        layoutParams.layoutInDisplayCutoutMode = 1;
    }
}
