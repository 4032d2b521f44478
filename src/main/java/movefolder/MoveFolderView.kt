package movefolder

/** The move-to-folder dialog as its presenter sees it. */
interface MoveFolderView
