package bottomsheet

/**
 * What BottomSheetFragmentError shows: a title, a message and its one button, which is an OK
 * button (dismiss) or a close button (its listener closes the app).
 */
class ErrorSheetUIData {
    var title: String = ""
    var message: String = ""
    var buttonText: String = ""
    var isOkButton: Boolean = true
}
