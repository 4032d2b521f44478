/*
 * Pairs a string tag with a value that may be null.
 */
package app.tags

class TagPair(
    val tag: String,
    val value: String?
)
