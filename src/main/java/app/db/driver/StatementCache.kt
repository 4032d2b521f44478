/*
 * Holds at most maxSize statements by key and drops the least recently used first. It closes a
 * statement only when it is evicted, not when it is replaced or removed.
 */
package app.db.driver

import android.util.LruCache

class StatementCache(maxSize: Int) : LruCache<Any, Any>(maxSize) {
    override fun entryRemoved(evicted: Boolean, key: Any, oldValue: Any, newValue: Any?) {
        key as Int
        oldValue as Statement
        newValue as Statement?

        if (evicted) oldValue.close()
    }
}
