package app.repository

/** The post detail screen's repository: the detail repository under the name that screen uses. */
typealias PostDetailRepository = DetailsRepository
