// Stand-in for Criteo's MRAID result callback (called from app/ads/ui (Criteo MRAID code merged into the app); no app path reaches it).
package mraid;

public interface MraidResultCallback extends kotlin.jvm.functions.Function1<Object, Object> {
}
