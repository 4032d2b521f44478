// Stands in for Firebase Realtime Database's GetTokenCompletionListener (library internal, renamed by R8).
package dbcore;

public interface TokenCompletionListener {
    void onSuccess(String token);

    void onError(String error);
}
