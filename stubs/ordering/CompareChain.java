// Stand-in for Guava's ComparisonChain as R8 shaped it (called from app/dispatch2/OrderingComparator.java, library code R8 merged into the app; no app path reaches it).
package ordering;

import java.util.Comparator;

public final class CompareChain {
    private final int result;

    private CompareChain(int result) {
        this.result = result;
    }

    public static CompareChain startWith(int result) {
        return new CompareChain(result);
    }

    public CompareChain thenInts(int a, int b) {
        return result != 0 ? this : new CompareChain(Integer.compare(a, b));
    }

    @SuppressWarnings("unchecked")
    public <T> CompareChain thenWith(T a, T b, Comparator<? super T> comparator) {
        return result != 0 ? this : new CompareChain(comparator.compare(a, b));
    }

    public int result() {
        return result;
    }
}
