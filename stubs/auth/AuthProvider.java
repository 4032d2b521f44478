// Stands in for Firebase Auth's InternalAuthProvider (not served; library internal, renamed by R8).
package auth;

public interface AuthProvider {
}
