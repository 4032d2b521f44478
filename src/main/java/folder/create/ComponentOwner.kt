package folder.create

/** The create-folder dialog as its presenter sees it. */
interface ComponentOwner
