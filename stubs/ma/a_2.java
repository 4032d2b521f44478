// Stand-in for a Glide 3 internal (GifDecoder) (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package ma;

import android.graphics.Bitmap;

public class a_2 {
    public Bitmap c() {
        return null;
    }
}
