package app.di.executors

import app.components.ComponentProvider
import app.components.QualifiedKey
import app.concurrent.ExecutorRunner
import app.container.DependencyContainer
import app.qualifiers.ExecutorQualifierA
import app.qualifiers.ExecutorQualifierB
import app.qualifiers.ExecutorQualifierC
import app.qualifiers.ExecutorQualifierD
import java.util.concurrent.Executor

class ExecutorProvider(
    @JvmField val type: Int
) : ComponentProvider {

    fun createRunner(container: DependencyContainer): ExecutorRunner {
        // The type selects the qualifier: 0 selects A, 1 selects C, 2 selects B, and any other
        // value selects D. Keep this in step with the companion instances.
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
        // Throws ClassCastException if the container binds something other than an Executor under
        // the key.
        val executor = (container.get(key) as Executor)
        val runner = ExecutorRunner(executor)
        return runner
    }

    override fun create(container: DependencyContainer): Any {
        return createRunner(container)
    }

    /**
     * There is one shared provider per qualifier. Their type numbers must match the when above.
     */
    companion object {
        @JvmField val forQualifierA: ExecutorProvider = ExecutorProvider(0)
        @JvmField val forQualifierC: ExecutorProvider = ExecutorProvider(1)
        @JvmField val forQualifierB: ExecutorProvider = ExecutorProvider(2)
        @JvmField val forQualifierD: ExecutorProvider = ExecutorProvider(3)
    }
}
