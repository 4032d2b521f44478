// Stand-in for the per-selection list of ExoPlayer adaptation checkpoints (called from app/view/CompatHelper.kt, library code R8 merged into the app; no app path reaches it).
package app.serializers;

import java.util.ArrayList;

public class SerializerList extends ArrayList<Object> {
}
