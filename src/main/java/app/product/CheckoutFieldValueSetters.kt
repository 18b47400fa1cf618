package app.product

/** The checkout's checkbox field keeps its value as the other custom fields do. */
typealias CheckboxValueListener = CheckoutFieldInputHandlerTwo

/** The checkout's radio field keeps the chosen option as the other custom fields do. */
typealias RadioInputSetter = CheckoutFieldInputHandler
