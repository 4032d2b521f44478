package vault.photos

/** The screen PhotosListPresenter shows the photos on (PhotosListFragment). */
interface PhotosListView
