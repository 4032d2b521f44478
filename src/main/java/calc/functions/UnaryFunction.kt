package calc.functions

import calc.function.PowerKind
import calc.function.SignType

/** A one-argument function key's spec. */
class UnaryFunction(val kind: SignType)

/** A power or root key's spec. */
class BinaryFunction(val kind: PowerKind)

typealias FunctionType = SignType

typealias BinaryFunctionType = PowerKind
