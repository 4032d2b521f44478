// Stand-in for Firebase Storage's internal ExponentialBackoffSender (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package retry;

import android.content.Context;
import authcore.AuthSource;
import checkcore.CheckSource;
import netcalls.StorageCall;

public class RetrySender {
    public static Object sharedState;

    public RetrySender(Context context, AuthSource authSource, CheckSource checkSource, long retryTimeMillis) {
    }

    public void send(StorageCall request) {
    }
}
