package policy

// Whether interstitials may be loaded yet (the DI passes DeferredTask kind 16, which answers a Boolean).
typealias CanLoadInterstitials = () -> Any?
