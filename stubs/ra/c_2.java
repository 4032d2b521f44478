// Stand-in for a Glide 3 internal (BitmapPool) (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package ra;

public class c_2 {
}
