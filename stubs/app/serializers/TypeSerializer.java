// Stand-in for one selection's ExoPlayer adaptation checkpoints (called from app/view/CompatHelper.kt, library code R8 merged into the app; no app path reaches it).
package app.serializers;

public class TypeSerializer {
}
