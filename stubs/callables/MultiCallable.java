// Stand-in for a Firebase Remote Config internal (the cache write callable) (merged into app/consent2/MultiTaskRunner.kt; no app path reaches it).
package callables;

public class MultiCallable implements java.util.concurrent.Callable<Object> {
    private final Object second;

    public MultiCallable(int kind, Object first, Object second) { this.second = second; }

    @Override public Object call() { return second; }
}
