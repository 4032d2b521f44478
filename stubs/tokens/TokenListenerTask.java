// Stands in for Firebase Realtime Database's token-listener registration lambda (library internal); no auth here.
package tokens;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import concurrent.TaskExecutor;
import dbcore.TokenChangeListener;

public final class TokenListenerTask implements Deferred.DeferredHandler<Object> {
    public TokenListenerTask(TaskExecutor executor, TokenChangeListener listener, int kind) {
    }

    @Override
    public void handle(Provider<Object> provider) {
    }
}
