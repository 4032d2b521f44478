package ads.interstitial3

// Load state of one interstitial slot.
enum class AdSlotState { NOT_LOADED, LOADING, LOADED, LOAD_ERROR }
