// Stands in for Firebase Realtime Database's TokenChangeListener (library internal, renamed by R8).
package dbcore;

public interface TokenChangeListener {
}
