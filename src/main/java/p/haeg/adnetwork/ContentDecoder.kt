package p.haeg.adnetwork

import android.util.Base64
import java.nio.charset.StandardCharsets

object ContentDecoder {

    /**
     * Decodes the provided content based on the specified encoding.
     * @param encoding The encoding type ("base64", or empty for plain content).
     * @param content The content string to decode.
     * @return Decoded string if encoding is "base64"; the content unchanged if encoding is empty;
     * null for any other encoding.
     */
    fun decodeContent(encoding: String?, content: String): String? {
        // A null encoding falls to else and yields null, as any unknown name does. Matching is
        // case-sensitive, so "BASE64" also yields null.
        return when (encoding) {
            "base64" -> decodeBase64(content)
            "" -> content
            else -> null
        }
    }

    fun decodeBase64(data: String): String {
        // Malformed input throws IllegalArgumentException instead of returning null; for example,
        // "aGk=" decodes to "hi".
        val bytes = Base64.decode(data, Base64.DEFAULT)
        return String(bytes, StandardCharsets.UTF_8)
    }
}
