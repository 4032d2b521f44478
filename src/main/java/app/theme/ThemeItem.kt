/*
 * Holds one named theme as a set of integer values for the top bar, the calculator key groups and
 * the footer, together with selection state and shape.
 */
package app.theme

data class ThemeItem @JvmOverloads constructor(
    val key: String,
    val topBackgroundFillTop: Int,
    val topBackgroundFillBottom: Int,
    val topFontRegular: Int,
    val topFontSpecial: Int,
    val topIconsFill: Int,
    val centerBackgroundFill: Int,
    val centerNumbersFill: Int,
    val centerNumbersStroke: Int,
    val centerNumbersFont: Int,
    val centerEqualFill: Int,
    val centerEqualStroke: Int,
    val centerEqualFont: Int,
    val centerOperationsFill: Int,
    val centerOperationsStroke: Int,
    val centerOperationsFont: Int,
    val centerScientificFill: Int,
    val centerScientificStroke: Int,
    val centerScientificFont: Int,
    val footerBackgroundFill: Int,
    val footerIconsFillSelected: Int,
    val footerIconsFillUnselected: Int,
    val isSelected: Boolean? = false,
    val shape: Int? = 0,
    val selectedThemeTextColor: Int? = null
)
