// Stands in for Firebase Realtime Database's CompoundHash builder (library internal, renamed by R8).
package snapshot;

public final class HashBuilder {
    public final StringBuilder builder = new StringBuilder();
    public final SplitStrategy splitStrategy = new SplitStrategy();
    public int currentDepth;
    public int lastLeafDepth;
    public boolean needsComma;

    public void ensureRange() {
    }

    public void endRange() {
    }

    public Path pathAt(int depth) {
        return new Path();
    }

    /** The split strategy's threshold. */
    public static final class SplitStrategy {
        public int minSize;
    }

    /** A path of child keys. */
    public static final class Path {
        public boolean isEmpty() {
            return true;
        }

        public ChildKey back() {
            return null;
        }
    }
}
