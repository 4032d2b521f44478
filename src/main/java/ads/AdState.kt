package ads

// Lifecycle state of the ads: no activity, an activity created, an activity started.
enum class AdState { NOT_INITIALIZED, INITIALIZED, RUNNING }
