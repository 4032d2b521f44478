/*
 * Steps a digit down with wraparound: 5 becomes 4, and 0 becomes 9.
 */
package app.chat.room;

import java.util.function.IntUnaryOperator;

public final class CircularDecrementOperator implements IntUnaryOperator {
    @Override // java.util.function.IntUnaryOperator
    public final int applyAsInt(int it) {
        return it == 0 ? 9 : it - 1;
    }
}
