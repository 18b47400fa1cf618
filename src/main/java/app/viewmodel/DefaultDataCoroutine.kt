package app.viewmodel

import app.base.BaseRepository
import app.repository.DefaultDataRequest

/**
 * Takes the query as given and passes it straight to the request.
 */
class DefaultDataCoroutine(private val viewModel: DefaultErrorViewModel, private val query: String) {
    suspend fun execute() {
        // Needs the main thread, because assigning value dispatches to observers at once.
        viewModel.defaultDataResult.value = BaseRepository.safeApiCall(
            DefaultDataRequest(viewModel.repository, query)
        )
    }
}
