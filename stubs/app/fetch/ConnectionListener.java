// Stand-in for a library connection listener (no member is called) (called from app/view/CompatHelper.kt, library code R8 merged into the app; no app path reaches it).
package app.fetch;

public interface ConnectionListener {
}
