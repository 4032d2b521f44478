// Stands in for Firebase Realtime Database's EventRegistration (library internal, renamed by R8).
package dbcore;

import query.NamedNode;
import query.QuerySpec;

public interface EventRegistration {
    boolean respondsTo(int eventType);

    Object createEvent(NamedNode change, QuerySpec query);
}
