package app.viewmodel

import app.base.BaseRepository
import app.repository.CheckoutFieldsContinuation

class CustomFieldsJob(private val viewModel: FieldEditorViewModel,
                      private val fieldType: String) {
    suspend fun execute() {
        // Every safeApiCall outcome, error included, is handed to viewModel.checkoutFields.
        viewModel.checkoutFields.i(BaseRepository.safeApiCall(CheckoutFieldsContinuation(viewModel.repository, fieldType, null)))
    }
}
