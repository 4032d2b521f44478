// Stand-in for Crashlytics' ReportQueue (its rate-limited sender) (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package reporting;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.concurrent.atomic.AtomicInteger;
import reports.ReportRecord;

public class ReportSender {
    public final Counters counters = new Counters();
    public double rate = 10;
    public double base = 2;
    public int attempts;

    public void send(ReportRecord report, TaskCompletionSource<?> source) {
    }

    public int attempts() {
        return attempts;
    }

    public static class Counters {
        public final Object dropped = new AtomicInteger();
    }
}
