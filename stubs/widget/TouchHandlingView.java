// Stand-in for an SDK view internal (touch handling) (called from app/ads/touch/AdTouchListener.kt (SDK code merged into the app); no app path reaches it).
package widget;

public class TouchHandlingView extends android.view.View {
    public TouchHandlingView(android.content.Context context) { super(context); }

    public static boolean handleTouch(TouchHandlingView self, android.view.View view, android.view.MotionEvent event) { return false; }
}
