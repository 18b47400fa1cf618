/*
 * Renders a scrolling billing-address form in Jetpack Compose for a BillingDetailsFragment and
 * hands the entered values back to that fragment when the Continue box is tapped. Each time the
 * top column composes, it reads the login flag and pushes profile data, the main country list and
 * locally stored billing data into the fragment's view model. It then seeds one remembered text
 * state per field from that view model. Country and state are free-text fields when there are no
 * options, and tap-to-open dropdowns when there are; picking a country clears the state and
 * changes which states are offered. Labels start as string resources and are replaced through
 * LanguageUtils.translate callbacks, and colors come from the fragment's static getters,
 * ThemeColors and ThemeHelper. Entered text stays in local Compose state until the button passes
 * all eleven values to submitBillingDetails.
 */
package app.product

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import app.language.AppFonts
import app.language.IconLoader
import app.language.AppTheme
import app.language.ThemeColors
import app.language.LanguageUtils
import androidx.compose.ui.graphics.SolidColor
import app.obtanix.android.R
import app.obtanix.android.network.ApiData

/**
 * Holds only the fragment and reads everything else through static accessors on
 * BillingDetailsFragment, such as the view model, colors, country lists and defaults. So the
 * fragment must have those values ready before Content is composed.
 */
internal class BillingContent(private val fragment: BillingDetailsFragment) {

