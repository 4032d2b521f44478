// The web addresses written in a piece of text (a creative's markup or data).
package p.haeg.adnetwork

private val URL_PATTERN = Regex("https?://[^\\s\"'<>\\\\]+")

/** The URLs in text, in order; none when text is null. With maxLength above 0, longer ones are left out. */
fun getUrlsOrEmpty(text: String?, maxLength: Int?): List<String> {
    text ?: return emptyList()
    val urls = URL_PATTERN.findAll(text).map { it.value }
    return (if (maxLength != null && maxLength > 0) urls.filter { it.length <= maxLength } else urls).toList()
}
