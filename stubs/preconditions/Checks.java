// Stands in for a library's precondition helpers (library internal, renamed by R8).
package preconditions;

public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) throw new IllegalArgumentException();
    }

    public static void checkState(Object message, boolean condition) {
        if (!condition) throw new IllegalStateException(String.valueOf(message));
    }
}
