// Stand-in for a library component provider (no member is called) (called from app/view/CompatHelper.kt, library code R8 merged into the app; no app path reaches it).
package app.providers;

public interface ComponentProvider {
}
