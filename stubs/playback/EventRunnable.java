// Stands in for ExoPlayer's renderer event-dispatch lambda (library internal); nothing listens here.
package playback;

public final class EventRunnable implements Runnable {
    public EventRunnable(Object dispatcher, Object counters, int kind) {
    }

    @Override
    public void run() {
    }
}
