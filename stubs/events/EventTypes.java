// Stands in for Firebase Realtime Database's Event.EventType comparison (library internal, renamed by R8).
package events;

public final class EventTypes {
    private EventTypes() {
    }

    public static boolean isSame(int a, int b) {
        return a == b;
    }
}
