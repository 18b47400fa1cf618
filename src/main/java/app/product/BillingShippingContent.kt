package app.product

import android.graphics.Color
import android.graphics.PorterDuffColorFilter
import android.os.Build

import app.common.AppColors
import app.language.AppFonts
import app.common.AppShapes
import app.common.ButtonColors
import app.common.GradientBrush
import app.language.LanguageUtils as Translator
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.countries.CountryDataItem
import app.obtanix.android.network.models.countries.State
import app.obtanix.android.network.models.userProfile.Billing
import app.obtanix.android.network.models.userProfile.Shipping
import app.helpers.StringHelper

/**
 * Draws a billing card and a shipping card from the given addresses. When
 * fragment.showCheckoutActions is set, it also draws an optional create-account toggle and a
 * continue button. Either address may be null; its card still shows its heading and edit icon, but
 * no lines.
 */
class BillingShippingContent(
    val billing: Billing?,
    val shipping: Shipping?,
    val fragment: AddressFragment
) : kf.l_2(2), jf.p_2<s0.j_2, Int, we.m_2> {

    fun render(composer: s0.j_2, changed: Int) {
        // The body is skipped only when (changed and 0xb) is exactly 2 and composer.v() is true.
        // For example, changed = 2 gives 2 and skips, while changed = 3 gives 3 and renders.
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.z()
        } else {
            val modifier = androidx.compose.ui.e_2.a_2.b
            val screenModifier = androidx.compose.foundation.c_2.c(modifier, fragment.backgroundColor)
            // This run of calls, from the key here to the key 2058660585, repeats for every
            // column, row and box below. Each copy keeps the same order of policy, hash, locals,
            // factory, hash check and content. A new nested layout needs the same sequence, and
            // the closing run further down needs matching calls.
            composer.e(-483455358)
            val columnArrangement = c0.c_2.c
            val columnAlignment = e1.a_2.a_3.k
            val screenPolicy = c0.q_2.a(columnArrangement, columnAlignment, composer)
            composer.e(-1323940314)
            val screenHash = m0.d1_2.q(composer)
            val screenLocals = composer.C()
            val screenFactory = z1.e_2.a_2.a()
            val screenContent = x1.t.a(screenModifier)
            if (composer.x() !is s0.d_2) {
                m0.d1_2.u()
            }
            composer.u()
            if (composer.m()) {
                composer.t(screenFactory)
            } else {
                composer.D()
            }
            val screenSetHash = com.google.android.gms.internal.mlkit_common.c_2.e(composer, screenPolicy, composer, screenLocals)
            if (composer.m() || composer.f() != screenHash) {
                c0.j_2.d(screenHash, composer, screenHash, screenSetHash)
            }
            screenContent.c(s0.o2_2.a(composer), composer, 0)
            composer.e(2058660585)

            // Billing card
            val billingFillWidth = androidx.compose.foundation.layout.g_2.f(modifier)
            // 16 is the left, top and right inset of the billing card. The shipping and
            // create-account cards keep the 16 sides but use cardGap on top, so the first card
            // sits further from the edge than the gaps between cards.
            val outerPadding = 16f
            val noPadding = 0f
            val billingPadded = androidx.compose.foundation.layout.f_2.g(billingFillWidth, outerPadding, outerPadding, outerPadding, noPadding)
            val billingCardColor = fragment.cardBackgroundColor
            val mediumSpacing = 10f
            val billingBackground = androidx.compose.foundation.c_2.b(billingPadded, billingCardColor, i0.g_2.a(mediumSpacing))
            val borderWidth = 1f
            // The same rounded shape of radius mediumSpacing is passed to both the background and
            // the border, so the fill and the outline share corners. Change them together.
            val billingCardModifier = androidx.activity.t.h(billingBackground, bi.b1_2.m(borderWidth, fragment.borderColor), i0.g_2.a(mediumSpacing))
            composer.e(693286680)
            val rowArrangement = c0.c_2.a
            val rowAlignment = e1.a_2.a_3.i
            val billingCardPolicy = c0.s1_2.a(rowArrangement, rowAlignment, composer)
            composer.e(-1323940314)
            val billingCardHash = m0.d1_2.q(composer)
            val billingCardLocals = composer.C()
            val billingCardFactory = z1.e_2.a_2.a()
            val billingCardContent = x1.t.a(billingCardModifier)
            if (composer.x() !is s0.d_2) {
                m0.d1_2.u()
            }
            composer.u()
            if (composer.m()) {
                composer.t(billingCardFactory)
            } else {
                composer.D()
            }
            val billingCardSetHash = com.google.android.gms.internal.mlkit_common.c_2.e(composer, billingCardPolicy, composer, billingCardLocals)
            if (composer.m() || composer.f() != billingCardHash) {
                c0.j_2.d(billingCardHash, composer, billingCardHash, billingCardSetHash)
            }
            com.google.android.gms.internal.mlkit_common.c_2.f(0, billingCardContent, s0.o2_2.a(composer), composer, 2058660585)
            val innerPadding = 14f
            val billingColumnModifier = androidx.compose.foundation.layout.f_2.d(modifier, innerPadding)
            composer.e(-483455358)
            val billingColumnPolicy = c0.q_2.a(columnArrangement, columnAlignment, composer)
            composer.e(-1323940314)
            val billingColumnHash = m0.d1_2.q(composer)
            val billingColumnLocals = composer.C()
            val billingColumnFactory = z1.e_2.a_2.a()
            val billingColumnContent = x1.t.a(billingColumnModifier)
            if (composer.x() !is s0.d_2) {
                m0.d1_2.u()
            }
            composer.u()
            if (composer.m()) {
                composer.t(billingColumnFactory)
            } else {
                composer.D()
            }
            val billingColumnSetHash = com.google.android.gms.internal.mlkit_common.c_2.e(composer, billingColumnPolicy, composer, billingColumnLocals)
            if (composer.m() || composer.f() != billingColumnHash) {
                c0.j_2.d(billingColumnHash, composer, billingColumnHash, billingColumnSetHash)
            }
            billingColumnContent.c(s0.o2_2.a(composer), composer, 0)
            composer.e(2058660585)
            val billingHeaderModifier = androidx.compose.foundation.layout.g_2.f(modifier)
            composer.e(693286680)
            val billingHeaderPolicy = c0.s1_2.a(rowArrangement, rowAlignment, composer)
            composer.e(-1323940314)
            val billingHeaderHash = m0.d1_2.q(composer)
            val billingHeaderLocals = composer.C()
            val billingHeaderFactory = z1.e_2.a_2.a()
            val billingHeaderContent = x1.t.a(billingHeaderModifier)
            if (composer.x() !is s0.d_2) {
                m0.d1_2.u()
            }
            composer.u()
            if (composer.m()) {
                composer.t(billingHeaderFactory)
            } else {
                composer.D()
            }
            val billingHeaderSetHash = com.google.android.gms.internal.mlkit_common.c_2.e(composer, billingHeaderPolicy, composer, billingHeaderLocals)
            if (composer.m() || composer.f() != billingHeaderHash) {
                c0.j_2.d(billingHeaderHash, composer, billingHeaderHash, billingHeaderSetHash)
            }
            // The key -492369756 is passed in here, and the slot read from it is compared against
            // the empty marker below.
            var billingTitleState = com.google.android.gms.internal.mlkit_common.d_2.d(0, billingHeaderContent, s0.o2_2.a(composer), composer, 2058660585,
                    -492369756)
            // Marker of an empty remembered slot
            val empty = s0.j_2.a_2.a
            // The title state is created only when the slot is empty, seeded with the untranslated
            // billing string. Later passes reuse the stored state, so this initial value is read
            // just once per slot.
            if (billingTitleState == empty) {
                billingTitleState = a6.a_2.L(fragment.getString(R.string.billing))
                composer.E(billingTitleState)
            }
            composer.I()
            val billingTitle = billingTitleState as s0.h1_2<String>
            // The untranslated string is read again on every pass and handed to
            // Translator.translate. Only the setter decides what ends up in billingTitle.
            val billingText = fragment.getString(R.string.billing)
            composer.e(1157296644)
            val billingTitleChanged = composer.K(billingTitle)
            var billingTitleSetter = composer.f()
            // The setter is rebuilt only when composer.K(billingTitle) reports true or nothing is
            // stored yet. Otherwise the same BillingTitleSetter instance is passed to
            // Translator.translate on every pass.
            if (billingTitleChanged || billingTitleSetter == empty) {
                billingTitleSetter = BillingTitleSetter(billingTitle)
                composer.E(billingTitleSetter)
            }
            composer.I()
            Translator.translate(billingText, billingTitleSetter as jf.l_2<String, we.m_2>)
            val smallPadding = 2f
            val billingTitleModifier = c0.t1_2.a(androidx.compose.foundation.layout.f_2.g(modifier, noPadding, smallPadding, noPadding, noPadding), 1.0f)
            // The heading shows whatever billingTitle holds at this pass, starting with the
            // untranslated string until the setter changes it.
            val billingTitleText = readBillingName(billingTitle)
            val billingTitleFont = AppFonts.fontFamily()
            val billingTitleWeight = l2.b0_2.a_2.a()
            val billingTitleSize = a0.g_2.q(14)
            val billingTitleColor = fragment.headingColor
            m0.o6_2.b(billingTitleText, billingTitleModifier, billingTitleColor, billingTitleSize, null, billingTitleWeight, billingTitleFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0,
                    130960)
            // Only the edit icon is clickable; EditBillingClick receives the fragment.
            val editBillingModifier = androidx.compose.foundation.e_2.c(modifier, EditBillingClick(fragment))
            val billingEditIcon = d2.d_2.a(R.drawable.ic_edit_new, composer)
            val billingIconTint = fragment.iconTint
            // Both branches use the same tint and the same mode value 5. The API 29 check only
            // chooses how the filter is built, so a change to the mode must be made in both
            // branches.
            z.q0_2.a(billingEditIcon, "", editBillingModifier, null, null, 0.0f,
                    k1.n_2(billingIconTint, 5,
                            if (Build.VERSION.SDK_INT >= 29) k1.o_2.a.a(billingIconTint, 5)
                            else PorterDuffColorFilter(k1.y_2.i(billingIconTint), k1.a_2.b(5))), composer, 56, 56)
            // These four calls pair with the header row opened above, whose keys are 693286680,
            // -1323940314 and 2058660585.
            composer.I()
            composer.J()
            composer.I()
            composer.I()
            val billingBodyModifier = androidx.compose.foundation.layout.f_2.g(androidx.compose.foundation.layout.g_2.f(modifier),
                    noPadding, mediumSpacing, noPadding, noPadding)
            composer.e(-483455358)
            val billingBodyPolicy = c0.q_2.a(columnArrangement, columnAlignment, composer)
            composer.e(-1323940314)
            val billingBodyHash = m0.d1_2.q(composer)
            val billingBodyLocals = composer.C()
            val billingBodyFactory = z1.e_2.a_2.a()
            val billingBodyContent = x1.t.a(billingBodyModifier)
            if (composer.x() !is s0.d_2) {
                m0.d1_2.u()
            }
            composer.u()
            if (composer.m()) {
                composer.t(billingBodyFactory)
            } else {
                composer.D()
            }
            val billingBodySetHash = com.google.android.gms.internal.mlkit_common.c_2.e(composer, billingBodyPolicy, composer, billingBodyLocals)
            if (composer.m() || composer.f() != billingBodyHash) {
                c0.j_2.d(billingBodyHash, composer, billingBodyHash, billingBodySetHash)
            }
            m0.v1_2.a(0, billingBodyContent, s0.o2_2.a(composer), composer, 2058660585, -483455358)
            val billingLinesPolicy = c0.q_2.a(columnArrangement, columnAlignment, composer)
            composer.e(-1323940314)
            val billingLinesHash = m0.d1_2.q(composer)
            val billingLinesLocals = composer.C()
            val billingLinesFactory = z1.e_2.a_2.a()
            val billingLinesContent = x1.t.a(modifier)
            if (composer.x() !is s0.d_2) {
                m0.d1_2.u()
            }
            composer.u()
            if (composer.m()) {
                composer.t(billingLinesFactory)
            } else {
                composer.D()
            }
            val billingLinesSetHash = com.google.android.gms.internal.mlkit_common.c_2.e(composer, billingLinesPolicy, composer, billingLinesLocals)
            if (composer.m() || composer.f() != billingLinesHash) {
                c0.j_2.d(billingLinesHash, composer, billingLinesHash, billingLinesSetHash)
            }
            m0.v1_2.a(0, billingLinesContent, s0.o2_2.a(composer), composer, 2058660585, -949380128)
            if (billing != null) {
                // The name joins only the non-empty parts with one space. "Ana" and "" gives
                // "Ana", "" and "Ruiz" gives "Ruiz", and two empty parts give "" so the name line
                // is not drawn.
                var fullName: String
                if (billing.first_name.length > 0) {
                    fullName = billing.first_name
                    if (billing.last_name.length > 0) {
                        fullName = fullName + " " + billing.last_name
                    }
                } else if (billing.last_name.length > 0) {
                    fullName = billing.last_name
                } else {
                    fullName = ""
                }
                composer.e(-884756915)
                // The name line has no modifier, so it carries no top gap. Every line after it
                // gets 3.7 on top to separate it from the one before.
                if (fullName.length > 0) {
                    val lineSize = a0.g_2.q(12)
                    val lineFont = AppFonts.fontFamily()
                    val lineWeight = l2.b0_2.a_2.b()
                    m0.o6_2.b(fullName, null, fragment.textColor, lineSize, null, lineWeight, lineFont, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 199680, 0, 130962)
                }
                composer.I()
                composer.e(-884756336)
                // Billing company may be null; null and empty both skip the company line.
                val company = billing.company
                if (!(company == null || company.length == 0)) {
                    val lineModifier = androidx.compose.foundation.layout.f_2.g(modifier, noPadding, 3.7f, noPadding, noPadding)
                    val companyText = billing.company
                    val lineSize = a0.g_2.q(12)
                    val lineFont = AppFonts.fontFamily()
                    val lineWeight = l2.b0_2.a_2.b()
                    m0.o6_2.b(companyText, lineModifier, fragment.textColor, lineSize, null, lineWeight, lineFont, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 199728, 0, 130960)
                }
                composer.I()
                composer.e(-884755653)
                // Email and phone lines appear only on the billing card; the shipping card has
                // neither.
                if (billing.email.length > 0) {
                    val lineModifier = androidx.compose.foundation.layout.f_2.g(modifier, noPadding, 3.7f, noPadding, noPadding)
                    val email = billing.email
                    val lineSize = a0.g_2.q(12)
                    val lineFont = AppFonts.fontFamily()
                    val lineWeight = l2.b0_2.a_2.b()
                    m0.o6_2.b(email, lineModifier, fragment.textColor, lineSize, null, lineWeight, lineFont, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 199728, 0, 130960)
                }
                composer.I()
                composer.e(-884754976)
                if (billing.phone.length > 0) {
                    val lineModifier = androidx.compose.foundation.layout.f_2.g(modifier, noPadding, 3.7f, noPadding, noPadding)
                    val phone = billing.phone
                    val lineSize = a0.g_2.q(12)
                    val lineFont = AppFonts.fontFamily()
                    val lineWeight = l2.b0_2.a_2.b()
                    m0.o6_2.b(phone, lineModifier, fragment.textColor, lineSize, null, lineWeight, lineFont, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 199728, 0, 130960)
                }
                composer.I()
                val addressParts = arrayOf(
                        billing.address_1,
                        billing.address_2,
                        billing.city,
                        billing.state,
                        billing.country,
                        billing.postcode
                )
                // The address block runs only when StringHelper.hasAnyValue accepts the six parts.
                // Otherwise the country lookup is skipped entirely.
                if (StringHelper.hasAnyValue(addressParts)) {
                    // Build a one-line address, resolving country and state codes to names
                    var address: String
                    if (billing.address_1.length > 0) {
                        address = "" + billing.address_1
                    } else {
                        address = ""
                    }
                    if (billing.address_2.length > 0) {
                        address = ag.f_2.d(address, ", ").append(billing.address_2).toString()
                    }
                    if (billing.city.length > 0) {
                        address = ag.f_2.d(address, ", ").append(billing.city).toString()
                    }
                    // The raw codes are the fallback: if no country or state matches below, these
                    // values are shown as they came in.
                    var country = billing.country
                    var state = billing.state
                    // The shared ApiData is created on first use, which is what makes the !! on
                    // the next line hold.
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    // The country list is fetched on every pass that reaches this block.
                    // requireContext throws if the fragment is not attached at that moment.
                    val countries = ApiData.instance!!.getCountries(fragment.requireContext())
                    val matchingCountries = ArrayList<CountryDataItem>()
                    // Every country whose code passes the check against billing.country is
                    // collected, and one item from the matches supplies the displayed name.
                    for (countryItem in countries) {
                        if (zh.k_2.C(countryItem.code, billing.country, true)) {
                            matchingCountries.add(countryItem)
                        }
                    }
                    if (!matchingCountries.isEmpty()) {
                        val countryItem: CountryDataItem = xe.v_2.p0(matchingCountries)
                        country = countryItem.name
                        // States are searched only inside the matched country. An unmatched
                        // country leaves the state as its raw code even when it would match
                        // elsewhere.
                        val states = countryItem.states
                        val matchingStates = ArrayList<State>()
                        for (stateItem in states) {
                            if (zh.k_2.C(stateItem.code, billing.state, true)) {
                                matchingStates.add(stateItem)
                            }
                        }
                        if (!matchingStates.isEmpty()) {
                            val stateItem: State = xe.v_2.p0(matchingStates)
                            state = stateItem.name
                        }
                    }
                    // Whether state and country are appended depends on the original fields, not
                    // on the resolved names. An empty code never adds a ", " even after a lookup.
                    if (billing.state.length > 0) {
                        address = androidx.activity.q_2.j(address, ", ", state)
                    }
                    if (billing.country.length > 0) {
                        address = androidx.activity.q_2.j(address, ", ", country)
                    }
                    var fullAddress = if (billing.postcode.length > 0)
                        ag.f_2.d(address, ", ").append(billing.postcode).toString() else address
                    // This removes the two characters of a leading ", ", left when address_1 was
                    // empty. For example, ", Rome, 00100" becomes "Rome, 00100".
                    if (zh.k_2.K(fullAddress, ", ")) {
                        fullAddress = fullAddress.substring(2)
                    }
                    if (fullAddress.length > 0) {
                        // The address is the last line in the card, so it alone gets smallPadding
                        // below it.
                        val lineModifier = androidx.compose.foundation.layout.f_2.g(modifier, noPadding, 3.7f, noPadding,
                                smallPadding)
                        val lineSize = a0.g_2.q(12)
                        val lineFont = AppFonts.fontFamily()
                        val lineWeight = l2.b0_2.a_2.b()
                        m0.o6_2.b(fullAddress, lineModifier, fragment.textColor, lineSize, null, lineWeight, lineFont, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 199728, 0, 130960)
                    }
                }
            }
            composer.I()
            composer.I()
            composer.J()
            composer.I()
            composer.I()
            composer.I()
            composer.J()
            composer.I()
            composer.I()
            composer.I()
            composer.J()
            composer.I()
            composer.I()
            composer.I()
            composer.J()
            composer.I()
            composer.I()

            // Shipping card
            val shippingFillWidth = androidx.compose.foundation.layout.g_2.f(modifier)
            // cardGap is the vertical space between stacked cards, so it is smaller than the 16
            // used above the first card.
            val cardGap = 9f
            val shippingCardModifier = androidx.activity.t.h(androidx.compose.foundation.c_2.b(androidx.compose.foundation.layout.f_2.g(shippingFillWidth,
                    outerPadding, cardGap, outerPadding, noPadding), fragment.cardBackgroundColor, i0.g_2.a(mediumSpacing)), bi.b1_2.m(borderWidth, fragment.borderColor), i0.g_2.a(mediumSpacing))
            composer.e(693286680)
            val shippingCardPolicy = c0.s1_2.a(rowArrangement, rowAlignment, composer)
            composer.e(-1323940314)
            val shippingCardHash = m0.d1_2.q(composer)
            val shippingCardLocals = composer.C()
            val shippingCardFactory = z1.e_2.a_2.a()
            val shippingCardContent = x1.t.a(shippingCardModifier)
            if (composer.x() !is s0.d_2) {
                m0.d1_2.u()
            }
            composer.u()
            if (composer.m()) {
                composer.t(shippingCardFactory)
            } else {
                composer.D()
            }
            val shippingCardSetHash = com.google.android.gms.internal.mlkit_common.c_2.e(composer, shippingCardPolicy, composer, shippingCardLocals)
            if (composer.m() || composer.f() != shippingCardHash) {
                c0.j_2.d(shippingCardHash, composer, shippingCardHash, shippingCardSetHash)
            }
            com.google.android.gms.internal.mlkit_common.c_2.f(0, shippingCardContent, s0.o2_2.a(composer), composer, 2058660585)
            val shippingColumnModifier = androidx.compose.foundation.layout.f_2.d(modifier, innerPadding)
            composer.e(-483455358)
            val shippingColumnPolicy = c0.q_2.a(columnArrangement, columnAlignment, composer)
            composer.e(-1323940314)
            val shippingColumnHash = m0.d1_2.q(composer)
            val shippingColumnLocals = composer.C()
            val shippingColumnFactory = z1.e_2.a_2.a()
            val shippingColumnContent = x1.t.a(shippingColumnModifier)
            if (composer.x() !is s0.d_2) {
                m0.d1_2.u()
            }
            composer.u()
            if (composer.m()) {
                composer.t(shippingColumnFactory)
            } else {
                composer.D()
            }
            val shippingColumnSetHash = com.google.android.gms.internal.mlkit_common.c_2.e(composer, shippingColumnPolicy, composer, shippingColumnLocals)
            if (composer.m() || composer.f() != shippingColumnHash) {
                c0.j_2.d(shippingColumnHash, composer, shippingColumnHash, shippingColumnSetHash)
            }
            shippingColumnContent.c(s0.o2_2.a(composer), composer, 0)
            composer.e(2058660585)
            val shippingHeaderModifier = androidx.compose.foundation.layout.g_2.f(modifier)
            composer.e(693286680)
            val shippingHeaderPolicy = c0.s1_2.a(rowArrangement, rowAlignment, composer)
            composer.e(-1323940314)
            val shippingHeaderHash = m0.d1_2.q(composer)
            val shippingHeaderLocals = composer.C()
            val shippingHeaderFactory = z1.e_2.a_2.a()
            val shippingHeaderContent = x1.t.a(shippingHeaderModifier)
            if (composer.x() !is s0.d_2) {
                m0.d1_2.u()
            }
            composer.u()
            if (composer.m()) {
                composer.t(shippingHeaderFactory)
            } else {
                composer.D()
            }
            val shippingHeaderSetHash = com.google.android.gms.internal.mlkit_common.c_2.e(composer, shippingHeaderPolicy, composer, shippingHeaderLocals)
            if (composer.m() || composer.f() != shippingHeaderHash) {
                c0.j_2.d(shippingHeaderHash, composer, shippingHeaderHash, shippingHeaderSetHash)
            }
            // The shipping title uses the same remembered-state and setter scheme as the billing
            // title, with its own slot.
            var shippingTitleState = com.google.android.gms.internal.mlkit_common.d_2.d(0, shippingHeaderContent, s0.o2_2.a(composer), composer, 2058660585,
                    -492369756)
            if (shippingTitleState == empty) {
                shippingTitleState = a6.a_2.L(fragment.getString(R.string.shipping))
                composer.E(shippingTitleState)
            }
            composer.I()
            val shippingTitle = shippingTitleState as s0.h1_2<String>
            val shippingText = fragment.getString(R.string.shipping)
            composer.e(1157296644)
            val shippingTitleChanged = composer.K(shippingTitle)
            var shippingTitleSetter = composer.f()
            if (shippingTitleChanged || shippingTitleSetter == empty) {
                shippingTitleSetter = ShippingTitleSetter(shippingTitle)
                composer.E(shippingTitleSetter)
            }
            composer.I()
            Translator.translate(shippingText, shippingTitleSetter as jf.l_2<String, we.m_2>)
            val shippingTitleModifier = c0.t1_2.a(androidx.compose.foundation.layout.f_2.g(modifier, noPadding, 2f, noPadding, noPadding), 1.0f)
            val shippingTitleText = readShippingName(shippingTitle)
            val shippingTitleFont = AppFonts.fontFamily()
            val shippingTitleWeight = l2.b0_2.a_2.a()
            val shippingTitleSize = a0.g_2.q(14)
            val shippingTitleColor = fragment.headingColor
            m0.o6_2.b(shippingTitleText, shippingTitleModifier, shippingTitleColor, shippingTitleSize, null, shippingTitleWeight, shippingTitleFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0,
                    130960)
            val editShippingModifier = androidx.compose.foundation.e_2.c(modifier, EditShippingClick(fragment))
            val shippingEditIcon = d2.d_2.a(R.drawable.ic_edit_new, composer)
            val shippingIconTint = fragment.iconTint
            z.q0_2.a(shippingEditIcon, "", editShippingModifier, null, null, 0.0f,
                    k1.n_2(shippingIconTint, 5,
                            if (Build.VERSION.SDK_INT >= 29) k1.o_2.a.a(shippingIconTint, 5)
                            else PorterDuffColorFilter(k1.y_2.i(shippingIconTint), k1.a_2.b(5))), composer, 56, 56)
            composer.I()
            composer.J()
            composer.I()
            composer.I()
            val shippingBodyModifier = androidx.compose.foundation.layout.f_2.g(androidx.compose.foundation.layout.g_2.f(modifier),
                    noPadding, mediumSpacing, noPadding, noPadding)
            composer.e(-483455358)
            val shippingBodyPolicy = c0.q_2.a(columnArrangement, columnAlignment, composer)
            composer.e(-1323940314)
            val shippingBodyHash = m0.d1_2.q(composer)
            val shippingBodyLocals = composer.C()
            val shippingBodyFactory = z1.e_2.a_2.a()
            val shippingBodyContent = x1.t.a(shippingBodyModifier)
            if (composer.x() !is s0.d_2) {
                m0.d1_2.u()
            }
            composer.u()
            if (composer.m()) {
                composer.t(shippingBodyFactory)
            } else {
                composer.D()
            }
            val shippingBodySetHash = com.google.android.gms.internal.mlkit_common.c_2.e(composer, shippingBodyPolicy, composer, shippingBodyLocals)
            if (composer.m() || composer.f() != shippingBodyHash) {
                c0.j_2.d(shippingBodyHash, composer, shippingBodyHash, shippingBodySetHash)
            }
            m0.v1_2.a(0, shippingBodyContent, s0.o2_2.a(composer), composer, 2058660585, -483455358)
            val shippingLinesPolicy = c0.q_2.a(columnArrangement, columnAlignment, composer)
            composer.e(-1323940314)
            val shippingLinesHash = m0.d1_2.q(composer)
            val shippingLinesLocals = composer.C()
            val shippingLinesFactory = z1.e_2.a_2.a()
            val shippingLinesContent = x1.t.a(modifier)
            if (composer.x() !is s0.d_2) {
                m0.d1_2.u()
            }
            composer.u()
            if (composer.m()) {
                composer.t(shippingLinesFactory)
            } else {
                composer.D()
            }
            val shippingLinesSetHash = com.google.android.gms.internal.mlkit_common.c_2.e(composer, shippingLinesPolicy, composer, shippingLinesLocals)
            if (composer.m() || composer.f() != shippingLinesHash) {
                c0.j_2.d(shippingLinesHash, composer, shippingLinesHash, shippingLinesSetHash)
            }
            m0.v1_2.a(0, shippingLinesContent, s0.o2_2.a(composer), composer, 2058660585, -949370373)
            // The shipping card shows only name, company and address. The address text is built in
            // the same part order and with the same lookups as billing.
            if (shipping != null) {
                var fullName: String
                if (shipping.first_name.length > 0) {
                    fullName = shipping.first_name
                    if (shipping.last_name.length > 0) {
                        fullName = fullName + " " + shipping.last_name
                    }
                } else if (shipping.last_name.length > 0) {
                    fullName = shipping.last_name
                } else {
                    fullName = ""
                }
                // The keys -884747160 and -884746581 differ from the billing ones, so each
                // conditional line has a slot of its own.
                composer.e(-884747160)
                if (fullName.length > 0) {
                    val lineSize = a0.g_2.q(12)
                    val lineFont = AppFonts.fontFamily()
                    val lineWeight = l2.b0_2.a_2.b()
                    m0.o6_2.b(fullName, null, fragment.textColor, lineSize, null, lineWeight, lineFont, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 199680, 0, 130962)
                }
                composer.I()
                composer.e(-884746581)
                if (shipping.company.length > 0) {
                    val lineModifier = androidx.compose.foundation.layout.f_2.g(modifier, noPadding, 3.7f, noPadding, noPadding)
                    val company = shipping.company
                    val lineSize = a0.g_2.q(12)
                    val lineFont = AppFonts.fontFamily()
                    val lineWeight = l2.b0_2.a_2.b()
                    m0.o6_2.b(company, lineModifier, fragment.textColor, lineSize, null, lineWeight, lineFont, 0L, null, null, 0L, 0, false, 0, 0,
                            null, null, composer, 199728, 0, 130960)
                }
                composer.I()
                val addressParts = arrayOf(
                        shipping.address_1,
                        shipping.address_2,
                        shipping.city,
                        shipping.state,
                        shipping.country,
                        shipping.postcode
                )
                if (StringHelper.hasAnyValue(addressParts)) {
                    // Build a one-line address, resolving country and state codes to names
                    var address: String
                    if (shipping.address_1.length > 0) {
                        address = "" + shipping.address_1
                    } else {
                        address = ""
                    }
                    if (shipping.address_2.length > 0) {
                        address = ag.f_2.d(address, ", ").append(shipping.address_2).toString()
                    }
                    if (shipping.city.length > 0) {
                        address = ag.f_2.d(address, ", ").append(shipping.city).toString()
                    }
                    var country = shipping.country
                    var state = shipping.state
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val countries = ApiData.instance!!.getCountries(fragment.requireContext())
                    val matchingCountries = ArrayList<CountryDataItem>()
                    for (countryItem in countries) {
                        if (zh.k_2.C(countryItem.code, shipping.country, true)) {
                            matchingCountries.add(countryItem)
                        }
                    }
                    if (!matchingCountries.isEmpty()) {
                        val countryItem: CountryDataItem = xe.v_2.p0(matchingCountries)
                        country = countryItem.name
                        val states = countryItem.states
                        val matchingStates = ArrayList<State>()
                        for (stateItem in states) {
                            if (zh.k_2.C(stateItem.code, shipping.state, true)) {
                                matchingStates.add(stateItem)
                            }
                        }
                        if (!matchingStates.isEmpty()) {
                            val stateItem: State = xe.v_2.p0(matchingStates)
                            state = stateItem.name
                        }
                    }
                    if (shipping.state.length > 0) {
                        address = androidx.activity.q_2.j(address, ", ", state)
                    }
                    if (shipping.country.length > 0) {
                        address = androidx.activity.q_2.j(address, ", ", country)
                    }
                    if (shipping.postcode.length > 0) {
                        address = ag.f_2.d(address, ", ").append(shipping.postcode).toString()
                    }
                    // The leading ", " is cut off the same way as for billing. Here it is done in
                    // place on address rather than in a second variable.
                    if (zh.k_2.K(address, ", ")) {
                        address = address.substring(2)
                    }
                    if (address.length > 0) {
                        val lineModifier = androidx.compose.foundation.layout.f_2.g(modifier, noPadding, 3.7f, noPadding,
                                smallPadding)
                        val lineSize = a0.g_2.q(12)
                        val lineFont = AppFonts.fontFamily()
                        val lineWeight = l2.b0_2.a_2.b()
                        m0.o6_2.b(address, lineModifier, fragment.textColor, lineSize, null, lineWeight, lineFont, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 199728, 0, 130960)
                    }
                }
            }
            // This run closes the shipping card's nested layouts in the same order as the billing
            // run above. It has to change with them.
            composer.I()
            composer.I()
            composer.J()
            composer.I()
            composer.I()
            composer.I()
            composer.J()
            composer.I()
            composer.I()
            composer.I()
            composer.J()
            composer.I()
            composer.I()
            composer.I()
            composer.J()
            composer.I()
            composer.I()
            if (fragment.showCheckoutActions) {
                composer.e(-492369756)
                var createAccountState = composer.f()
                // The toggle state is seeded once from fragment.createAccountSelected. Later
                // passes reuse the stored state and do not read the fragment field again.
                if (createAccountState == empty) {
                    createAccountState = a6.a_2.L(fragment.createAccountSelected)
                    composer.E(createAccountState)
                }
                composer.I()
                val createAccount = createAccountState as s0.h1_2<Boolean>
                composer.e(-949363731)
                // The create-account card is drawn only when fragment.showCreateAccount is set.
                // The continue button below is drawn whenever checkout actions are shown.
                if (fragment.showCreateAccount) {
                    // The whole card is the click target; CreateAccountToggle receives the
                    // fragment and the same state the radio icon reads.
                    val createAccountModifier = androidx.compose.foundation.e_2.c(androidx.activity.ThemeHelper.layerWithShape(androidx.activity.t.h(androidx.compose.foundation.c_2.b(androidx.compose.foundation.layout.f_2.g(androidx.compose.foundation.layout.g_2.f(modifier),
                            outerPadding, cardGap, outerPadding, noPadding), fragment.cardBackgroundColor, i0.g_2.a(mediumSpacing)), bi.b1_2.m(borderWidth, fragment.borderColor), i0.g_2.a(mediumSpacing)),
                            i0.g_2.a(mediumSpacing)), CreateAccountToggle(fragment, createAccount))
                    val centerVertically = e1.a_2.a_3.j
                    composer.e(693286680)
                    val createAccountPolicy = c0.s1_2.a(c0.c_2.a, centerVertically, composer)
                    composer.e(-1323940314)
                    val createAccountHash = m0.d1_2.q(composer)
                    val createAccountLocals = composer.C()
                    val createAccountFactory = z1.e_2.a_2.a()
                    val createAccountContent = x1.t.a(createAccountModifier)
                    if (composer.x() !is s0.d_2) {
                        m0.d1_2.u()
                    }
                    composer.u()
                    if (composer.m()) {
                        composer.t(createAccountFactory)
                    } else {
                        composer.D()
                    }
                    val createAccountSetHash = com.google.android.gms.internal.mlkit_common.c_2.e(composer, createAccountPolicy, composer, createAccountLocals)
                    if (composer.m() || composer.f() != createAccountHash) {
                        c0.j_2.d(createAccountHash, composer, createAccountHash, createAccountSetHash)
                    }
                    createAccountContent.c(s0.o2_2.a(composer), composer, 0)
                    composer.e(2058660585)
                    // The icon is chosen from createAccount.value on each pass, so it follows the
                    // state held here rather than the fragment.
                    val radioIcon = d2.d_2.a(if (createAccount.value)
                        R.drawable.ic_radio_checked_2
                    else
                        R.drawable.ic_radio_unchecked, composer)
                    val radioSize = 20f
                    z.q0_2.a(radioIcon, "",
                            androidx.compose.foundation.layout.g_2.n(androidx.compose.foundation.layout.f_2.e(modifier, mediumSpacing,
                                    radioSize), radioSize), null, null, 0.0f, null, composer, 440, 120)
                    // The label uses the same once-seeded state and rebuilt-on-change setter as
                    // the card titles.
                    composer.e(-492369756)
                    var accountTextState = composer.f()
                    if (accountTextState == empty) {
                        accountTextState = a6.a_2.L(fragment.getString(R.string.createAccount))
                        composer.E(accountTextState)
                    }
                    composer.I()
                    val accountText = accountTextState as s0.h1_2<String>
                    val accountString = fragment.getString(R.string.createAccount)
                    composer.e(1157296644)
                    val accountTextChanged = composer.K(accountText)
                    var accountTextSetter = composer.f()
                    if (accountTextChanged || accountTextSetter == empty) {
                        accountTextSetter = CreateAccountTextSetter(accountText)
                        composer.E(accountTextSetter)
                    }
                    composer.I()
                    Translator.translate(accountString, accountTextSetter as jf.l_2<String, we.m_2>)
                    val accountLabel = readAccountText(accountText)
                    val accountFont = AppFonts.fontFamily()
                    val accountWeight = l2.b0_2.a_2.b()
                    val accountSize = a0.g_2.q(14)
                    val accountColor = fragment.headingColor
                    m0.o6_2.b(accountLabel, null, accountColor, accountSize, null, accountWeight, accountFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                            199680, 0, 130962)
                    l0.k_2.a(composer)
                }
                composer.I()
                val items = androidx.activity.ThemeHelper.buttonTextColor().a()
                // A null list from a() gives a null firstItem, which is passed as is to
                // AppColors.colorFor.
                val firstItem = items?.get(0)
                val buttonTextColor = AppColors.colorFor(AppColors.buttonText, AppColors.fallback, firstItem)
                val buttonFont = AppFonts.fontFamily()
                val buttonWeight = l2.b0_2.a_2.c()
                val buttonTextSize = a0.g_2.q(14)
                val buttonTextStyle = g2.c0_2(buttonTextColor, buttonTextSize, buttonWeight, buttonFont, 0, 0, 16777176)
                fragment.defaultData.theme?.base_style?.button_color_object?.app_data?.let {
                    androidx.activity.ThemeHelper.gradientFromHeader(it)
                }
                fragment.defaultData.theme?.base_style?.button_color?.let {
                    k1.y_2.b(Color.parseColor(it))
                }
                // The button fill comes from ButtonColors.gradientColors() through
                // GradientBrush.from. The same button shape is used for the background and the
                // last modifier step.
                val buttonBrush = GradientBrush.from(ButtonColors.gradientColors())
                val buttonArea = androidx.compose.foundation.layout.g_2.f(androidx.compose.foundation.layout.f_2.e(modifier,
                        outerPadding, 20f))
                // ContinueClick receives billing and shipping as given, so either may be null when
                // the button is pressed.
                val buttonModifier = androidx.activity.ThemeHelper.layerWithShape(androidx.compose.foundation.e_2.c(androidx.compose.foundation.c_2.a(buttonArea,
                        buttonBrush, AppShapes.buttonShape(), 4), ContinueClick(billing, shipping, fragment)), AppShapes.buttonShape())
                composer.e(733328855)
                // The box takes the alignment e1.a_2.a_3.a with false. The label is positioned
                // separately through boxScope.
                val buttonPolicy = c0.i_2.c(e1.a_2.a_3.a, false, composer)
                composer.e(-1323940314)
                val buttonHash = m0.d1_2.q(composer)
                val buttonLocals = composer.C()
                val buttonFactory = z1.e_2.a_2.a()
                val buttonContent = x1.t.a(buttonModifier)
                if (composer.x() !is s0.d_2) {
                    m0.d1_2.u()
                }
                composer.u()
                if (composer.m()) {
                    composer.t(buttonFactory)
                } else {
                    composer.D()
                }
                val buttonSetHash = com.google.android.gms.internal.mlkit_common.c_2.e(composer, buttonPolicy, composer, buttonLocals)
                if (composer.m() || composer.f() != buttonHash) {
                    c0.j_2.d(buttonHash, composer, buttonHash, buttonSetHash)
                }
                com.google.android.gms.internal.mlkit_common.c_2.f(0, buttonContent, s0.o2_2.a(composer), composer, 2058660585)
                val boxScope = androidx.compose.foundation.layout.c_2.a
                composer.e(-492369756)
                var continueTextState = composer.f()
                if (continueTextState == empty) {
                    continueTextState = a6.a_2.L(fragment.getString(R.string.continue_))
                    composer.E(continueTextState)
                }
                composer.I()
                val continueText = continueTextState as s0.h1_2<String>
                val continueString = fragment.getString(R.string.continue_)
                composer.e(1157296644)
                val continueTextChanged = composer.K(continueText)
                var continueTextSetter = composer.f()
                if (continueTextChanged || continueTextSetter == empty) {
                    continueTextSetter = ContinueTextSetter(continueText)
                    composer.E(continueTextSetter)
                }
                composer.I()
                Translator.translate(continueString, continueTextSetter as jf.l_2<String, we.m_2>)
                val continueLabel = readContinueText(continueText)
                // The label is placed with e1.a_2.a_3.e inside the box and padded by 12.3 on every
                // side. That padding, plus 20 above and below the box, sets the button's height.
                val continueLabelModifier = androidx.compose.foundation.layout.f_2.d(boxScope.b(modifier, e1.a_2.a_3.e),
                        12.3f)
                val continueLabelSize = a0.g_2.q(16)
                // The colour argument is 0L and font arguments are null here, so colour, weight
                // and font come from buttonTextStyle; only the size 16 is passed directly.
                m0.o6_2.b(continueLabel, continueLabelModifier, 0L, continueLabelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, buttonTextStyle, composer, 3072,
                        0, 65524)
                l0.k_2.a(composer)
            }
            l0.k_2.a(composer)
        }
    }

    /**
     * Delegates to render with the same arguments and always returns we.m_2.a.
     */
    override fun invoke(composer: s0.j_2, changed: Int): we.m_2 {
        render(composer, changed)
        return we.m_2.a
    }

    companion object {
        /**
         * Each reader returns the state's value at the moment of the call, so the text drawn is
         * whatever the setter last stored.
         */
        fun readBillingName(billingName: s0.h1_2<String>): String {
            return billingName.value
        }

        fun readShippingName(shippingName: s0.h1_2<String>): String {
            return shippingName.value
        }

        fun readAccountText(accountText: s0.h1_2<String>): String {
            return accountText.value
        }

        fun readContinueText(continueText: s0.h1_2<String>): String {
            return continueText.value
        }
    }
}
