package concurrent

import kotlinx.coroutines.MainScope

/** Scopes that outlive a screen: work that must finish after the screen has gone. */
object AppScopes {
    val main = MainScope()
}
