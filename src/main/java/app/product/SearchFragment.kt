/*
 * Lets the user search posts, pages, products or custom posts, keeping a search history for each
 * kind that is shown in a list and saved through ApiData. onViewCreated reads the launch arguments
 * into flags that pick one kind: post is checked first, then page, then product, and custom is
 * used when none is set. loadSearchResults then reads that kind's stored history from shared
 * preferences and binds it to a SearchListAdapter. Typing in the title bar or tapping a history
 * row sets searchQuery and calls performSearch, which moves the term to the front of the list,
 * saves it and opens the matching result screen. After loadSearchResults, the history field and
 * the adapter hold the same list object, so performSearch's edits show once its delayed refresh
 * runs.
 */
package app.product

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.BaseFragment
import app.base.BaseRepository
import app.checkout.SearchListAdapter
import app.databinding.ListBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.language.AppTheme
import app.language.ThemeColors
import app.network.ApiInterface
import app.repository.PostListRepository
import app.state.ServiceLocator
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.viewmodel.PostsListViewModel

import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import androidx.compose.ui.graphics.toArgb

/**
 * Shows the saved search history for posts, pages, products or custom posts
 * and opens the matching result list for a search term.
 */
class SearchFragment : BaseFragment<PostsListViewModel, ListBinding, BaseRepository>(), TitleBarListener {
	/**
	 * History lists, one per kind. loadSearchResults fills them and performSearch edits them in
	 * place; the fields for kinds that were not chosen stay null.
	 */
	private var postHistory: ArrayList<String>? = null
	private var pageHistory: ArrayList<String>? = null
	private var customHistory: ArrayList<String>? = null
	private var productHistory: ArrayList<String>? = null
	/**
	 * Set from the "fromSearch" argument. When it is true, the title bar shows a search field and
	 * no right button.
	 */
	private var fromSearch = false
	/**
	 * Kind flags read from the launch arguments. Each method runs exactly one branch, checking
	 * post, then page, then product, and falling back to custom.
	 */
	private var isPostSearch = false
	private var isPageSearch = false
	private var isProductSearch = false
	/**
	 * True when the fragment is launched with "fromBottom". The left button then shows MENU, and a
	 * BACK click goes to the activity's back dispatcher.
	 */
	private var fromBottom = false
	/**
	 * Built by loadSearchResults. performSearch's delayed refresh uses it, so loadSearchResults
	 * must run first.
	 */
	private lateinit var adapter: SearchListAdapter
	/**
	 * Trimmed term of the current search, set either by typing or by tapping a history row.
	 */
	private var searchQuery = ""
	/**
	 * Used only for custom searches, where they are passed on as "rest_base" and "url" to the
	 * result list.
	 */
	private var restBase = ""
	private var baseUrl = ""
	
	
	/**
	 * Reloads the stored history from preferences and rebuilds the adapter.
	 */
	fun onRetry() {
		loadSearchResults()
	}
	
