/*
 * Holds an optional enabled flag and extra VAST text, both defaulting to null, for
 * kotlinx.serialization.
 */
package ads.vast

import kotlinx.serialization.Serializable

@Serializable
data class ViewAbilityInfo(
    val isEnabled: Boolean? = null,
    val extraVast: String? = null,
)
