/*
 * Supplies Firebase components with coroutine dispatchers built from the executors Firebase
 * registers under its concurrency qualifiers. Each of the four shared instances in the companion
 * fixes one type, and create looks up the Executor for that type's qualifier in the container and
 * wraps it with asCoroutineDispatcher.
 */
package app.di.executors

import com.google.firebase.annotations.concurrent.Background as ExecutorQualifierA
import com.google.firebase.annotations.concurrent.Blocking as ExecutorQualifierB
import com.google.firebase.annotations.concurrent.Lightweight as ExecutorQualifierC
import com.google.firebase.annotations.concurrent.UiThread as ExecutorQualifierD
import com.google.firebase.components.ComponentContainer as DependencyContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified as QualifiedKey
import kotlinx.coroutines.CoroutineDispatcher as ExecutorRunner
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

class ExecutorProvider(
    @JvmField val type: Int
) : ComponentFactory<Any> {

    fun createRunner(container: DependencyContainer): ExecutorRunner {
        // Type 0 selects Background, 1 Lightweight and 2 Blocking; 3 and any other value fall to
        // UiThread.
        val key = when (type) {
            0 -> QualifiedKey(
                ExecutorQualifierA::class.java,
                Executor::class.java
            )

            1 -> QualifiedKey(
                ExecutorQualifierC::class.java,
                Executor::class.java
            )

            2 -> QualifiedKey(
                ExecutorQualifierB::class.java,
                Executor::class.java
            )

            else -> QualifiedKey(
                ExecutorQualifierD::class.java,
                Executor::class.java
            )
        }
        // The lookup result is cast to Executor, and the dispatcher built from it runs coroutine
        // work on that executor.
        val executor = (container.get(key) as Executor)
        val runner = executor.asCoroutineDispatcher()
        return runner
    }

    override fun create(container: DependencyContainer): Any {
        return createRunner(container)
    }

    companion object {
        /**
         * Field letters don't follow type order: forQualifierC is type 1 (Lightweight) and
         * forQualifierB is type 2 (Blocking).
         */
        @JvmField val forQualifierA: ExecutorProvider = ExecutorProvider(0)
        @JvmField val forQualifierC: ExecutorProvider = ExecutorProvider(1)
        @JvmField val forQualifierB: ExecutorProvider = ExecutorProvider(2)
        @JvmField val forQualifierD: ExecutorProvider = ExecutorProvider(3)
    }
}
