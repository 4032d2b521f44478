package format

/** The grouping mark between thousands on the calculator display (grouping_separator_key). */
enum class ThousandsSeparator(val symbol: String) {
    NONE(""), SPACE(" "), COMMA(","), DOT("."), APOSTROPHE("'")
}
