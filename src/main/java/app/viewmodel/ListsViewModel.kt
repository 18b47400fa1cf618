/*
 * Holds plain lists, a map and LiveData holders with no logic of its own; callers fill and observe
 * them directly. orderLiveData, filterList and filterItems are getters that return resultLiveData,
 * listLiveData and itemsA themselves, so writes through either name reach the same object.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import model.ContentItem
import app.obtanix.android.network.models.filterSort.FilterResponse

class ListsViewModel : ViewModel() {
    val items: ArrayList<Int> = arrayListOf()
    val items2: ArrayList<String> = arrayListOf()
    val items3: HashMap<Int, ContentItem> = hashMapOf()
    val itemsA: ArrayList<ContentItem> = arrayListOf()
    val itemsB: ArrayList<ContentItem> = arrayListOf()
    val pairLiveData = MutableLiveData<Pair<String, List<ContentItem>>>()
    val resultLiveData: MutableLiveData<Triple<String, String, Boolean>> = MutableLiveData()
    val listLiveData: MutableLiveData<List<ContentItem>> = MutableLiveData()
    val filterResponses = ArrayList<FilterResponse>()
    val orderLiveData get() = resultLiveData
    val filterList get() = listLiveData
    val filterItems get() = itemsA

}
