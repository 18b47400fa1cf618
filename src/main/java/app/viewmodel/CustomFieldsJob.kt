/*
 * Loads checkout fields of one field type and hands the wrapped result to the editor view model's
 * checkoutFields.
 */
package app.viewmodel

import app.base.BaseRepository
import app.repository.getCheckoutFieldsContinuation

class CustomFieldsJob(private val viewModel: FieldEditorViewModel,
                      private val fieldType: String) {
    suspend fun execute() {
        // postValue, unlike assigning value, may be called from any thread, so this line works off
        // the main thread.
        viewModel.checkoutFields.postValue(BaseRepository.safeApiCall { getCheckoutFieldsContinuation(viewModel.repository, fieldType) })
    }
}
