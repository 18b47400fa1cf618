package app.viewmodel

/** The home screen's view model under the name its fragments and extension functions use. */
typealias HomeViewModel = DashboardViewModel
