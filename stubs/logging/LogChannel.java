// Stand-in for Firebase Realtime Database's internal LogWrapper (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package logging;

public class LogChannel {
    public boolean isEnabled() {
        return false;
    }

    public void write(String message, Object[] args) {
    }
}
