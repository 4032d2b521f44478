// Stand-in for Firebase's App Check token provider (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package checkcore;

public class CheckSource {
}
