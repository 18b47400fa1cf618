/*
 * Shows a filter screen whose compose-based filter view gets its items from the activity-scoped
 * ListsViewModel, either directly from listLiveData or by turning filterResponses into a two-level
 * tree of term items. When the filter changes, the fragment builds a query string from the
 * selected children. It publishes that string with the selection through pairLiveData and then
 * navigates back. Left title-bar clicks go to setTitleBarButton.
 */
package app.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import app.obtanix.android.R
import app.obtanix.android.databinding.FragmentProductFilterComposeBinding
import app.obtanix.android.network.models.filterSort.FilterResponse
import app.filter.FilterListener
import model.ContentItem as TermItem
import app.repository.ProductListRepository
import app.state.ServiceLocator
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.viewmodel.ListsViewModel
import app.viewmodel.ProductListViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar

class ProductFilterFragment :
    BaseFragment<ProductListViewModel, FragmentProductFilterComposeBinding, ProductListRepository>(),
    FilterListener, TitleBarListener {
    /**
     * Scoped to the activity, so the selection published here reaches other fragments of the same
     * activity.
     */
    private val filterViewModel: ListsViewModel by activityViewModels()
    override val application get() = requireActivity().application
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =  FragmentProductFilterComposeBinding.inflate(inflater, container, false)

    /**
     * Only items whose level is above this value are read as attribute groups; level-zero items
     * add nothing to the query.
     */
    private val defaultIndex = 0

    override fun onSearchTextChanged(textValue: String) {

    }
    override fun onFilterCleared() {
    }
    override fun onFilterListCleared() {

    }
    override fun onLeftButtonClick(titleBarAction: AMSTitleBar.LeftButton) {
        setTitleBarButton(titleBarAction,this)
    }

    override fun onRightButtonClick(ac: AMSTitleBar.RightButton) {
    }

    /**
     * Each response becomes a parent item with one child per value, and each child's id is the
     * term_id as text. For example, response "color" with terms 5 and 9 gives parent "color" with
     * children "5" and "9".
     */
    override fun applyFiltersToView() {
        val filters: ArrayList<FilterResponse> = filterViewModel.filterResponses
        val listw: ArrayList<TermItem> = ArrayList<TermItem>()
        for (i in filters) {
            val sdb = TermItem()
            sdb.id = i.id
            sdb.label = i.label
            val mkList: ArrayList<TermItem> = ArrayList()
            for (opt in i.values) {
                val o = TermItem()
                o.label = opt.label
                o.id = opt.term_id.toString()
                mkList.add(o)
            }
            sdb.children = mkList
            listw.add(sdb)
        }
        val filterView = binding.filterComposeView
        filterView.items = listw.toMutableList()
        filterView.refresh()
    }

    override val navigator get() = ProductListRepository(ServiceLocator.buildApi(disposables))
    override fun getViewModelClass() = ProductListViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.filterComposeView.setFilterListener(this)
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setTitleBarStaticHeading(resources.getString(R.string.filter))

        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        filterViewModel.listLiveData.observe(viewLifecycleOwner) {
            val filterView = binding.filterComposeView
            filterView.items = it.toMutableList()
            filterView.refresh()
        }
    }

    override fun onFilterChanged(filters: List<TermItem>) {
        var s = ""
        filters.map {
            if (it.level > defaultIndex) {
                var isAttrValues = false
                val attrValues: ArrayList<String> = arrayListOf()
                // Throws if a group item has null children or a selected child has a null id.
                it.children!!.map {ad->
                    if (ad.selected) {
                        isAttrValues = true
                        attrValues.add(ad.id!!)
                    }
                }
                if (isAttrValues) {
                    // Selected ids 3 and 7 in group "size" print as "[3, 7]", which becomes
                    // "&filter[size]=3,7". With no selection anywhere, the string stays empty.
                    s = "$s&filter[${it.id}]=${attrValues.toString().replace("[", "").replace("]", "").replace(" ", "")}"
                }
                attrValues.clear()
            }
        }
        // Publish the filter query with the selection, then reset the event.
        filterViewModel.pairLiveData.value = Pair(s, filters)
        // Observers get a null right after each pair and must ignore it.
        filterViewModel.pairLiveData.value = null
        activity?.onBackPressedDispatcher?.onBackPressed()
    }



}
