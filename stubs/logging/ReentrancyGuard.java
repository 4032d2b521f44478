// Stands in for Criteo's logger reentrancy counter (library internal): a per-thread int.
package logging;

public final class ReentrancyGuard extends ThreadLocal<Integer> {
    private final int initial;

    public ReentrancyGuard(int initial) {
        this.initial = initial;
    }

    @Override
    protected Integer initialValue() {
        return initial;
    }
}
