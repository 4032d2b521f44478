package app.executor

import app.di.DependencyContainer
import app.hilt.ComponentProvider
import app.hilt.QualifiedKey
import java.util.concurrent.Executor

// Each instance wraps the executor registered under one qualifier.
class ExecutorFactory(private val kind: Int) : ComponentProvider<ExecutorRunner> {

  /**
   * One shared instance per qualifier; each maps to a fixed kind that selects the lookup below.
   */
  companion object {
    @JvmField
    val forQualifierA = ExecutorFactory(0)
    @JvmField
    val forQualifierB = ExecutorFactory(1)
    @JvmField
    val forQualifierC = ExecutorFactory(2)
    @JvmField
    val forQualifierD = ExecutorFactory(3)
  }

  /**
   * Throws ClassCastException if the object bound under the key is not an Executor.
   */
  override fun createExecutor(container: DependencyContainer): ExecutorRunner {
    when (kind) {
      0 -> { val executor = (container.get(QualifiedKey(ExecutorQualifierA::class.java, Executor::class.java)) as Executor)
      return ExecutorRunner(executor) }
      1 -> { val executor = (container.get(QualifiedKey(ExecutorQualifierB::class.java, Executor::class.java)) as Executor)
      return ExecutorRunner(executor) }
      2 -> { val executor = (container.get(QualifiedKey(ExecutorQualifierC::class.java, Executor::class.java)) as Executor)
      return ExecutorRunner(executor) }
      else -> { val executor = (container.get(QualifiedKey(ExecutorQualifierD::class.java, Executor::class.java)) as Executor)
      return ExecutorRunner(executor) }
    }
  }
}
