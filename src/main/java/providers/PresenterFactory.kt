/*
 * Holds DI provider helpers. The application is read from a holder's context, and each scope-named
 * method delegates to provideScope, so every call returns a fresh scope. Its SupervisorJob stops
 * one failed child from cancelling the others. The module argument is never read.
 */
package providers

import android.app.Application
import app.context.ContextHolder
import app.scope.CoroutineScopeHolder
import dagger.hilt.android.internal.Contexts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The DI @Provides helpers (application, context, presenter scope), read under several names. */
object PresenterFactory {
    @JvmStatic
    fun provideApplication(holder: ContextHolder): Application = Contexts.getApplication(holder.context)

    @JvmStatic
    fun provide(module: Any): CoroutineScopeHolder = provideScope(module)

    /** A new main-thread scope per presenter. */
    @JvmStatic
    fun provideScope(module: Any): CoroutineScopeHolder = CoroutineScopeHolder(SupervisorJob() + Dispatchers.Main.immediate)

    @JvmStatic
    fun create(module: Any): CoroutineScopeHolder = provideScope(module)

    @JvmStatic
    fun createScopeHolder(module: Any): CoroutineScopeHolder = provideScope(module)

    /**
     * Dagger's check throws when a provides method hands back null, for example from a Java
     * caller.
     */
    @JvmStatic
    fun <T : Any> requireProvided(value: T): T = dagger.internal.Preconditions.checkNotNullFromProvides(value)
}
