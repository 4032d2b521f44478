package app.converter

/** Kind of a vault file, stored by name in vaultFiles.category. */
enum class MediaType { AUDIO, IMAGE, VIDEO, OTHER }
