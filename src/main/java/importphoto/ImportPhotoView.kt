package importphoto

/** The import-photo screen as its presenter sees it. */
interface ImportPhotoView
