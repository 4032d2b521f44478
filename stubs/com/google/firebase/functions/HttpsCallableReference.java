// Stands in for Cloud Functions' HttpsCallableReference (not served on Maven Central): runs the named function in LocalFunctions.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.Map;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    public Task<HttpsCallableResult> call(Object data) {
        try {
            Map<String, Object> args = data instanceof Map ? (Map<String, Object>) data : Collections.emptyMap();
            return Tasks.forResult(new HttpsCallableResult(LocalFunctions.call(name, args)));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<HttpsCallableResult> call() {
        return call(null);
    }
}
