// Whether an AppLovin full-screen ad plays its sound through an AudioTrack: AppLovin SDK versions that bring their own
// ExoPlayer copy (com.applovin.exoplayer2) play through it, older ones through a MediaPlayer.
package p.haeg.adnetwork

object AudioTrackSupport {
    fun isSupported(): Boolean = ClassAvailability.isAvailable("com.applovin.exoplayer2.ExoPlayer")
}
