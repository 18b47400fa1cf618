package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.t
import java.util.LinkedHashMap

class SelectionViewModel: ViewModel() {
    /**
     * LinkedHashMap keeps ids in the order they were first set.
     */
    val selectionMap: LinkedHashMap<String, Boolean> = LinkedHashMap()
    val refreshEvent: t<Unit> = t()
    val clearEvent: t<Unit> = t()

    val deleteEvent: t<Unit> = t()

    /**
     * Deselecting stores false rather than removing the id.
     */
    fun setSelected(id: String, selected: Boolean) {
        selectionMap[id] = selected
    }

    fun triggerRefresh() {
     refreshEvent.i(Unit)
    }

    fun triggerClear() {
      clearEvent.i(Unit)
    }

    fun triggerDelete() {
        deleteEvent.i(Unit)
    }


}
