package app.viewmodels

/**
 * The product list's sort order and filters, shared by the list and its filter screen: the
 * activity-scoped [app.viewmodel.ListsViewModel].
 */
typealias FilterSortViewModel = app.viewmodel.ListsViewModel
