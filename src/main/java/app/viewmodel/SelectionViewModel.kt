/*
 * Tracks selected ids in insertion order and offers three argument-free LiveData events (refresh,
 * clear, delete) for observers to react to.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import java.util.LinkedHashMap

class SelectionViewModel: ViewModel() {
    /**
     * Deselecting stores false rather than removing the key, and re-selecting an id keeps its
     * first position.
     */
    val selectionMap: LinkedHashMap<String, Boolean> = LinkedHashMap()
    val refreshEvent: MutableLiveData<Unit> = MutableLiveData()
    val clearEvent: MutableLiveData<Unit> = MutableLiveData()

    val deleteEvent: MutableLiveData<Unit> = MutableLiveData()

    fun setSelected(id: String, selected: Boolean) {
        selectionMap[id] = selected
    }

    fun triggerRefresh() {
     // Each assignment notifies active observers, even though the value is always Unit. setValue
     // must be called on the main thread.
     refreshEvent.value = Unit
    }

    fun triggerClear() {
      clearEvent.value = Unit
    }

    fun triggerDelete() {
        deleteEvent.value = Unit
    }


}
