package launcher

/** How a folder's files are shown; saved by name in the pref data.pref.list.mode. */
enum class FolderViewMode {
    GRID, LIST
}
