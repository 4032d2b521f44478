// Stand-in for a library entry ordered by position or score (called from app/dispatch2/OrderingComparator.java, library code R8 merged into the app; no app path reaches it).
package chatrooms;

public class ChatRoomHost {
    public int position;
    public float score;
}
