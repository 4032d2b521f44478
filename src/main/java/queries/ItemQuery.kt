package queries

/** Queries whose one parameter is an id (the binders read it from the query). */
interface ItemQuery<T> {
    val id: Long
}

interface FolderQuery<T> {
    val id: Long
}

interface ContactQuery<T> {
    val id: Long
}
