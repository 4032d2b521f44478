// Stands in for an ad SDK's token result callback (library internal, renamed by R8).
package callbacks;

public interface TokenResultListener {
    void onSuccess(String token);

    void onError(String error);
}
