// Stand-in for a Glide 3 internal (Resource) (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package qa;

public interface p_2<Z> {
}
