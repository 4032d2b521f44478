/*
 * Plays two roles chosen by kind. As an event callback, it passes the stored flag and BlockInfo to
 * the saveSample routine of FullscreenImpressionTracker for kind 0, or of ImpressionTracker for
 * any other kind. As a task continuation, it reads a request from payload and returns either a
 * still-fresh cached token or a fixed token string paired with a "No AppCheckProvider installed."
 * error. The first constructor always sets kind 2; the second takes kind from its caller.
 */
package p.haeg.adnetwork;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Serves as the result callback of an impression event (kind 0 or 1)
 * and as the App Check token continuation (kind 2).
 */
public final class AppCheckContinuation implements EventCallback, Continuation {

    public final int kind;
    public final Object payload;
    public final boolean flag;

    public AppCheckContinuation(hh.c_2 request, boolean forceRefresh) {
        this.kind = 2;
        this.payload = request;
        this.flag = forceRefresh;
    }

    public AppCheckContinuation(boolean changed, BlockInfo info, int kind) {
        this.kind = kind;
        this.flag = changed;
        this.payload = info;
    }

    @Override
    public final void dispatchEvent(AdEventSink sink, String tag, Object data) {
        switch (kind) {
            case 0: FullscreenImpressionTracker.saveSample(flag, (BlockInfo) payload, sink, tag, (AdInfo3) data); break;
            default: ImpressionTracker.saveSample(flag, (BlockInfo) payload, sink, tag, (AdInfo3) data); break;
        }
    }

    @Override
    public final Object then(Task task) {
        hh.c_2 request = (hh.c_2) payload;
        // With forceRefresh false the cached token is checked first; with it true the method goes
        // straight to the error result.
        if (!flag) {
            gh.a_2 cachedToken = request.j;
            if (cachedToken != null) {
                hh.a_2 token = (hh.a_2) cachedToken;
                long expiresAt = token.b + token.c;
                // Reuse the cached token while it stays valid for more than five minutes.
                if (expiresAt - System.currentTimeMillis() > 300000L) {
                    return Tasks.forResult(hh.b_2.a(request.j));
                }
            }
        }
        com.google.firebase.FirebaseException error = new com.google.firebase.FirebaseException("No AppCheckProvider installed.");
        // The error travels inside a successfully completed task, so callers must inspect the
        // result rather than rely on task failure.
        return Tasks.forResult(new hh.b_2("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==", Preconditions.checkNotNull(error)));
    }
}
