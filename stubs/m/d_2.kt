// Stands in for the appcompat internal whose q() DeferredTask kind 4 defers.
package m

interface d_2 {
    fun q(): Any?
}
