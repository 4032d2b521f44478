/*
 * Copies every entry of initialExtras' map into this instance's map when constructed.
 */
package app.viewmodel

class MutableCreationExtras(initialExtras: CreationExtras = EmptyCreationExtras) : CreationExtras() {
    init {
        this.map.putAll(initialExtras.map)
    }
}
