package app.provider

/** The DI components' untyped provider. */
typealias ProviderSource = javax.inject.Provider<Any>
