package app.theme

/** The calculator keys' shape, saved by id (btn_shape_key). */
enum class CornerStyle(val id: Int) {
    CIRCLE(1), ROUNDED_SQUARE(2)
}