	/**
	 * Records searchQuery in the current kind's history and opens its result screen. The term is
	 * taken out of its old place and put at index 0, so [b, a, c] searched with a becomes [a, b,
	 * c]; remove drops only the first match. The list is then saved through the kind's ApiData
	 * save method, and an ApiData instance is created first if none exists.
	 */
	fun performSearch() {
		val history: ArrayList<String>
		if (isPostSearch) {
			if (postHistory != null) {
				if (postHistory!!.contains(searchQuery)) {
					postHistory!!.remove(searchQuery)
				}
				postHistory!!.add(0, searchQuery)
				if (ApiData.getInstance() == null) {
					ApiData.setInstance(ApiData())
				}
				ApiData.getInstance()!!.savePostSearch(requireContext(), postHistory!!)
			} else {
				// Without a loaded history, a new one-item list is started and saved.
				postHistory = ArrayList()
				postHistory?.add(searchQuery)
				if (ApiData.getInstance() == null) {
					ApiData.setInstance(ApiData())
				}
				ApiData.getInstance()!!.savePostSearch(requireContext(), postHistory!!)
			}
			history = postHistory!!
			if (searchQuery != null) {
				val nextFrag: Fragment = PostComposeListFragment()
				val bundle = Bundle()
				// The post list gets the term both as its search value and as its title.
				bundle.putString("searchValue", searchQuery)
				bundle.putBoolean("fromSearch", true)
				bundle.putString("postTitle", searchQuery)
				bundle.putBoolean("fromSearch", true)
				nextFrag.arguments = bundle
				showFragment(nextFrag)
			}
		} else if (isPageSearch) {
			if (pageHistory != null) {
				if (pageHistory!!.contains(searchQuery)) {
					pageHistory!!.remove(searchQuery)
				}
				pageHistory!!.add(0, searchQuery)
				if (ApiData.getInstance() == null) {
					ApiData.setInstance(ApiData())
				}
				ApiData.getInstance()!!.savePageSearch(requireContext(), pageHistory!!)
			} else {
				pageHistory = ArrayList()
				pageHistory?.add(searchQuery)
				if (ApiData.getInstance() == null) {
					ApiData.setInstance(ApiData())
				}
				ApiData.getInstance()!!.savePageSearch(requireContext(), pageHistory!!)
			}
			history = pageHistory!!
			
			if (searchQuery != null) {
				val nextFrag: Fragment = PageListFragment()
				val bundle = Bundle()
				bundle.putString("searchValue", searchQuery)
				bundle.putBoolean("fromSearch", true)
				bundle.putString("postTitle", searchQuery)
				nextFrag.arguments = bundle
				showFragment(nextFrag)
			}
		} else if (isProductSearch) {
			if (productHistory != null) {
				if (productHistory!!.contains(searchQuery)) {
					productHistory!!.remove(searchQuery)
				}
				productHistory!!.add(0, searchQuery)
				if (ApiData.getInstance() == null) {
					ApiData.setInstance(ApiData())
				}
				ApiData.getInstance()!!.saveProductSearch(requireContext(), productHistory!!)
			} else {
				productHistory = ArrayList()
				productHistory?.add(searchQuery)
				if (ApiData.getInstance() == null) {
					ApiData.setInstance(ApiData())
				}
				ApiData.getInstance()!!.saveProductSearch(requireContext(), productHistory!!)
			}
			history = productHistory!!
			
			if (searchQuery != null) {
				if (ApiData.getInstance() == null) {
					ApiData.setInstance(ApiData())
				}
				// This defaultData supplies only the filter URL; the product URL below is read
				// from ThemeHelper.defaultData.
				val defaultData = ApiData.getInstance()!!.loadDefaultData(requireContext())
				
				// The sort field and direction come from the store settings, so a setting of
				// "price" gives order_by price and order asc.
				val orderBy = defaultSortOrder.first
				val order = defaultSortOrder.second
				
				val nextFrag: Fragment = ProductListComposeFragment()
				val bundle = Bundle()
				// The product URL built next appends the term with Uri.encode, so "red shoe"
				// becomes ?search=red%20shoe.
				bundle.putString("postTitle", searchQuery)
				// the product list URL comes from the globally cached default data
				bundle.putString(
					"product_url",
					androidx.activity.ThemeHelper.defaultData?.api_version_info?.api_ams_wc_get_products?.apiUrl.toString() + "?search=" + Uri.encode(searchQuery)
				)
				bundle.putString("filter_url", defaultData.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl)
				bundle.putString("order", order)
				bundle.putString("order_by", orderBy)
				bundle.putString("productListTitle", searchQuery)
				bundle.putBoolean("is_sticky", true)
				nextFrag.arguments = bundle
				showFragment(nextFrag)
			}
		} else {
			if (customHistory != null) {
				if (customHistory!!.contains(searchQuery)) {
					customHistory!!.remove(searchQuery)
				}
				customHistory!!.add(0, searchQuery)
				if (ApiData.getInstance() == null) {
					ApiData.setInstance(ApiData())
				}
				ApiData.getInstance()!!.saveCustomSearch(requireContext(), customHistory!!)
			} else {
				customHistory = ArrayList()
				customHistory?.add(searchQuery)
				if (ApiData.getInstance() == null) {
					ApiData.setInstance(ApiData())
				}
				ApiData.getInstance()!!.saveCustomSearch(requireContext(), customHistory!!)
			}
			history = customHistory!!
			if (searchQuery != null) {
				val nextFrag: Fragment = CustomPostComposeListFragment()
				val bundle = Bundle()
				bundle.putString("searchValue", searchQuery)
				bundle.putBoolean("fromSearch", true)
				bundle.putString("postTitle", searchQuery)
				// A custom post list needs the rest base and base URL given at launch to build its
				// query.
				bundle.putString("rest_base", restBase)
				bundle.putString("url", baseUrl)
				nextFrag.arguments = bundle
				showFragment(nextFrag)
			}
		}
		// The handler uses the calling thread's looper. The call must come from a thread that has
		// one, such as the main thread, or the !! throws.
		val handler = Handler(Looper.myLooper()!!)
		// After two seconds the adapter redraws the first history.size rows of the shared list,
		// which picks up the reordered term.
		handler.postDelayed({ adapter.notifyItemRangeChanged(0, history.size) }, 2000)
	}
	
