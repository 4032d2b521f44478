package calc.function

/** Powers and roots; the first two have a fixed exponent (2, 3), the roots keep their degree as base. */
enum class PowerKind {
    DOUBLE_EXPONENTIAL, TRIPLE_EXPONENTIAL, SQUARE_ROOT, CUBIC_ROOT, EXPONENTIAL, ROOT, EE_EXPONENT
}
