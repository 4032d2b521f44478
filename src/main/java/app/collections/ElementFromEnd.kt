package app.collections

import app.util.Helpers

/** The i-th element counted from the end (1 = last), as Helpers.elementFromEnd. */
@Suppress("UNCHECKED_CAST")
fun ArrayList<Any>.elementFromEnd(i: Int): Any? = Helpers.elementFromEnd(this as ArrayList<Any?>, i)
