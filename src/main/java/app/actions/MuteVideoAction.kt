/*
 * Wraps one Fyber setting as a callable: only kind 3 mutes video, and every other kind does
 * nothing when invoked.
 */
package app.actions

import com.fyber.inneractive.sdk.external.InneractiveAdManager

class MuteVideoAction(private val kind: Int) : () -> Unit {
    /**
     * Kinds 0 to 5 each have a shared instance; of these only MUTE_VIDEO has an effect.
     */
    companion object {
        @JvmField val NOOP_0 = MuteVideoAction(kind = 0)
        @JvmField val NOOP_1 = MuteVideoAction(kind = 1)
        @JvmField val NOOP_2 = MuteVideoAction(kind = 2)
        @JvmField val MUTE_VIDEO = MuteVideoAction(kind = 3)
        @JvmField val NOOP_4 = MuteVideoAction(kind = 4)
        @JvmField val NOOP_5 = MuteVideoAction(kind = 5)
    }

    override fun invoke() {
        when (kind) {
            3 -> InneractiveAdManager.setMuteVideo(true)
        }
    }
}
