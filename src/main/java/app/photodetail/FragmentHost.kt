package app.photodetail

/** The photo detail screen as its presenter sees it. */
interface FragmentHost
