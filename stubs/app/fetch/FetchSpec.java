// Stand-in for ExoPlayer's ExoTrackSelection.Definition (group a, tracks b, type c) (called from app/view/CompatHelper.kt, library code R8 merged into the app; no app path reaches it).
package app.fetch;

public class FetchSpec {
    public Object a;
    public int[] b;
    public int c;
}
