/*
 * Turns the executors that Firebase components register under four concurrency qualifiers into
 * coroutine dispatchers. Each of the four shared companion instances carries a kind number. When
 * the container calls create, that number picks the qualified Executor to fetch, and the executor
 * is wrapped with asCoroutineDispatcher.
 */
package app.executor

import com.google.firebase.annotations.concurrent.Background as ExecutorQualifierA
import com.google.firebase.annotations.concurrent.Blocking as ExecutorQualifierB
import com.google.firebase.annotations.concurrent.Lightweight as ExecutorQualifierC
import com.google.firebase.annotations.concurrent.UiThread as ExecutorQualifierD
import com.google.firebase.components.ComponentContainer as DependencyContainer
import com.google.firebase.components.ComponentFactory as ComponentProvider
import com.google.firebase.components.Qualified as QualifiedKey
import kotlinx.coroutines.CoroutineDispatcher as ExecutorRunner
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

// Each instance wraps the executor registered under one qualifier.
class ExecutorFactory(private val kind: Int) : ComponentProvider<ExecutorRunner> {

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
   * Every call fetches the executor again and wraps it in a new dispatcher. Any kind other than 0,
   * 1 or 2 falls to the last branch, so kind 7 would also yield the qualifier D executor.
   */
  override fun create(container: DependencyContainer): ExecutorRunner {
    when (kind) {
      // The cast expects the container to return an Executor for this qualifier and Executor type
      // pair.
      0 -> { val executor = (container.get(QualifiedKey(ExecutorQualifierA::class.java, Executor::class.java)) as Executor)
      return executor.asCoroutineDispatcher() }
      1 -> { val executor = (container.get(QualifiedKey(ExecutorQualifierB::class.java, Executor::class.java)) as Executor)
      return executor.asCoroutineDispatcher() }
      2 -> { val executor = (container.get(QualifiedKey(ExecutorQualifierC::class.java, Executor::class.java)) as Executor)
      return executor.asCoroutineDispatcher() }
      else -> { val executor = (container.get(QualifiedKey(ExecutorQualifierD::class.java, Executor::class.java)) as Executor)
      return executor.asCoroutineDispatcher() }
    }
  }
}
