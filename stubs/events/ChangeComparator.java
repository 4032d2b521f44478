// Stands in for Firebase Realtime Database's change-ordering comparator (library internal, renamed by R8).
package events;

import java.util.Comparator;
import query.NamedNode;

public final class ChangeComparator implements Comparator<NamedNode> {
    public ChangeComparator(Object owner, int kind) {
    }

    @Override
    public int compare(NamedNode a, NamedNode b) {
        return 0;
    }
}
