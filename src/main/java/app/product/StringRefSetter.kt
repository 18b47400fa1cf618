package app.product

import kotlin.jvm.internal.Ref

// Stores each received string in the given reference.
fun StringRefSetter(ref: Ref.ObjectRef<String>): (String) -> Unit {
    // The reference holds only the last string; earlier ones are overwritten.
    return { ref.element = it }
}
