package app.teldario.compose

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.obvomex.baselibrary.teldario.AMSMergeComposeView
import kotlinx.coroutines.CoroutineScope
import model.MergeAppItem

/**
 * Scaffold body: draws the grid and, while showDetail is true, a second box aligned by
 * e1.a_2.a_3.g on top of it.
 */
class ScaffoldBodyLambda(
    val view: AMSMergeComposeView,
    val config: TeldaRioConfig,
    val selectedName: MutableState<String>,
    val coroutineScope: CoroutineScope,
    val scaffoldState: m0.n0_2,
    val showDetail: MutableState<Boolean>,
) : (c0.l1_2, Composer, Int) -> Unit {
    override fun invoke(padding: c0.l1_2, composer: Composer, changed: Int) {
        // Skips the body when the changed bits report no change and the composer allows skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = androidx.compose.ui.e_2.a_2.b
            val fillMaxSize = androidx.compose.foundation.layout.g_2.c
            // Outer box filling the scaffold body
            composer.startReplaceableGroup(733328855)
            val topStart = e1.a_2.a_3.a
            val boxPolicy = c0.i_2.c(topStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val nodeConstructor = z1.e_2.a_2.b_4
            val boxContent = x1.t.a(fillMaxSize)
            // Nodes are emitted only through an Applier; anything else fails here instead of
            // building a broken tree.
            if (composer.applier !is Applier<*>) {
                m0.d1_2.u()
                throw IllegalStateException()
            }
            composer.startReusableNode()
            // Creates the layout node on first composition and reuses the existing one on
            // recomposition.
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = z1.e_2.a_2.f_4
            s0.j3_2.a(composer, boxPolicy, setMeasurePolicy)
            val setLocals = z1.e_2.a_2.e_4
            s0.j3_2.a(composer, boxLocals, setLocals)
            val setKeyHash = z1.e_2.a_2.i
            // The key hash is written only when the node is new or the stored hash differs, so
            // unchanged recompositions skip the write.
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                c0.j_2.d(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            com.google.android.gms.internal.mlkit_common.c_2.f(0, boxContent, s0.o2_2(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.c_2.a
            val selected = selectedName.value
            // A new handler on each recomposition captures the current state holders and scope.
            val onSelect = AppSelectionHandler(coroutineScope, scaffoldState, showDetail, selectedName)
            val selectedState: State<String> = selectedName
            view.TeldaRioGrid(config, selected, onSelect, composer, 4104)
            if (showDetail.value) {
                // Centered box showing the selected app's details
                val centerModifier = boxScope.b(modifier, e1.a_2.a_3.g)
                composer.startReplaceableGroup(733328855)
                val detailPolicy = c0.i_2.c(topStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val detailKeyHash = composer.compoundKeyHash
                val detailLocals = composer.currentCompositionLocalMap
                val detailContent = x1.t.a(centerModifier)
                if (composer.applier !is Applier<*>) {
                    m0.d1_2.u()
                    throw IllegalStateException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                if (androidx.activity.result.d_2.e(composer, detailPolicy, setMeasurePolicy, composer, detailLocals, setLocals) ||
                    composer.rememberedValue() != detailKeyHash
                ) {
                    c0.j_2.d(detailKeyHash, composer, detailKeyHash, setKeyHash)
                }
                com.google.android.gms.internal.mlkit_common.c_2.f(0, detailContent, s0.o2_2(composer), composer, 2058660585)
                // A null app list leaves the detail box empty. When several apps share the
                // selected name, only the first match is shown.
                val apps = view.mergeApps
                if (apps != null) {
                    val matches = ArrayList<MergeAppItem>()
                    for (app in apps) {
                        if (app.name == selectedState.value) {
                            matches.add(app)
                        }
                    }
                    if (!matches.isEmpty()) {
                        view.TeldaRioDetail(matches[0], composer, 72)
                    }
                }
                l0.k_2.a(composer)
            }
            l0.k_2.a(composer)
        }
    }
}
