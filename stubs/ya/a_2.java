// Stand-in for a Glide 3 internal (BitmapResource) (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package ya;

import android.graphics.Bitmap;
import qa.p_2;
import ra.c_2;

public class a_2 implements p_2<Bitmap> {
    public final Bitmap bitmap;
    public final c_2 pool;

    public a_2(Bitmap bitmap, c_2 pool) {
        this.bitmap = bitmap;
        this.pool = pool;
    }
}