    /**
     * Builds the whole form as one Column. The view-model setup at its top runs on every
     * composition of this column, not once. The remembered field states are created only on the
     * first composition and keep the user's edits across later ones.
     */
    @Composable
    fun Content() {
        // The background modifier comes before verticalScroll, so the color fills the visible
        // viewport while the fields scroll inside it.
        Column(
            modifier = Modifier
                .background(BillingDetailsFragment.getBackgroundColor(fragment))
                .verticalScroll(rememberScrollState())
        ) {
            // Mode 0 is Context.MODE_PRIVATE. A missing key reads as false, so a fresh install is
            // treated as logged out.
            val isLoggedIn = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                .getBoolean("isLoggedIn", false)
            // Tells the view model whether profile data should be used, before the profile and
            // billing data are loaded below.
            BillingDetailsFragment.getViewModel(fragment).setUseProfile(isLoggedIn)

            // Creates the shared ApiData singleton on first use so that the non-null assertion on
            // the next call cannot fail.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // Loads the stored user profile through the ApiData instance and hands it to the view
            // model. This is repeated on every composition of the column.
            BillingDetailsFragment.getViewModel(fragment)
                .setProfileData(ApiData.instance!!.loadUserProfileData(fragment.requireContext()))

            // A null list is turned into the same exception type an unset lateinit property
            // throws, so composition stops instead of passing null to setCountries.
            val mainCountriesList = BillingDetailsFragment.getMainCountriesList(fragment)
                ?: throw UninitializedPropertyAccessException(
                    "lateinit property mainCountriesList has not been initialized"
                )
            // Gives the view model the main country list before billing details are set, so both
            // are present when the billing getters are read below.
            BillingDetailsFragment.getViewModel(fragment).setCountries(mainCountriesList)

            // Repeats the lazy creation of the shared ApiData instance.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // loadLocalBillingData is called on the ApiData class itself, not on the instance, and
            // its result becomes the view model's billing details that seed the fields below.
            BillingDetailsFragment.getViewModel(fragment)
                .setBillingDetails(ApiData.loadLocalBillingData(fragment.requireContext()))

            // Each field's initial text is taken from the view model inside remember, so it is
            // read only once. If the view model's billing data changes later, the fields do not
            // update; they show the user's edits from then on.
            val firstNameState = remember { mutableStateOf(BillingDetailsFragment.getViewModel(fragment).getBillingFirstName()) }
            val lastName = remember { mutableStateOf(BillingDetailsFragment.getViewModel(fragment).getBillingLastName()) }
            val companyNameState = remember { mutableStateOf(BillingDetailsFragment.getViewModel(fragment).getBillingCompany()) }
            val emailValue = remember { mutableStateOf(BillingDetailsFragment.getViewModel(fragment).getBillingEmail()) }
            val phone1State = remember { mutableStateOf(BillingDetailsFragment.getViewModel(fragment).getBillingPhone()) }
            // Holds the country by its display name. That name is later matched against
            // billingCountries to find the states and is what gets submitted.
            val countryState = remember { mutableStateOf(BillingDetailsFragment.getViewModel(fragment).getBillingCountryName()) }
            val address1State = remember { mutableStateOf(BillingDetailsFragment.getViewModel(fragment).getBillingAddress1()) }
            val address2State = remember { mutableStateOf(BillingDetailsFragment.getViewModel(fragment).getBillingAddress2()) }
            val cityState = remember { mutableStateOf(BillingDetailsFragment.getViewModel(fragment).getBillingCity()) }
            // Starts from the saved state name and is cleared to an empty string whenever a
            // different country is picked from the dropdown.
            val stateNameState = remember { mutableStateOf(BillingDetailsFragment.getViewModel(fragment).getBillingStateName()) }
            val postcodeState = remember { mutableStateOf(BillingDetailsFragment.getViewModel(fragment).getBillingPostcode()) }
            // Whether the country dropdown is open
            val isChecked = remember { mutableStateOf(false) }

            // Makes sure the shared ApiData instance exists before loadBillingCountries is called
            // on it with a non-null assertion.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // Loads the billing countries on every composition. Each entry carries a name and a
            // list of states with names.
            val billingCountries = ApiData.instance!!.loadBillingCountries(fragment.requireContext())
            // Keeps only the country names, in load order. This list decides whether the country
            // field is a dropdown and is the list of menu items.
            val arrayList = billingCountries.map { it.name }

            // Whether the state dropdown is open
            val isStateEnabled = remember { mutableStateOf(false) }
            // Remembered list of state names for the selected country. It starts empty, so the
            // state field begins as free text until a matching country is found.
            val isStatesOfCountries = remember { mutableStateOf(ArrayList<String>()) }

            // States of the currently selected country
            val destination = billingCountries.filter { it.name == countryState.value }
            // Uses only the first country whose name equals the current selection. If no country
            // matches, the remembered list is left as it was. For example, selecting "Canada" with
            // states [Alberta, Ontario] sets the list to those two names. Because mutableStateOf
            // compares with structural equality, assigning an equal list again does not count as a
            // change.
            if (!destination.isEmpty()) {
                val states = destination.first().states
                // Runs during composition, so after a country is picked the new state list takes
                // effect on the next pass without any extra trigger.
                isStatesOfCountries.value = states.map { it.name } as ArrayList<String>
            }

            // Size of the dropdown text field, used to match the menu width
            val fixedWidthStateFloat = remember { mutableStateOf(Size.Zero) }

            // Modifier padding takes start, top, end, bottom. Padding comes before background, so
            // the field color fills only the inner area and the 16dp side margins show the column
            // background.
            Row(
                modifier = Modifier
                    .padding(16.dp, 19.7.dp, 16.dp, 0.dp)
                    .background(BillingDetailsFragment.getFieldBackgroundColor(fragment))
            ) {
                // The label starts as the untranslated resource string so something is shown at
                // once. The translate callback below overwrites it.
                val firstNameLabel = remember { mutableStateOf(fragment.getString(R.string.fname_name)) }
                // Called on every recomposition of this row, so the label is re-requested each
                // time and set to whatever the callback last delivered.
                LanguageUtils.translate(fragment.getString(R.string.fname_name)) { firstNameLabel.value = it }
                // The filled TextField's own background and indicator lines are made transparent.
                // The visible outline is the 1dp border with 5dp rounded corners, and the fixed
                // 52dp height keeps every row the same size.
                TextField(
                    value = firstNameState.value,
                    onValueChange = { firstNameState.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, BillingDetailsFragment.getBorderColor(fragment)),
                            RoundedCornerShape(5.dp)
                        )
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = BillingDetailsFragment.getTextColor(fragment),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fieldFontFamily()
                    ),
                    label = { Text(text = firstNameLabel.value, color = BillingDetailsFragment.getTextColor(fragment)) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = BillingDetailsFragment.getCursorColor(fragment),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        placeholderColor = BillingDetailsFragment.getPlaceholderColor(fragment)
                    )
                )
            }

