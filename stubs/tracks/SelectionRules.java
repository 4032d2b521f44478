// Stand-in for ExoPlayer's DefaultTrackSelector statics (called from app/dispatch2/OrderingComparator.java, library code R8 merged into the app; no app path reaches it).
package tracks;

import ordering.AdProvider;

public class SelectionRules {
    public static final AdProvider defaultProvider = new AdProvider();
}
