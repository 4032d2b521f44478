package datasource

/** Order of a file list; DEFAULT is the query's own (by name). */
enum class SortOrders { DEFAULT }
