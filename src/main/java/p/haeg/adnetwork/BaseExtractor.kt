// The base of the SDK's player finders: the player settings, the reflection path config, and the hooks a finder answers.
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails

internal abstract class BaseExtractor(val params: PlayerParams) {
    /** md: how deep the reflection search for the player goes (3 levels, as for AdMob's ExoPlayer). */
    val config: RefGenericConfigAdNetworksDetails = RefGenericConfigAdNetworksDetails().apply { md = 3 }

    /** Stops the player found in the ad. */
    open fun block(adObject: Any?) {}

    /** Drops what the finder holds. */
    open fun release() {}

    /** Cancels pending work so the finder can start again. */
    open fun resetState() {}

    /** Lets go of the player (a PlayerHandler's detach): the same as resetState. */
    open fun detach() = resetState()
}
