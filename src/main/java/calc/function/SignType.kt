package calc.function

/** One-argument functions; signed ones are written before their bracket, the rest after their value. */
enum class SignType(private val signed: Boolean, val symbol: String) {
    SIN(true, "sin"), COS(true, "cos"), TAN(true, "tan"),
    SIN_H(true, "sinh"), COS_H(true, "cosh"), TAN_H(true, "tanh"),
    LOG_10(true, "log"), LN(true, "ln"), BASE_10_EXPONENT(true, "10^"),
    FACTORIAL(false, "!"), FRACTION(false, "1/"), PERCENT(false, "%"), PLUS_MINUS(false, "-"), RAND(false, "rand");

    fun isSigned() = signed
}