            // Same field layout as the first name, with a 10dp top gap instead of 19.7dp because
            // it follows another field.
            Row(
                modifier = Modifier
                    .padding(16.dp, 10.dp, 16.dp, 0.dp)
                    .background(BillingDetailsFragment.getFieldBackgroundColor(fragment))
            ) {
                val lastNameLabel = remember { mutableStateOf(fragment.getString(R.string.lname_name)) }
                LanguageUtils.translate(fragment.getString(R.string.lname_name)) { lastNameLabel.value = it }
                TextField(
                    value = lastName.value,
                    onValueChange = { lastName.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, BillingDetailsFragment.getBorderColor(fragment)),
                            RoundedCornerShape(5.dp)
                        )
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = BillingDetailsFragment.getTextColor(fragment),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fieldFontFamily()
                    ),
                    label = { Text(text = lastNameLabel.value, color = BillingDetailsFragment.getTextColor(fragment)) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = BillingDetailsFragment.getCursorColor(fragment),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        placeholderColor = BillingDetailsFragment.getPlaceholderColor(fragment)
                    )
                )
            }

            // Company field, built the same way and submitted as the tenth argument.
            Row(
                modifier = Modifier
                    .padding(16.dp, 10.dp, 16.dp, 0.dp)
                    .background(BillingDetailsFragment.getFieldBackgroundColor(fragment))
            ) {
                val companyLabel = remember { mutableStateOf(fragment.getString(R.string.companyOption)) }
                LanguageUtils.translate(fragment.getString(R.string.companyOption)) { companyLabel.value = it }
                TextField(
                    value = companyNameState.value,
                    onValueChange = { companyNameState.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, BillingDetailsFragment.getBorderColor(fragment)),
                            RoundedCornerShape(5.dp)
                        )
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = BillingDetailsFragment.getTextColor(fragment),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fieldFontFamily()
                    ),
                    label = { Text(text = companyLabel.value, color = BillingDetailsFragment.getTextColor(fragment)) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = BillingDetailsFragment.getCursorColor(fragment),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        placeholderColor = BillingDetailsFragment.getPlaceholderColor(fragment)
                    )
                )
            }

            // Draws a 1dp-tall divider between the name block and the contact block. The 19dp
            // vertical padding supplies the spacing above and below the line.
            Canvas(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 19.dp)
                    .fillMaxWidth()
                    .height(1.dp)
            ) {
                // The line runs along the top edge of the canvas from x 0 to its full width, in
                // the border color.
                drawLine(
                    color = BillingDetailsFragment.getBorderColor(fragment),
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f)
                )
            }

            // Top padding is 0 because the divider above already supplies the gap.
            Row(
                modifier = Modifier
                    .padding(16.dp, 0.dp, 16.dp, 0.dp)
                    .background(BillingDetailsFragment.getFieldBackgroundColor(fragment))
            ) {
                val emailLabel = remember { mutableStateOf(fragment.getString(R.string.email)) }
                LanguageUtils.translate(fragment.getString(R.string.email)) { emailLabel.value = it }
                // No keyboardOptions are set here, so the email field uses the default text
                // keyboard.
                TextField(
                    value = emailValue.value,
                    onValueChange = { emailValue.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, BillingDetailsFragment.getBorderColor(fragment)),
                            RoundedCornerShape(5.dp)
                        )
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = BillingDetailsFragment.getTextColor(fragment),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fieldFontFamily()
                    ),
                    label = { Text(text = emailLabel.value, color = BillingDetailsFragment.getTextColor(fragment)) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = BillingDetailsFragment.getCursorColor(fragment),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        placeholderColor = BillingDetailsFragment.getPlaceholderColor(fragment)
                    )
                )
            }

            // Phone row, placed 10dp below the email field.
            Row(
                modifier = Modifier
                    .padding(16.dp, 10.dp, 16.dp, 0.dp)
                    .background(BillingDetailsFragment.getFieldBackgroundColor(fragment))
            ) {
                val phoneLabel = remember { mutableStateOf(fragment.getString(R.string.Phone)) }
                LanguageUtils.translate(fragment.getString(R.string.Phone)) { phoneLabel.value = it }
                // KeyboardType.Number only chooses the on-screen keyboard. onValueChange stores
                // whatever text arrives.
                TextField(
                    value = phone1State.value,
                    onValueChange = { phone1State.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, BillingDetailsFragment.getBorderColor(fragment)),
                            RoundedCornerShape(5.dp)
                        )
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = BillingDetailsFragment.getTextColor(fragment),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fieldFontFamily()
                    ),
                    label = { Text(text = phoneLabel.value, color = BillingDetailsFragment.getTextColor(fragment)) },
                    placeholder = { Text(text = "") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = BillingDetailsFragment.getCursorColor(fragment),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        placeholderColor = BillingDetailsFragment.getPlaceholderColor(fragment)
                    )
                )
            }

            // Second divider, separating the contact fields from the address fields.
            Canvas(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 19.dp)
                    .fillMaxWidth()
                    .height(1.dp)
            ) {
                drawLine(
                    color = BillingDetailsFragment.getBorderColor(fragment),
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f)
                )
            }

            // A Box rather than a Row, so the invisible click overlay and the dropdown menu can be
            // stacked over the text field.
            Box(
                modifier = Modifier
                    .padding(16.dp, 0.dp, 16.dp, 0.dp)
                    .background(BillingDetailsFragment.getFieldBackgroundColor(fragment))
            ) {
                // Translated the same way as the other labels and shared by both branches below.
                val countryLabel = remember { mutableStateOf(fragment.getString(R.string.country)) }
                LanguageUtils.translate(fragment.getString(R.string.country)) { countryLabel.value = it }
                // With no billing countries there is nothing to choose from, so the country is
                // typed in freely.
                if (arrayList.isEmpty()) {
                    // Editable country field, used only when the loaded country list is empty.
                    TextField(
                        value = countryState.value,
                        onValueChange = { countryState.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(
                                BorderStroke(1.dp, BillingDetailsFragment.getBorderColor(fragment)),
                                RoundedCornerShape(5.dp)
                            )
                            .height(52.dp),
                        textStyle = TextStyle(
                            color = BillingDetailsFragment.getTextColor(fragment),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.fieldFontFamily()
                        ),
                        label = { Text(text = countryLabel.value, color = BillingDetailsFragment.getTextColor(fragment)) },
                        placeholder = { Text(text = "") },
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = BillingDetailsFragment.getCursorColor(fragment),
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            placeholderColor = BillingDetailsFragment.getPlaceholderColor(fragment)
                        )
                    )
                } else {
                    // Read-only, so the value changes only through the menu. onGloballyPositioned
                    // stores the field's size in pixels, and the menu below converts that width to
                    // dp so it lines up with the field.
                    TextField(
                        value = countryState.value,
                        onValueChange = { countryState.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(
                                BorderStroke(1.dp, BillingDetailsFragment.getBorderColor(fragment)),
                                RoundedCornerShape(5.dp)
                            )
                            .onGloballyPositioned { coordinates ->
                                fixedWidthStateFloat.value = coordinates.size.toSize()
                            }
                            .height(52.dp),
                        readOnly = true,
                        textStyle = TextStyle(
                            color = BillingDetailsFragment.getTextColor(fragment),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.fieldFontFamily()
                        ),
                        label = { Text(text = countryLabel.value, color = BillingDetailsFragment.getTextColor(fragment)) },
                        placeholder = { Text(text = "") },
                        trailingIcon = {
                            Icon(
                                imageVector = Icons.Filled.ArrowDropDown,
                                contentDescription = null,
                                tint = BillingDetailsFragment.getTextColor(fragment)
                            )
                        },
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = BillingDetailsFragment.getCursorColor(fragment),
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            placeholderColor = BillingDetailsFragment.getPlaceholderColor(fragment)
                        )
                    )
                    // Invisible overlay that opens the dropdown on tap
                    Spacer(
                        modifier = Modifier
                            .matchParentSize()
                            .alpha(0f)
                            .clickable {
                                // Each tap on the overlay flips the menu between open and closed.
                                if (arrayList.isNotEmpty()) {
                                    isChecked.value = !isChecked.value
                                }
                            }
                    )
                    // Menu width comes from the stored size, which is Size.Zero until the first
                    // layout callback has fired, and height is capped at 500dp. Dismissing by
                    // tapping outside closes it.
                    DropdownMenu(
                        expanded = isChecked.value,
                        onDismissRequest = { isChecked.value = false },
                        modifier = Modifier
                            .width(with(LocalDensity.current) { fixedWidthStateFloat.value.width.toDp() })
                            .heightIn(max = 500.dp)
                            .background(BillingDetailsFragment.getDropdownBackgroundColor(fragment))
                    ) {
                        // Choosing a country clears the state name because a state from the
                        // previous country may not exist in the new one. The state list is then
                        // rebuilt by the name match at the top of the column.
                        arrayList.forEach { name ->
                            DropdownMenuItem(onClick = {
                                countryState.value = name
                                stateNameState.value = ""
                                isChecked.value = false
                            }) {
                                // Shows the country name exactly as loaded; that same string is
                                // what countryState holds.
                                Text(text = name, color = BillingDetailsFragment.getTextColor(fragment))
                            }
                        }
                    }
                }
            }

            // First address line, submitted as the sixth argument, right after the country.
            Row(
                modifier = Modifier
                    .padding(16.dp, 10.dp, 16.dp, 0.dp)
                    .background(BillingDetailsFragment.getFieldBackgroundColor(fragment))
            ) {
                val address1Label = remember { mutableStateOf(fragment.getString(R.string.addressLine1)) }
                LanguageUtils.translate(fragment.getString(R.string.addressLine1)) { address1Label.value = it }
                TextField(
                    value = address1State.value,
                    onValueChange = { address1State.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, BillingDetailsFragment.getBorderColor(fragment)),
                            RoundedCornerShape(5.dp)
                        )
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = BillingDetailsFragment.getTextColor(fragment),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fieldFontFamily()
                    ),
                    label = { Text(text = address1Label.value, color = BillingDetailsFragment.getTextColor(fragment)) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = BillingDetailsFragment.getCursorColor(fragment),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        placeholderColor = BillingDetailsFragment.getPlaceholderColor(fragment)
                    )
                )
            }

            Row(
                modifier = Modifier
                    .padding(16.dp, 10.dp, 16.dp, 0.dp)
                    .background(BillingDetailsFragment.getFieldBackgroundColor(fragment))
            ) {
                val address2Label = remember { mutableStateOf(fragment.getString(R.string.addressLin2)) }
                LanguageUtils.translate(fragment.getString(R.string.addressLin2)) { address2Label.value = it }
                TextField(
                    value = address2State.value,
                    onValueChange = { address2State.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, BillingDetailsFragment.getBorderColor(fragment)),
                            RoundedCornerShape(5.dp)
                        )
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = BillingDetailsFragment.getTextColor(fragment),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fieldFontFamily()
                    ),
                    label = { Text(text = address2Label.value, color = BillingDetailsFragment.getTextColor(fragment)) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = BillingDetailsFragment.getCursorColor(fragment),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        placeholderColor = BillingDetailsFragment.getPlaceholderColor(fragment)
                    )
                )
            }

            Row(
                modifier = Modifier
                    .padding(16.dp, 10.dp, 16.dp, 0.dp)
                    .background(BillingDetailsFragment.getFieldBackgroundColor(fragment))
            ) {
                // City field, submitted between the first address line and the state.
                val cityLabel = remember { mutableStateOf(fragment.getString(R.string.city)) }
                LanguageUtils.translate(fragment.getString(R.string.city)) { cityLabel.value = it }
                TextField(
                    value = cityState.value,
                    onValueChange = { cityState.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, BillingDetailsFragment.getBorderColor(fragment)),
                            RoundedCornerShape(5.dp)
                        )
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = BillingDetailsFragment.getTextColor(fragment),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fieldFontFamily()
                    ),
                    label = { Text(text = cityLabel.value, color = BillingDetailsFragment.getTextColor(fragment)) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = BillingDetailsFragment.getCursorColor(fragment),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        placeholderColor = BillingDetailsFragment.getPlaceholderColor(fragment)
                    )
                )
            }

            // A Box so the state field can carry its own overlay and dropdown, just like the
            // country field.
            Box(
                modifier = Modifier
                    .padding(16.dp, 10.dp, 16.dp, 0.dp)
                    .background(BillingDetailsFragment.getFieldBackgroundColor(fragment))
            ) {
                val stateLabel = remember { mutableStateOf(fragment.getString(R.string.state)) }
                LanguageUtils.translate(fragment.getString(R.string.state)) { stateLabel.value = it }
                // An empty state list, when no country has matched or the matched country has no
                // states, gives a free-text state field.
                if (isStatesOfCountries.value.isEmpty()) {
                    // Editable state field for countries without a state list.
                    TextField(
                        value = stateNameState.value,
                        onValueChange = { stateNameState.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(
                                BorderStroke(1.dp, BillingDetailsFragment.getBorderColor(fragment)),
                                RoundedCornerShape(5.dp)
                            )
                            .height(52.dp),
                        textStyle = TextStyle(
                            color = BillingDetailsFragment.getTextColor(fragment),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.fieldFontFamily()
                        ),
                        label = { Text(text = stateLabel.value, color = BillingDetailsFragment.getTextColor(fragment)) },
                        placeholder = { Text(text = "") },
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = BillingDetailsFragment.getCursorColor(fragment),
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            placeholderColor = BillingDetailsFragment.getPlaceholderColor(fragment)
                        )
                    )
                } else {
                    // Writes the same size state as the country field. Both fields fill the same
                    // padded width, so either one's measurement fits both menus.
                    TextField(
                        value = stateNameState.value,
                        onValueChange = { stateNameState.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(
                                BorderStroke(1.dp, BillingDetailsFragment.getBorderColor(fragment)),
                                RoundedCornerShape(5.dp)
                            )
                            .onGloballyPositioned { coordinates ->
                                fixedWidthStateFloat.value = coordinates.size.toSize()
                            }
                            .height(52.dp),
                        textStyle = TextStyle(
                            color = BillingDetailsFragment.getTextColor(fragment),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.fieldFontFamily()
                        ),
                        label = { Text(text = stateLabel.value, color = BillingDetailsFragment.getTextColor(fragment)) },
                        placeholder = { Text(text = "") },
                        trailingIcon = {
                            Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null)
                        },
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            cursorColor = BillingDetailsFragment.getCursorColor(fragment),
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            placeholderColor = BillingDetailsFragment.getPlaceholderColor(fragment)
                        )
                    )
                    // Invisible overlay that opens the dropdown on tap
                    Spacer(
                        modifier = Modifier
                            .matchParentSize()
                            .alpha(0f)
                            .clickable {
                                // Each tap on the overlay toggles the state menu.
                                if (isStatesOfCountries.value.isNotEmpty()) {
                                    isStateEnabled.value = !isStateEnabled.value
                                }
                            }
                    )
                    // Sized and capped exactly like the country menu, and shares its width state.
                    DropdownMenu(
                        expanded = isStateEnabled.value,
                        onDismissRequest = { isStateEnabled.value = false },
                        modifier = Modifier
                            .width(with(LocalDensity.current) { fixedWidthStateFloat.value.width.toDp() })
                            .heightIn(max = 500.dp)
                            .background(BillingDetailsFragment.getDropdownBackgroundColor(fragment))
                    ) {
                        // Choosing a state stores its name and closes the menu. The country and
                        // other fields are left unchanged.
                        isStatesOfCountries.value.forEach { name ->
                            DropdownMenuItem(onClick = {
                                stateNameState.value = name
                                isStateEnabled.value = false
                            }) {
                                Text(text = name, color = BillingDetailsFragment.getTextColor(fragment))
                            }
                        }
                    }
                }
            }

            // Postcode field, submitted as the ninth argument after the state.
            Row(
                modifier = Modifier
                    .padding(16.dp, 10.dp, 16.dp, 0.dp)
                    .background(BillingDetailsFragment.getFieldBackgroundColor(fragment))
            ) {
                val zipCodeLabel = remember { mutableStateOf(fragment.getString(R.string.zipCode)) }
                LanguageUtils.translate(fragment.getString(R.string.zipCode)) { zipCodeLabel.value = it }
                TextField(
                    value = postcodeState.value,
                    onValueChange = { postcodeState.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            BorderStroke(1.dp, BillingDetailsFragment.getBorderColor(fragment)),
                            RoundedCornerShape(5.dp)
                        )
                        .height(52.dp),
                    textStyle = TextStyle(
                        color = BillingDetailsFragment.getTextColor(fragment),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.fieldFontFamily()
                    ),
                    label = { Text(text = zipCodeLabel.value, color = BillingDetailsFragment.getTextColor(fragment)) },
                    placeholder = { Text(text = "") },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = BillingDetailsFragment.getCursorColor(fragment),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        placeholderColor = BillingDetailsFragment.getPlaceholderColor(fragment)
                    )
                )
            }

            // The default-billing toggle appears only when the fragment says so.
            if (BillingDetailsFragment.getShowDefaultBillingOption(fragment)) {
                // Starts as the resource text and is replaced by the translate callback below.
                val defaultBillingText = remember {
                    mutableStateOf(fragment.getString(R.string.change_default_billing_text))
                }
                LanguageUtils.translate(fragment.getString(R.string.change_default_billing_text)) {
                    defaultBillingText.value = it
                }
                // The initial checked state is read from the fragment once. After that, the local
                // state and the fragment are kept in step by the click handler.
                val isDefaultBilling = remember {
                    mutableStateOf(BillingDetailsFragment.getDefaultBillingChecked(fragment))
                }
                // The whole row, icon and text, is the click target.
                Row(
                    modifier = Modifier
                        .padding(16.dp, 20.dp, 16.dp, 0.dp)
                        .clickable {
                            // Flips the local state first, then writes the new value back to the
                            // fragment, so both always hold the same value after a tap.
                            isDefaultBilling.value = !isDefaultBilling.value
                            BillingDetailsFragment.setDefaultBillingChecked(fragment, isDefaultBilling.value)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // painterResource is given a drawable chosen from the checked state and the
                    // current theme.
                    Image(
                        painter = painterResource(
                            if (isDefaultBilling.value) {
                                // When checked, dark theme uses the dark radio drawable and every
                                // other theme uses the light one.
                                if (AppTheme.theme == AppTheme.ThemeMode.DARK) {
                                    R.drawable.ic_radio_checked_2_dark
                                } else {
                                    R.drawable.ic_radio_checked_2
                                }
                            } else {
                                // When unchecked, the drawable comes from ThemeColors instead of a
                                // fixed resource.
                                ThemeColors.getRadioUncheckedIcon()
                            }
                        ),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp)
                    )
                    // No color is passed, so the text uses Text's default color resolution.
                    Text(
                        text = defaultBillingText.value,
                        modifier = Modifier.padding(6.dp, 0.dp, 0.dp, 0.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFonts.labelFontFamily()
                    )
                }
            }

            val currentThemeMode = AppTheme.theme
            // colors may be null. In that case the safe call below passes null as the third
            // argument to resolveColor.
            val colorList = androidx.activity.ThemeHelper.buttonTextColor().colors
            // The button label is bold 14sp. Its color is chosen by resolveColor from white, black
            // and the parsed first entry of the button text colors.
            val buttonTextStyle = TextStyle(
                color = ThemeColors.resolveColor(ThemeColors.white, ThemeColors.black, colorList?.get(0)?.let(ThemeColors::parseColorToken)),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.labelFontFamily()
            )

            // A null value is turned into the lateinit-style exception, which stops composition
            // here.
            val defaultData = BillingDetailsFragment.getDefaultData(fragment)
                ?: throw UninitializedPropertyAccessException("lateinit property defaultData has not been initialized")
            // The safe-call chain stops with null as soon as theme, base_style,
            // button_color_object or app_data is null, and gradientFromHeader runs only when all
            // four are present.
            defaultData.theme?.base_style?.button_color_object?.app_data?.let { androidx.activity.ThemeHelper.gradientFromHeader(it) }

            // Reads the default data again, with the same null check and exception.
            val defaultData1 = BillingDetailsFragment.getDefaultData(fragment)
                ?: throw UninitializedPropertyAccessException("lateinit property defaultData has not been initialized")
            // Color.parseColor throws IllegalArgumentException on a string it does not recognise,
            // so a malformed button_color yields null here. A null anywhere in the
            // chain skips the parse.
            defaultData1.theme?.base_style?.button_color?.let { runCatching { Color(AndroidColor.parseColor(it)) }.getOrNull() }

            // firstOrNull yields null for a null or empty color list, and that null goes to
            // parseColorToken. The brush is a single solid color.
            val buttonBrush = SolidColor(ThemeColors.parseColorToken(androidx.activity.ThemeHelper.buttonColor().colors?.firstOrNull()))
            // The background is painted in the shape from IconLoader. Tapping anywhere in the
            // padded box submits the form.
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 20.dp)
                    .fillMaxWidth()
                    .background(buttonBrush, IconLoader.getShape())
                    .clickable {
                        // Passes the current text of every field, in a positional order that
                        // differs from the screen order: names, email, phone, country, address 1,
                        // city, state, postcode, then company and address 2 last. Changing the
                        // submitBillingDetails signature means keeping this order in step.
                        BillingDetailsFragment.submitBillingDetails(
                            fragment,
                            firstNameState.value,
                            lastName.value,
                            emailValue.value,
                            phone1State.value,
                            countryState.value,
                            address1State.value,
                            cityState.value,
                            stateNameState.value,
                            postcodeState.value,
                            companyNameState.value,
                            address2State.value
                        )
                    }
                    .clip(IconLoader.getShape())
            ) {
                // The button label is translated like the field labels and starts as the resource
                // string.
                val continueLabel = remember { mutableStateOf(fragment.getString(R.string.continue_)) }
                LanguageUtils.translate(fragment.getString(R.string.continue_)) { continueLabel.value = it }
                // The explicit fontSize of 16sp overrides the 14sp in buttonTextStyle. The text is
                // centered in the box with 12.3dp padding.
                Text(
                    text = continueLabel.value,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(12.3.dp),
                    fontSize = 16.sp,
                    style = buttonTextStyle
                )
            }
        }
    }
}
