// Stand-in for Material's HeaderBehavior (its fling scroller) as AppBarLayout.Behavior extends it (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package scrolling;

import android.view.View;
import android.widget.OverScroller;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;

public class HeaderScrollBehavior extends AppBarLayout.Behavior {
    public OverScroller scroller;

    public void applyOffset(CoordinatorLayout coordinatorLayout, View header, int newOffset) {
    }
}
