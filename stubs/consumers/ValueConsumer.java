// Stand-in for a one-argument consumer (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package consumers;

public interface ValueConsumer {
    void accept(Object value);
}
