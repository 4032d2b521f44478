/*
 * Pairs a launcher icon resource with an alias name.
 */
package launcher

data class AppLauncherIcon(
    val iconRes: Int,
    val aliasName: String,
)
