// Stand-in for an Amazon APS internal (ad format sizes) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package sizes;

public final class AdSizes {
    public static int widthOf(Object format) {
        return -1;
    }

    public static int heightOf(Object format) {
        return -1;
    }
}