	fun onSwipeRefresh() {
		loadSearchResults()
	}
	
	override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
		// A BACK click is passed to the back dispatcher only when the fragment was opened with
		// fromBottom; every other click goes to the base class handler.
		if (fromBottom && button == AMSTitleBar.LeftButton.BACK) {
			activity?.onBackPressedDispatcher?.onBackPressed()
		} else {
			setTitleBarButton(button, this)
		}
	}
	
	
	/**
	 * Taken from the hosting activity, so this fails if the fragment is not attached.
	 */
	override val application: Application get() = requireActivity().application
	
	/**
	 * Inflates fragment_search by hand and builds ListBinding from its two required children. The
	 * root must be a FrameLayout and serves as both root and frame container. If either child is
	 * missing, a NullPointerException names its resource.
	 */
	override fun getViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ListBinding {
		val view = inflater.inflate(R.layout.fragment_search, parent, false)
		val rvSearch = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.rv_search) as RecyclerView?
		if (rvSearch != null) {
			val frameContainer = view as FrameLayout
			val titleBarPosts = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title_bar_posts) as AMSTitleBar?
			if (titleBarPosts != null) {
				return ListBinding(frameContainer, rvSearch, frameContainer, titleBarPosts)
			}
			throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.title_bar_posts)))
		}
		throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.rv_search)))
	}
	
	
	/**
	 * Empty text is ignored. Otherwise the trimmed text is searched at once, on every call.
	 */
	override fun onSearchTextChanged(textValue: String) {
		if (textValue.isNotEmpty()) {
			searchQuery = textValue.trim()
			performSearch()
		}
	}
	
	/**
	 * Builds a new PostListRepository on every access, with an API created against the fragment's
	 * disposables.
	 */
	override val navigator: BaseRepository get() {
		return PostListRepository(ServiceLocator.createApi(disposables) as ApiInterface, null, null)
	}
	
	override fun getViewModelClass(): Class<PostsListViewModel> = PostsListViewModel::class.java
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		val bundle = arguments
		
		bundle?.apply {
			try {
				// A failure while reading the flag is printed, and fromSearch stays false.
				if (containsKey("fromSearch")) {
					fromSearch = getBoolean("fromSearch")
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
		
		if (fromSearch) {
			(binding as ListBinding).titleBar.setRightButton(AMSTitleBar.RightButton.NONE)
			(binding as ListBinding).titleBar.setCenterType(AMSTitleBar.CenterType.SEARCH)
		}
		
		fromBottom = bundle?.getBoolean("fromBottom", false) ?: false
		
		if (fromBottom) {
			(binding as ListBinding).titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
		}
		
		(binding as ListBinding).titleBar.setTitleBarListener(this)
		
		// Only these three flags are kept; custom search is chosen when all three are false.
		isPostSearch = bundle?.getBoolean("search_post", false) ?: false
		isPageSearch = bundle?.getBoolean("search_page", false) ?: false
		bundle?.getBoolean("search_custom", false)
		isProductSearch = bundle?.getBoolean("search_product", false) ?: false
		
		// Both default to empty strings when the arguments are absent.
		restBase = bundle?.getString("rest_base", "") ?: ""
		baseUrl = bundle?.getString("url", "") ?: ""
		
		(binding as ListBinding).frameContainer.setBackgroundColor(
			(
				if (ThemeColors.theme == AppTheme.ThemeMode.DARK) {
					// The background is grey30 in the dark theme and white otherwise, converted
					// from a Compose colour to an ARGB int.
					ThemeColors.grey30
				} else {
					ThemeColors.white
				}
			).toArgb()
		)
		
		// Must run after the flags above are set, because it uses them to choose which history key
		// to read.
		loadSearchResults()
	}
	
	override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
	
	}
	
	/**
	 * Maps the store's default catalog order setting to an (order_by, order) pair for product
	 * results. "price" sorts ascending and the other known values sort descending. An unknown or
	 * missing value falls back to popularity, desc, and without any settings data both parts are
	 * empty strings.
	 */
	val defaultSortOrder: Pair<String, String>
		get() {
			if (ApiData.getInstance() == null) {
				ApiData.setInstance(ApiData())
			}
			
			val settingsData = ApiData.getInstance()!!.loadSettingsData(requireContext())
			
			if (settingsData != null) {
				val defTag = settingsData.filter { it.id == "woocommerce_default_catalog_orderby" }
				
				// Without a settings entry with that ID, the value is null and the fallback ordering
				// applies.
				val value = defTag.firstOrNull()?.value
				
				return when (value) {
					"price" -> Pair("price", "asc")
					"date" -> Pair("date", "desc")
					"rating" -> Pair("rating", "desc")
					"popularity" -> Pair("popularity", "desc")
					"menu_order" -> Pair("menu_order", "desc")
					"price-desc" -> Pair("price-desc", "desc")
					else -> Pair("popularity", "desc")
				}
			}
			return Pair("", "")
		}
	
	/**
	 * Reads the current kind's saved history from the postSearch, pageSearch, productSearch or
	 * customSearch key in CMS_SHARED_PREFERENCES. It parses the text with Gson as a JSON list and
	 * binds it to a new SearchListAdapter with a vertical LinearLayoutManager. A stored value of
	 * "0" means there is no history to parse.
	 */
	fun loadSearchResults() {
		val rvSearch = (binding as ListBinding).recyclerView
		rvSearch.visibility = View.VISIBLE
		
		var obj: Gson
		
		// The hint tells the adapter which kind of history it lists.
		val hint = if (isPostSearch) {
			"post"
		} else if (isPageSearch) {
			"page"
		} else if (isProductSearch) {
			"product"
		} else {
			"custom"
		}
		
		if (isPostSearch) {
			if (ApiData.getInstance() == null) {
				ApiData.setInstance(ApiData())
			}
			
			val fromSharedPreference: String = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
				.getString("postSearch", "").toString()
			
			obj = Gson()
			
			// Post history goes through ApiData.tags: parsed text replaces it, while a stored "0"
			// keeps whatever tags already held.
			if (fromSharedPreference != "0") {
				ApiData.getInstance()!!.tags = obj.fromJson(fromSharedPreference, ArrayList::class.java) as ArrayList<String>?
			}
			
			
			// postHistory and ApiData.tags are now the same list, so performSearch's edits also
			// change tags.
			postHistory = ApiData.getInstance()!!.tags
			
			// A null result is replaced with an empty list, so the adapter always receives a list.
			if (postHistory == null)
				postHistory = ArrayList()
			
			// Tapping a row searches that term again, which moves it to the top of the list
			// through performSearch.
			adapter = SearchListAdapter(postHistory!!, requireContext(), onSearchSelected = {
				Log.i("Base Library", "Inside on search click")
				searchQuery = it
				performSearch()
			}, hint = hint)
			
			(binding as ListBinding).recyclerView.layoutManager = LinearLayoutManager(requireContext())
			(binding as ListBinding).recyclerView.adapter = adapter
		} else if (isPageSearch) {
			if (ApiData.getInstance() == null) {
				ApiData.setInstance(ApiData())
			}
			
			val fromSharedPreference = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
				.getString("pageSearch", "").toString()
			var dataList: ArrayList<String> = ArrayList()
			obj = Gson()
			// Both "0" and empty text leave the empty list in place, so parsing runs only on
			// stored JSON.
			if (fromSharedPreference != "0") {
				if (fromSharedPreference.isNotEmpty()) {
					dataList = obj.fromJson(fromSharedPreference, ArrayList::class.java) as ArrayList<String>
				}
			}
			
			
			pageHistory = dataList
			adapter = SearchListAdapter(dataList, requireContext(), onSearchSelected = {
				Log.i("Base Library", "Inside on search click")
				searchQuery = it
				performSearch()
			}, hint = hint)
			
			(binding as ListBinding).recyclerView.layoutManager = LinearLayoutManager(requireContext())
			(binding as ListBinding).recyclerView.adapter = adapter
		} else if (isProductSearch) {
			if (ApiData.getInstance() == null) {
				ApiData.setInstance(ApiData())
			}
			
			val fromSharedPreference = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
				.getString("productSearch", "").toString()
			var dataList: ArrayList<String> = ArrayList()
			
			obj = Gson()
			if (fromSharedPreference != "0") {
				if (fromSharedPreference.isNotEmpty()) {
					dataList = obj.fromJson(fromSharedPreference, ArrayList::class.java) as ArrayList<String>
				}
			}
			
			productHistory = dataList
			
			// An empty parsed list is swapped for a fresh one, which then becomes the adapter's
			// list.
			if (productHistory!!.isEmpty()) {
				productHistory = ArrayList()
			}
			
			
			adapter = SearchListAdapter(productHistory!!, requireContext(), onSearchSelected = {
				Log.i("Base Library", "Inside on search click")
				searchQuery = it
				performSearch()
			}, hint = hint)
			
			(binding as ListBinding).recyclerView.layoutManager = LinearLayoutManager(requireContext())
			(binding as ListBinding).recyclerView.adapter = adapter
		} else {
			if (ApiData.getInstance() == null) {
				ApiData.setInstance(ApiData())
			}
			
			val fromSharedPreference = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
				.getString("customSearch", "").toString()
			var dataList: ArrayList<String> = ArrayList()
			
			obj = Gson()
			if (fromSharedPreference != "0") {
				if (fromSharedPreference.isNotEmpty()) {
					dataList = obj.fromJson(fromSharedPreference, ArrayList::class.java) as ArrayList<String>
				}
			}
			
			customHistory = dataList
			
			if (customHistory!!.isEmpty()) {
				customHistory = ArrayList()
			}
			
			// The custom adapter is bound to the same list object as customHistory.
			adapter = SearchListAdapter(customHistory!!, requireContext(), onSearchSelected = {
				Log.i("Base Library", "Inside on search click")
				searchQuery = it
				performSearch()
			}, hint = hint)
			
			(binding as ListBinding).recyclerView.layoutManager = LinearLayoutManager(requireContext())
			(binding as ListBinding).recyclerView.adapter = adapter
		}
	}
	
	
	companion object {
		const val DEFAULT_POSITION = 0
	}
}
