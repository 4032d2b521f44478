package hub

import android.content.Context
import dagger.hilt.android.flags.FragmentGetContextFix

/** Helpers of the Hilt fragments (FragmentGetContextFix) and of the keyset reader (hex decoding). */
object FirebaseHub {
    @JvmStatic
    fun checkAvailability(context: Context?): Boolean = FragmentGetContextFix.isFragmentGetContextFixDisabled(context)

    @JvmStatic
    fun isGetContextFixDisabled(context: Context?): Boolean = checkAvailability(context)

    @JvmStatic
    fun decodeHex(hex: String): ByteArray = ByteArray(hex.length / 2) { hex.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
}
