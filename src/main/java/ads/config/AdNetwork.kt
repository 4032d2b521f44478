package ads.config

// The ad networks an ad unit configuration can name.
enum class AdNetwork { ADMOB }
