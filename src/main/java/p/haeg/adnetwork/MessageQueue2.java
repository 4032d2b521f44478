// A thread-safe queue of work (tasks or requests) held until the impression can go on.
package p.haeg.adnetwork;

import java.util.concurrent.CopyOnWriteArrayList;

public class MessageQueue2<T> extends CopyOnWriteArrayList<T> {
}
