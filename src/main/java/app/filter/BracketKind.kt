package app.filter

/** Which bracket a bracket key types. */
enum class BracketKind { OPEN, CLOSE }

typealias BracketType = BracketKind
