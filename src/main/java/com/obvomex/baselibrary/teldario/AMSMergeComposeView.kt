package com.obvomex.baselibrary.teldario

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.model.AppItem
import app.teldario.compose.TeldaRioContentLambda
import app.teldario.compose.TeldaRioData
import app.teldario.compose.TeldaRioListener
import coil.compose.AsyncImage

/**
 * The maker's store picker of a multi-store app: a search field over the stores, as a list or a
 * grid as the parent store's settings say, each with the icon or flag, names and address it is
 * set to show, the store in use marked. It draws through app.teldario.compose: under the heading
 * ([TeldaRioContentLambda]) the stores alone, or, when the locations are shown, the stores in a
 * bottom sheet over the locations ([TeldaRioGrid]), a picked location showing its store
 * ([TeldaRioDetail]). A tap on a store reaches the listener's onItemClick, a submitted search its
 * onTextSubmitted.
 */
class AMSMergeComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val composeView = ComposeView(context)

    var listener: TeldaRioListener? = null
        private set

    /** The stores shown, as last given. */
    var mergeApps by mutableStateOf<List<AppItem>?>(null)
        private set
    private var data by mutableStateOf(TeldaRioData())
    private var query by mutableStateOf("")
    var headerBackgroundColor = Color.Transparent
    var isSheetExpanded = true

    init {
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        composeView.setContent { TeldaRioContentLambda(this, data)() }
    }

    fun setTeldaRioListener(listener: TeldaRioListener) {
        this.listener = listener
    }

    /** Shows [stores] with the picker settings of [settings]; no stores asks for the placeholder. */
    fun setStores(stores: List<AppItem>, settings: TeldaRioData) {
        mergeApps = stores
        data = settings
        if (stores.isEmpty()) listener?.showPlaceholder() else listener?.showTeldaRio()
        listener?.onTeldaRioReady()
    }

    @Composable
    fun TeldaRioList() {
        val shown = mergeApps.orEmpty().filter { it.appName.orEmpty().contains(query, ignoreCase = true) }
        Column(Modifier.fillMaxSize()) {
            OutlinedTextField(
                value = query,
                onValueChange = {
                    query = it
                    if (it.isEmpty()) listener?.onSelectionCleared()
                },
                placeholder = { Text("Search") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { listener?.onTextSubmitted(query) }),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
            )
            if (data.layout == 1) {
                LazyVerticalGrid(GridCells.Fixed(2), Modifier.weight(1f)) {
                    items(shown) { TeldaRioDetail(it) }
                }
            } else {
                LazyColumn(Modifier.weight(1f)) {
                    items(shown) { TeldaRioDetail(it) }
                }
            }
        }
    }

    /** The store locations; a tap on one closes the sheet and shows its store. */
    @Composable
    fun TeldaRioGrid(config: TeldaRioData, selected: String, onSelect: (Triple<Boolean, Boolean, String>) -> Unit) {
        LazyColumn(Modifier.fillMaxSize()) {
            items(config.locations.orEmpty()) { location ->
                val place = if (config.showDistance) " (${location.latitude}, ${location.longitude})" else ""
                Text("${location.appName.orEmpty()}, ${location.countryName.orEmpty()}$place",
                    Modifier.fillMaxWidth().clickable { onSelect(Triple(true, true, location.appName.orEmpty())) }.padding(16.dp, 4.dp),
                    fontWeight = if (location.appName == selected) FontWeight.Bold else null)
            }
        }
    }

    /** One store: a tap picks it. */
    @Composable
    fun TeldaRioDetail(store: AppItem) {
        val border = if (store.isSelected) BorderStroke(2.dp, Color(0xFF2E7D32)) else BorderStroke(1.dp, Color.LightGray)
        Row(
            Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .border(border)
                .clickable { listener?.onItemClick(store) }
                .padding(12.dp)
        ) {
            if ((store.showCountryFlag == 1 || store.showAppIcon == 1) && store.imageUrl != null) {
                AsyncImage(store.imageUrl, store.appName, Modifier.size(32.dp).padding(end = 8.dp))
            }
            Column {
                if (store.showAppName != 0) Text(store.appName.orEmpty(), fontWeight = FontWeight.Bold)
                if (store.showCountryName == 1) Text(store.countryName.orEmpty())
                if (store.showSiteUrl == 1) Text(store.storeUrl.orEmpty())
            }
        }
    }
}
