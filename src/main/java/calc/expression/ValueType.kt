package calc.expression

/** The constants the keypad types. */
enum class ValueType(val value: Double, private val symbol: String) {
    EULER(Math.E, "e"), PI(Math.PI, "π");

    override fun toString() = symbol
}
