package app.language

/** The home screen's view model, as the base fragment and the host activity import it. */
typealias HomeViewModel = app.viewmodel.DashboardViewModel
