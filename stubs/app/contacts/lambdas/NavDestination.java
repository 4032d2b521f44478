// Stand-in for navigation's NavDestination (called from app/view/CompatHelper.kt, library code R8 merged into the app; no app path reaches it).
package app.contacts.lambdas;

public class NavDestination {
}
