package n7

/**
 * The texts of an [AccountSheetDialog]: a null [title], [message] or [positiveText] leaves the sheet's
 * own default; with [cancelable] false only the sheet's buttons close it.
 */
class DetailsViewModel(
    var title: String? = null,
    var message: String? = null,
    var positiveText: String? = null,
    var cancelable: Boolean = true
)
