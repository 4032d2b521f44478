package app.contact.ui

/** Told how many device contacts are selected after each tap. */
interface ContactsAdapterListener {
    fun onSelectionChanged(count: Int)
}
