// Stand-in for a library entry ranked by rank/weight, label and detail (called from app/dispatch2/OrderingComparator.java, library code R8 merged into the app; no app path reaches it).
package messaging;

public class SendTextMessageCoroutine {
    public int rank;
    public int weight;
    public String label = "";
    public String detail = "";
}
