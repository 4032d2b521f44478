// Finds text in an ad network's object graph (DataExtractor's search): a text holding a given piece, or the text field
// of a given name.
package p.haeg.adnetwork

/** The first text at most md levels down in from that contains part, or null. */
fun getString(id: ReflectionId?, from: Any?, part: String, md: Int?): PrebidResult<String>? =
    getStringOrEmpty(id, from, part, 0, md).firstOrNull()

/**
 * Every text at most md levels down in from that contains part and is at least minLength long (any length without
 * one); none when none is.
 */
fun getStringOrEmpty(id: ReflectionId?, from: Any?, part: String, minLength: Int?, md: Int?): List<PrebidResult<String>> {
    if (part.isEmpty()) return emptyList()
    return DataExtractor.extractByValue(id, from, md) { it is String && it.length >= (minLength ?: 0) && it.contains(part) }
        .map { PrebidResult(it.key, it.value as String) }
}

/** The text held by the field named key, at most md levels down in from; null when there is none or it is no text. */
fun findString(from: Any?, key: String, md: Int?): PrebidResult<String>? {
    val found = DataExtractor.extract(from, key, md) ?: return null
    val value = (found.value as? Map<*, *>)?.get(key) ?: found.value
    return (value as? String)?.let { PrebidResult(found.key, it) }
}
