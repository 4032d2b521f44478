// Stand-in for Firebase's internal auth token provider (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package authcore;

public class AuthSource {
}
