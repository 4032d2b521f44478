package calc.expression

/** The four binary operators; PLUS splits first, DIVIDE last (see OperatorGroup). */
enum class Operator(private val symbol: String) {
    PLUS("+"), MINUS("-"), MULTIPLY("×"), DIVIDE("÷");

    /** Null for a division by zero. */
    fun calculate(a: Double, b: Double): Number? = when (this) {
        PLUS -> a + b
        MINUS -> a - b
        MULTIPLY -> a * b
        DIVIDE -> if (b == 0.0) null else a / b
    }

    /** The operator that splits the parts of this one, null after DIVIDE. */
    fun groupOperator(): Operator? = values().getOrNull(ordinal + 1)

    override fun toString() = symbol
}
