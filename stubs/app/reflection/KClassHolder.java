// Stand-in for a serialization class reference (called from app/view/CompatHelper.kt, library code R8 merged into the app; no app path reaches it).
package app.reflection;

public class KClassHolder {
}
