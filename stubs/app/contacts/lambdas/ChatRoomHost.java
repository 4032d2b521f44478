// Stand-in for navigation's NavType (the argument type an XML attribute resolves to) (called from app/view/CompatHelper.kt, library code R8 merged into the app; no app path reaches it).
package app.contacts.lambdas;

public class ChatRoomHost {
}
