// Stand-in for a Criteo internal: the MRAID ad controller (its web view r, layout params t, task runner k); no app path reaches it.
package com.criteo.publisher;

import android.view.View;
import android.view.ViewGroup;

public class l_2 {
    public View r;
    public ViewGroup.LayoutParams t;

    public void k(Runnable task) {
        task.run();
    }
}
