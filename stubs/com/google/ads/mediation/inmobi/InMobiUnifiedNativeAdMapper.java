// Stand-in for the InMobi mediation adapter's native ad mapper (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package com.google.ads.mediation.inmobi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class InMobiUnifiedNativeAdMapper {
    public Wrapper inMobiNativeWrapper = new Wrapper();

    public void setMediaContentAspectRatio(float ratio) {
    }

    public static class Wrapper {
        public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
            return null;
        }
    }
}
