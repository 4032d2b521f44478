// Stand-in for Firebase App Check's DefaultAppCheckTokenResult (R8 name hh.b_2): a token string or an error.
package hh;

import com.google.firebase.FirebaseException;

public class b_2 {
    public final String token;
    public final FirebaseException error;

    public b_2(String token, FirebaseException error) {
        this.token = token;
        this.error = error;
    }

    public static b_2 a(gh.a_2 token) {
        return new b_2(token != null ? token.toString() : null, null);
    }
}
