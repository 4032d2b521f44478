/*
 * Detects a stalled main thread from a background thread. In each round where the previous tick
 * was answered, the loop posts tickRunnable to the main looper and then sleeps. tickRunnable
 * clears lastTick and reported, so a non-zero lastTick on waking means the main thread did not run
 * for that long. The delay provider may extend the wait and an attached debugger suppresses
 * reports; otherwise an AnrError goes to the listener once per stall. startWatchdog keeps one
 * shared instance.
 */
package p.haeg.adnetwork;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AnrWatchDog extends Thread {

    public interface AnrListener {
        void onAnr(@NonNull AnrError anr);
    }

    public interface InterruptListener {
        void onInterrupted(@NonNull InterruptedException anr);
    }

    public interface AnrDelayProvider {
        long getDelayExtension(long ticks);
    }

    /**
     * Rethrows the error on the watchdog thread, which ends run().
     */
    public static final AnrListener DEFAULT_ANR_LISTENER = anrError -> {
        throw anrError;
    };

    public static final AnrDelayProvider DEFAULT_DELAY_PROVIDER = ticks -> 0;

    public static final InterruptListener DEFAULT_INTERRUPT_LISTENER = anr -> {

    };

    public static AnrWatchDog instance;
    public final int timeoutMs;
    public AnrListener anrListener = DEFAULT_ANR_LISTENER;
    public AnrDelayProvider delayProvider = DEFAULT_DELAY_PROVIDER;
    public InterruptListener interruptListener = DEFAULT_INTERRUPT_LISTENER;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String threadName = "Acme_Thread";
    public boolean includeThreadDump = false;
    public boolean ignoreDebugger = false;

    public volatile long lastTick = 0;
    public volatile boolean reported = false;
    private final Object tickLock = new Object();

    /**
     * Only the first call starts a thread; later calls leave the running instance and its listener
     * unchanged.
     */
    public static void startWatchdog(AnrWatchDog.AnrListener listener){
        if(instance == null){
            instance = new AnrWatchDog();
            instance.setAnrListener(listener);
            instance.start();
        }
    }

    public AnrWatchDog() {
        // Default timeout of 5000 ms between checks.
        this(5000);
    }

    @NonNull
    public AnrWatchDog setAnrListener(@Nullable AnrListener listener) {
        if (listener == null) {
            anrListener = DEFAULT_ANR_LISTENER;
        } else {
            anrListener = listener;
        }
        return this;
    }


    public AnrWatchDog(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }


    /**
     * Runs on the main thread. If it has not run by the next check, lastTick keeps growing.
     */
    public final Runnable tickRunnable = () -> {
        synchronized (tickLock) {
            lastTick = 0;
            reported = false;
        }
    };

    @Override
    public void run() {
        setName("|ANR-WatchDog|");

        long interval = timeoutMs;
        while (!isInterrupted()) {
            boolean needPost;
            synchronized (tickLock) {
                // A new tick is posted only when the last one was answered, so a blocked main
                // thread gets one pending tick rather than one per round; lastTick then counts the
                // milliseconds waited.
                needPost = lastTick == 0;
                lastTick += interval;
            }
            if (needPost) {
                mainHandler.post(tickRunnable);
            }
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                interruptListener.onInterrupted(e);
                return;
            }

            if (lastTick == 0 || reported) {
                continue;
            }

            if (!ignoreDebugger && (Debug.isDebuggerConnected() || Debug.waitingForDebugger())) {
                // Marks the stall as reported, so it is skipped until the main thread answers.
                reported = true;
                continue;
            }

             /*
                [Main Thread]                       [ANR-WatchDog]
                    lastTick = 0         <----       tick = post()
                                                     sleep(timeoutMs)

                If "lastTick" is not reset, that means it was not running for at least "timeoutMs"
                 */
            interval = delayProvider.getDelayExtension(lastTick);
            // A positive extension becomes the next sleep and is added to lastTick. With a 5000 ms
            // timeout and an extension of 2000, if the provider then returns 0, the report carries
            // lastTick 7000.
            if (interval > 0) {
                continue;
            }

            AnrError anrError;
            if (threadName != null) {
                anrError = AnrError.create(lastTick, threadName, includeThreadDump);
            } else {
                anrError = AnrError.create(lastTick);
            }
            anrListener.onAnr(anrError);
            // After a report at lastTick 5000, each later round adds 5000 while reported stays
            // true, until tickRunnable clears it.
            interval = timeoutMs;
            reported = true;
        }
    }

}
