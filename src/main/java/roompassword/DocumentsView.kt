package roompassword

/** How a room password is shared. */
enum class DocumentsView { SMS, EMAIL }
