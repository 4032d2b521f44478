// Stands in for Firebase Realtime Database's deferred-auth lambda (library internal): keeps the provider once available.
package media;

import app.util2.TypedHolder;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchCallback implements Deferred.DeferredHandler<Object> {
    private final TypedHolder holder;

    public DispatchCallback(TypedHolder holder, int kind) {
        this.holder = holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(Provider<Object> provider) {
        ((AtomicReference<Object>) holder.second).set(provider.get());
    }
}
