/*
 * Two reusable fold steps chosen by kind. joinElements appends an element's text to a
 * comma-separated string, and addElement merges one element into an accumulated context.
 */
package kotlin.coroutines.context

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor

class ContextFolder(private val kind: Int) : Function2<Any?, Any?, Any?> {

  companion object {
    @JvmField
    val joinElements = ContextFolder(0)
    @JvmField
    val addElement = ContextFolder(1)
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (kind) {
      // The first element is written bare and later ones follow ", ", giving "A, B".
      0 -> return p1.let { val acc = (p1 as String)
      p2.let { val element = (p2 as CoroutineContext.Element)
      if (acc.isEmpty()) element.toString() else acc + ", " + element } }
      else -> return p1.let { val acc = (p1 as CoroutineContext)
      p2.let { val element = (p2 as CoroutineContext.Element)
      // The continuation interceptor, if any, ends up as the outermost element.
      var result: CoroutineContext = element
      // Removing any element with the same key first lets the new element replace it. Example: acc
      // holds X and interceptor I, and Y is added. left keeps both, leftLeft is X, and the result
      // is CombinedContext(I, CombinedContext(Y, X)).
      val left = acc.minusKey(element.key)
      if (left === EmptyCoroutineContext) result
      else {
          val interceptor = left[ContinuationInterceptor]
          if (interceptor == null) CombinedContext(element, left) else {
          val leftLeft = left.minusKey(ContinuationInterceptor)
          if (leftLeft === EmptyCoroutineContext) CombinedContext(interceptor, result)
          else CombinedContext(interceptor, CombinedContext(element, leftLeft))
          }
      } } }
    }
  }
}
