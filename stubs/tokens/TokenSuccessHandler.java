// Stands in for Firebase Realtime Database's token success lambda (library internal): passes the token on.
package tokens;

import com.google.android.gms.tasks.OnSuccessListener;
import dbcore.TokenCompletionListener;

public final class TokenSuccessHandler implements OnSuccessListener<Object> {
    private final TokenCompletionListener listener;

    public TokenSuccessHandler(TokenCompletionListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        listener.onSuccess(result == null ? null : result.toString());
    }
}
