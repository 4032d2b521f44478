// Stands in for Firebase Auth's token source (not served; library internal, renamed by R8).
package authclient;

import com.google.android.gms.tasks.Task;

public interface AuthClient {
    Task<Object> getToken(boolean forceRefresh);
}
