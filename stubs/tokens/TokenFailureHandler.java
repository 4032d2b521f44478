// Stands in for Firebase Realtime Database's token failure lambda (library internal): passes the error on.
package tokens;

import com.google.android.gms.tasks.OnFailureListener;
import dbcore.TokenCompletionListener;

public final class TokenFailureHandler implements OnFailureListener {
    private final TokenCompletionListener listener;

    public TokenFailureHandler(TokenCompletionListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Exception e) {
        listener.onError(e.getMessage());
    }
}
