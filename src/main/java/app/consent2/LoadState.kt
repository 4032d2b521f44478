package app.consent2

// Progress of the consent info update.
enum class LoadState { IDLE, PRELOADING, FINISHED }
