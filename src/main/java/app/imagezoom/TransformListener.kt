package app.imagezoom

/** The zoom state shared by the photo pages of one screen (ZoomController). */
interface TransformListener
