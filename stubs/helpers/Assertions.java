// Stand-in for Firebase Realtime Database's internal Utilities.hardAssert (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package helpers;

public class Assertions {
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }
}
