package app.analytics.model

// The kind of file added to the vault, as reported to analytics.
enum class ContentType { IMAGE, AUDIO, VIDEO, TEXT, APPLICATION }
