/*
 * Turns the theme inside a server-supplied DefaultData into GradientBackground values and colour
 * strings for the header, bottom menu and buttons. It also keeps the light/dark and offline
 * choices in the "CMS_SHARED_PREFERENCES" store. applyDefaultData is the entry point: it stores
 * the data, clears every cached gradient, calls the getters to rebuild them and pushes the results
 * into AppTheme. Each getter reads the shared defaultData, returns its cache when filled, and
 * otherwise falls back from a gradient object to a plain colour string to white or black. Until
 * applyDefaultData has run, every getter returns those fallbacks. The companion also holds
 * styleable attribute id arrays, two Compose clipping helpers and a 16-byte block doubling
 * routine.
 */
package androidx.activity

import android.content.Context
import android.graphics.Canvas
import android.os.Looper

import app.obtanix.android.network.models.defaultData.AppData
import app.obtanix.android.network.models.defaultData.AppDataHeader
import app.obtanix.android.network.models.defaultData.DefaultData

import model.AppColor
import model.GradientBackground
import model.GradientBackground.GradientBuilder

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.net.Socket
import java.util.ConcurrentModificationException
import java.util.regex.Pattern

import app.language.AppTheme
import androidx.compose.ui.graphics.graphicsLayer

class ThemeHelper {

	companion object {

		/**
		 * Filled by headerBackground only when a gradient object produced the value, and reset to
		 * null by applyDefaultData. While it is non-null, headerBackground returns it without
		 * reading defaultData again.
		 */
		@JvmField
		var cachedHeaderBackground: GradientBackground? = null

		/**
		 * Filled by bottomMenuBackground from the bottom menu style and reset to null by
		 * applyDefaultData. Solid white fallbacks are never stored here.
		 */
		@JvmField
		var cachedBottomMenuBackground: GradientBackground? = null

		/**
		 * Holds the header text colour as a gradient. Only applyDefaultData writes it, and only
		 * from the text or secondary colour objects; plain colour strings are returned without
		 * caching.
		 */
		@JvmField
		var cachedHeaderTextColor: GradientBackground? = null

		/**
		 * Header icon colour cache, written inside applyDefaultData's labelled iconColor block
		 * from the icon or secondary colour objects only.
		 */
		@JvmField
		var cachedHeaderIconColor: GradientBackground? = null

		/**
		 * The single source every getter reads, and it is set only by applyDefaultData. While it
		 * is null, each getter skips to its cache or its white or black default.
		 */
		@JvmField
		var defaultData: DefaultData? = null

		/**
		 * Button background cache written by buttonColor. The final white fallback is not stored,
		 * so that branch is recomputed on every call.
		 */
		@JvmField
		var cachedButtonColor: GradientBackground? = null

		/**
		 * Button text colour cache written by buttonTextColor. An empty or missing
		 * button_text_color leaves it null and yields black.
		 */
		@JvmField
		var cachedButtonTextColor: GradientBackground? = null

		/**
		 * True only when the stored offline_mode preference allows it and the theme's
		 * enable_offline_mode equals 1. setOfflineMode and applyDefaultData also copy it into
		 * AppTheme.offlineMode.
		 */
		@JvmField
		var offlineMode: Boolean = false

		/**
		 * Each array below lists attribute ids for one widget kind. A TypedArray read against such
		 * an array indexes attributes by their position in it, so inserting or reordering an entry
		 * shifts every later index a reader relies on.
		 */
		@JvmField
		val coordinatorLayoutAttrs =
			intArrayOf(androidx.coordinatorlayout.R.attr.keylines, androidx.coordinatorlayout.R.attr.statusBarBackground)

		@JvmField
		val coordinatorLayoutParamsAttrs = intArrayOf(android.R.attr.layout_gravity, androidx.coordinatorlayout.R.attr.layout_anchor,
			androidx.coordinatorlayout.R.attr.layout_anchorGravity, androidx.coordinatorlayout.R.attr.layout_behavior,
			androidx.coordinatorlayout.R.attr.layout_dodgeInsetEdges, androidx.coordinatorlayout.R.attr.layout_insetEdge,
			androidx.coordinatorlayout.R.attr.layout_keyline)

		@JvmField
		val actionBarAttrs = intArrayOf(androidx.appcompat.R.attr.background,
			androidx.appcompat.R.attr.backgroundSplit,
			androidx.appcompat.R.attr.backgroundStacked,
			androidx.appcompat.R.attr.contentInsetEnd, androidx.appcompat.R.attr.contentInsetEndWithActions,
			androidx.appcompat.R.attr.contentInsetLeft,
			androidx.appcompat.R.attr.contentInsetRight,
			androidx.appcompat.R.attr.contentInsetStart,
			androidx.appcompat.R.attr.contentInsetStartWithNavigation,
			androidx.appcompat.R.attr.customNavigationLayout,
			androidx.appcompat.R.attr.displayOptions, androidx.appcompat.R.attr.divider,
			androidx.appcompat.R.attr.elevation,
			androidx.appcompat.R.attr.height, androidx.appcompat.R.attr.hideOnContentScroll,
			androidx.appcompat.R.attr.homeAsUpIndicator,
			androidx.appcompat.R.attr.homeLayout, androidx.appcompat.R.attr.icon,
			androidx.appcompat.R.attr.indeterminateProgressStyle, androidx.appcompat.R.attr.itemPadding,
			androidx.appcompat.R.attr.logo, androidx.appcompat.R.attr.navigationMode,
			androidx.appcompat.R.attr.popupTheme, androidx.appcompat.R.attr.progressBarPadding,
			androidx.appcompat.R.attr.progressBarStyle, androidx.appcompat.R.attr.subtitle,
			androidx.appcompat.R.attr.subtitleTextStyle, androidx.appcompat.R.attr.title,
			androidx.appcompat.R.attr.titleTextStyle)

		@JvmField
		val layoutGravityAttrs = intArrayOf(android.R.attr.layout_gravity)

		@JvmField
		val minWidthStyleable = intArrayOf(android.R.attr.minWidth)

		@JvmField
		val actionModeAttrs = intArrayOf(androidx.appcompat.R.attr.background,
			androidx.appcompat.R.attr.backgroundSplit,
			androidx.appcompat.R.attr.closeItemLayout,
			androidx.appcompat.R.attr.height, androidx.appcompat.R.attr.subtitleTextStyle,
			androidx.appcompat.R.attr.titleTextStyle)

		@JvmField
		val alertDialogAttrs = intArrayOf(android.R.attr.layout, androidx.appcompat.R.attr.buttonIconDimen,
			androidx.appcompat.R.attr.buttonPanelSideLayout,
			androidx.appcompat.R.attr.listItemLayout, androidx.appcompat.R.attr.listLayout,
			androidx.appcompat.R.attr.multiChoiceItemLayout,
			androidx.appcompat.R.attr.showTitle,
			androidx.appcompat.R.attr.singleChoiceItemLayout)

		@JvmField
		val imageViewAttrs = intArrayOf(android.R.attr.src, androidx.appcompat.R.attr.srcCompat,
			androidx.appcompat.R.attr.tint, androidx.appcompat.R.attr.tintMode)

		@JvmField
		val seekBarAttrs = intArrayOf(android.R.attr.thumb, androidx.appcompat.R.attr.tickMark,
			androidx.appcompat.R.attr.tickMarkTint,
			androidx.appcompat.R.attr.tickMarkTintMode)

		@JvmField
		val textHelperAttrs =
			intArrayOf(android.R.attr.textAppearance, android.R.attr.drawableTop,
				android.R.attr.drawableBottom, android.R.attr.drawableLeft,
				android.R.attr.drawableRight,
				android.R.attr.drawableStart, android.R.attr.drawableEnd)

		@JvmField
		val textViewAttrs = intArrayOf(android.R.attr.textAppearance,
			androidx.appcompat.R.attr.autoSizeMaxTextSize,
			androidx.appcompat.R.attr.autoSizeMinTextSize,
			androidx.appcompat.R.attr.autoSizePresetSizes,
			androidx.appcompat.R.attr.autoSizeStepGranularity,
			androidx.appcompat.R.attr.autoSizeTextType,
			androidx.appcompat.R.attr.drawableBottomCompat,
			androidx.appcompat.R.attr.drawableEndCompat,
			androidx.appcompat.R.attr.drawableLeftCompat,
			androidx.appcompat.R.attr.drawableRightCompat,
			androidx.appcompat.R.attr.drawableStartCompat,
			androidx.appcompat.R.attr.drawableTint,
			androidx.appcompat.R.attr.drawableTintMode,
			androidx.appcompat.R.attr.drawableTopCompat,
			app.obtanix.android.R.attr.emojiCompatEnabled,
			androidx.appcompat.R.attr.firstBaselineToTopHeight,
			androidx.appcompat.R.attr.fontFamily, androidx.appcompat.R.attr.fontVariationSettings,
			androidx.appcompat.R.attr.lastBaselineToBottomHeight,
			androidx.appcompat.R.attr.lineHeight,
			androidx.appcompat.R.attr.textAllCaps, androidx.appcompat.R.attr.textLocale)

		@JvmField
		val themeAttrs = intArrayOf(android.R.attr.windowIsFloating,
			android.R.attr.windowAnimationStyle,
			androidx.appcompat.R.attr.actionBarDivider,
			androidx.appcompat.R.attr.actionBarItemBackground,
			androidx.appcompat.R.attr.actionBarPopupTheme,
			androidx.appcompat.R.attr.actionBarSize,
			androidx.appcompat.R.attr.actionBarSplitStyle,
			androidx.appcompat.R.attr.actionBarStyle,
			androidx.appcompat.R.attr.actionBarTabBarStyle,
			androidx.appcompat.R.attr.actionBarTabStyle,
			androidx.appcompat.R.attr.actionBarTabTextStyle,
			androidx.appcompat.R.attr.actionBarTheme,
			androidx.appcompat.R.attr.actionBarWidgetTheme,
			androidx.appcompat.R.attr.actionButtonStyle,
			androidx.appcompat.R.attr.actionDropDownStyle,
			androidx.appcompat.R.attr.actionMenuTextAppearance,
			androidx.appcompat.R.attr.actionMenuTextColor,
			androidx.appcompat.R.attr.actionModeBackground,
			androidx.appcompat.R.attr.actionModeCloseButtonStyle,
			androidx.appcompat.R.attr.actionModeCloseContentDescription,
			androidx.appcompat.R.attr.actionModeCloseDrawable,
			androidx.appcompat.R.attr.actionModeCopyDrawable,
			androidx.appcompat.R.attr.actionModeCutDrawable,
			androidx.appcompat.R.attr.actionModeFindDrawable,
			androidx.appcompat.R.attr.actionModePasteDrawable,
			androidx.appcompat.R.attr.actionModePopupWindowStyle,
			androidx.appcompat.R.attr.actionModeSelectAllDrawable,
			androidx.appcompat.R.attr.actionModeShareDrawable,
			androidx.appcompat.R.attr.actionModeSplitBackground,
			androidx.appcompat.R.attr.actionModeStyle,
			androidx.appcompat.R.attr.actionModeTheme,
			androidx.appcompat.R.attr.actionModeWebSearchDrawable,
			androidx.appcompat.R.attr.actionOverflowButtonStyle,
			androidx.appcompat.R.attr.actionOverflowMenuStyle,
			androidx.appcompat.R.attr.activityChooserViewStyle,
			androidx.appcompat.R.attr.alertDialogButtonGroupStyle,
			androidx.appcompat.R.attr.alertDialogCenterButtons,
			androidx.appcompat.R.attr.alertDialogStyle,
			androidx.appcompat.R.attr.alertDialogTheme,
			androidx.appcompat.R.attr.autoCompleteTextViewStyle,
			androidx.appcompat.R.attr.borderlessButtonStyle,
			androidx.appcompat.R.attr.buttonBarButtonStyle,
			androidx.appcompat.R.attr.buttonBarNegativeButtonStyle,
			androidx.appcompat.R.attr.buttonBarNeutralButtonStyle,
			androidx.appcompat.R.attr.buttonBarPositiveButtonStyle,
			androidx.appcompat.R.attr.buttonBarStyle,
			androidx.appcompat.R.attr.buttonStyle,
			androidx.appcompat.R.attr.buttonStyleSmall,
			androidx.appcompat.R.attr.checkboxStyle,
			androidx.appcompat.R.attr.checkedTextViewStyle,
			androidx.appcompat.R.attr.colorAccent,
			androidx.appcompat.R.attr.colorBackgroundFloating,
			androidx.appcompat.R.attr.colorButtonNormal,
			androidx.appcompat.R.attr.colorControlActivated,
			androidx.appcompat.R.attr.colorControlHighlight,
			androidx.appcompat.R.attr.colorControlNormal, androidx.appcompat.R.attr.colorError,
			androidx.appcompat.R.attr.colorPrimary,
			androidx.appcompat.R.attr.colorPrimaryDark,
			androidx.appcompat.R.attr.colorSwitchThumbNormal,
			androidx.appcompat.R.attr.controlBackground,
			androidx.appcompat.R.attr.dialogCornerRadius,
			androidx.appcompat.R.attr.dialogPreferredPadding,
			androidx.appcompat.R.attr.dialogTheme,
			androidx.appcompat.R.attr.dividerHorizontal, androidx.appcompat.R.attr.dividerVertical,
			androidx.appcompat.R.attr.dropDownListViewStyle,
			androidx.appcompat.R.attr.dropdownListPreferredItemHeight,
			androidx.appcompat.R.attr.editTextBackground, androidx.appcompat.R.attr.editTextColor,
			androidx.appcompat.R.attr.editTextStyle,
			androidx.appcompat.R.attr.homeAsUpIndicator,
			androidx.appcompat.R.attr.imageButtonStyle,
			androidx.appcompat.R.attr.listChoiceBackgroundIndicator,
			androidx.appcompat.R.attr.listChoiceIndicatorMultipleAnimated,
			androidx.appcompat.R.attr.listChoiceIndicatorSingleAnimated,
			androidx.appcompat.R.attr.listDividerAlertDialog,
			androidx.appcompat.R.attr.listMenuViewStyle,
			androidx.appcompat.R.attr.listPopupWindowStyle,
			androidx.appcompat.R.attr.listPreferredItemHeight,
			androidx.appcompat.R.attr.listPreferredItemHeightLarge,
			androidx.appcompat.R.attr.listPreferredItemHeightSmall,
			androidx.appcompat.R.attr.listPreferredItemPaddingEnd,
			androidx.appcompat.R.attr.listPreferredItemPaddingLeft,
			androidx.appcompat.R.attr.listPreferredItemPaddingRight,
			androidx.appcompat.R.attr.listPreferredItemPaddingStart,
			androidx.appcompat.R.attr.panelBackground,
			androidx.appcompat.R.attr.panelMenuListTheme,
			androidx.appcompat.R.attr.panelMenuListWidth,
			androidx.appcompat.R.attr.popupMenuStyle,
			androidx.appcompat.R.attr.popupWindowStyle,
			androidx.appcompat.R.attr.radioButtonStyle,
			androidx.appcompat.R.attr.ratingBarStyle,
			androidx.appcompat.R.attr.ratingBarStyleIndicator,
			androidx.appcompat.R.attr.ratingBarStyleSmall,
			androidx.appcompat.R.attr.searchViewStyle,
			androidx.appcompat.R.attr.seekBarStyle,
			androidx.appcompat.R.attr.selectableItemBackground,
			androidx.appcompat.R.attr.selectableItemBackgroundBorderless,
			androidx.appcompat.R.attr.spinnerDropDownItemStyle,
			androidx.appcompat.R.attr.spinnerStyle,
			androidx.appcompat.R.attr.switchStyle,
			androidx.appcompat.R.attr.textAppearanceLargePopupMenu,
			androidx.appcompat.R.attr.textAppearanceListItem,
			androidx.appcompat.R.attr.textAppearanceListItemSecondary,
			androidx.appcompat.R.attr.textAppearanceListItemSmall,
			androidx.appcompat.R.attr.textAppearancePopupMenuHeader,
			androidx.appcompat.R.attr.textAppearanceSearchResultSubtitle,
			androidx.appcompat.R.attr.textAppearanceSearchResultTitle,
			androidx.appcompat.R.attr.textAppearanceSmallPopupMenu,
			androidx.appcompat.R.attr.textColorAlertDialogListItem,
			androidx.appcompat.R.attr.textColorSearchUrl,
			androidx.appcompat.R.attr.toolbarNavigationButtonStyle,
			androidx.appcompat.R.attr.toolbarStyle,
			androidx.appcompat.R.attr.tooltipForegroundColor,
			androidx.appcompat.R.attr.tooltipFrameBackground,
			androidx.appcompat.R.attr.viewInflaterClass,
			androidx.appcompat.R.attr.windowActionBar,
			androidx.appcompat.R.attr.windowActionBarOverlay,
			androidx.appcompat.R.attr.windowActionModeOverlay,
			androidx.appcompat.R.attr.windowFixedHeightMajor,
			androidx.appcompat.R.attr.windowFixedHeightMinor,
			androidx.appcompat.R.attr.windowFixedWidthMajor,
			androidx.appcompat.R.attr.windowFixedWidthMinor,
			androidx.appcompat.R.attr.windowMinWidthMajor,
			androidx.appcompat.R.attr.windowMinWidthMinor, androidx.appcompat.R.attr.windowNoTitle)

		@JvmField
		val buttonBarAttrs = intArrayOf(androidx.appcompat.R.attr.allowStacking)

		@JvmField
		val checkedTextViewAttrs = intArrayOf(android.R.attr.checkMark,
			app.obtanix.android.R.attr.checkMarkCompat,
			app.obtanix.android.R.attr.checkMarkTint,
			app.obtanix.android.R.attr.checkMarkTintMode)

		@JvmField
		val compoundButtonAttrs = intArrayOf(android.R.attr.button, androidx.appcompat.R.attr.buttonCompat,
			androidx.appcompat.R.attr.buttonTint, androidx.appcompat.R.attr.buttonTintMode)

		@JvmField
		val linearLayoutAttrs = intArrayOf(android.R.attr.gravity, android.R.attr.orientation,
			android.R.attr.baselineAligned,
			android.R.attr.baselineAlignedChildIndex, android.R.attr.weightSum,
			androidx.appcompat.R.attr.divider, androidx.appcompat.R.attr.dividerPadding,
			androidx.appcompat.R.attr.measureWithLargestChild,
			androidx.appcompat.R.attr.showDividers)

		@JvmField
		val listPopupWindowAttrs = intArrayOf(android.R.attr.dropDownHorizontalOffset,
			android.R.attr.dropDownVerticalOffset)

		@JvmField
		val menuGroupAttrs = intArrayOf(android.R.attr.enabled, android.R.attr.id, android.R.attr.visible,
			android.R.attr.menuCategory, android.R.attr.orderInCategory,
			android.R.attr.checkableBehavior)

		/**
		 * Despite its name, this array holds menu-item attributes such as icon, title, checkable
		 * and showAsAction, not colour values.
		 */
		@JvmField
		val HeaderColors = intArrayOf(android.R.attr.icon, android.R.attr.enabled,
			android.R.attr.id, android.R.attr.checked,
			android.R.attr.visible, android.R.attr.menuCategory,
			android.R.attr.orderInCategory,
			android.R.attr.title, android.R.attr.titleCondensed,
			android.R.attr.alphabeticShortcut,
			android.R.attr.numericShortcut, android.R.attr.checkable,
			android.R.attr.onClick,
			androidx.appcompat.R.attr.actionLayout,
			androidx.appcompat.R.attr.actionProviderClass,
			androidx.appcompat.R.attr.actionViewClass,
			androidx.appcompat.R.attr.alphabeticModifiers,
			androidx.appcompat.R.attr.contentDescription, androidx.appcompat.R.attr.iconTint,
			androidx.appcompat.R.attr.iconTintMode,
			androidx.appcompat.R.attr.numericModifiers,
			androidx.appcompat.R.attr.showAsAction, androidx.appcompat.R.attr.tooltipText)

		@JvmField
		val menuViewAttrs =
			intArrayOf(android.R.attr.windowAnimationStyle, android.R.attr.itemTextAppearance,
				android.R.attr.horizontalDivider,
				android.R.attr.verticalDivider, android.R.attr.headerBackground,
				android.R.attr.itemBackground, android.R.attr.itemIconDisabledAlpha,
				androidx.appcompat.R.attr.preserveIconSpacing,
				androidx.appcompat.R.attr.subMenuArrow)

		@JvmField
		val popupWindowAttrs = intArrayOf(android.R.attr.popupBackground, android.R.attr.popupAnimationStyle,
			androidx.appcompat.R.attr.overlapAnchor)

		@JvmField
		val recycleListViewAttrs =
			intArrayOf(androidx.appcompat.R.attr.paddingBottomNoButtons, androidx.appcompat.R.attr.paddingTopNoTitle)

		@JvmField
		val searchViewAttrs = intArrayOf(android.R.attr.textAppearance, android.R.attr.focusable,
			android.R.attr.maxWidth,
			android.R.attr.text, android.R.attr.hint, android.R.attr.inputType,
			android.R.attr.imeOptions,
			app.obtanix.android.R.attr.animateMenuItems,
			app.obtanix.android.R.attr.animateNavigationIcon,
			app.obtanix.android.R.attr.autoShowKeyboard,
			androidx.appcompat.R.attr.closeIcon,
			androidx.appcompat.R.attr.commitIcon,
			androidx.appcompat.R.attr.defaultQueryHint,
			androidx.appcompat.R.attr.goIcon,
			app.obtanix.android.R.attr.headerLayout,
			app.obtanix.android.R.attr.hideNavigationIcon,
			androidx.appcompat.R.attr.iconifiedByDefault,
			androidx.appcompat.R.attr.layout, androidx.appcompat.R.attr.queryBackground,
			androidx.appcompat.R.attr.queryHint,
			androidx.appcompat.R.attr.searchHintIcon,
			androidx.appcompat.R.attr.searchIcon,
			app.obtanix.android.R.attr.searchPrefixText,
			androidx.appcompat.R.attr.submitBackground,
			androidx.appcompat.R.attr.suggestionRowLayout,
			app.obtanix.android.R.attr.useDrawerArrowDrawable,
			androidx.appcompat.R.attr.voiceIcon)

		@JvmField
		val spinnerAttrs =
			intArrayOf(android.R.attr.entries, android.R.attr.popupBackground, android.R.attr.prompt,
				android.R.attr.dropDownWidth,
				androidx.appcompat.R.attr.popupTheme)

		@JvmField
		val switchAttrs = intArrayOf(android.R.attr.textOn, android.R.attr.textOff,
			android.R.attr.thumb,
			androidx.appcompat.R.attr.showText, androidx.appcompat.R.attr.splitTrack,
			androidx.appcompat.R.attr.switchMinWidth,
			androidx.appcompat.R.attr.switchPadding,
			androidx.appcompat.R.attr.switchTextAppearance,
			androidx.appcompat.R.attr.thumbTextPadding, androidx.appcompat.R.attr.thumbTint,
			androidx.appcompat.R.attr.thumbTintMode,
			androidx.appcompat.R.attr.track, androidx.appcompat.R.attr.trackTint,
			androidx.appcompat.R.attr.trackTintMode)

		@JvmField
		val textAppearanceAttrs = intArrayOf(android.R.attr.textSize, android.R.attr.typeface,
			android.R.attr.textStyle,
			android.R.attr.textColor, android.R.attr.textColorHint,
			android.R.attr.textColorLink,
			android.R.attr.shadowColor, android.R.attr.shadowDx,
			android.R.attr.shadowDy,
			android.R.attr.shadowRadius, android.R.attr.fontFamily,
			android.R.attr.textFontWeight,
			androidx.appcompat.R.attr.fontFamily,
			androidx.appcompat.R.attr.fontVariationSettings,
			androidx.appcompat.R.attr.textAllCaps, androidx.appcompat.R.attr.textLocale)

		@JvmField
		val toolbarAttrs = intArrayOf(android.R.attr.gravity, android.R.attr.minHeight,
			androidx.appcompat.R.attr.buttonGravity,
			androidx.appcompat.R.attr.collapseContentDescription,
			androidx.appcompat.R.attr.collapseIcon,
			androidx.appcompat.R.attr.contentInsetEnd,
			androidx.appcompat.R.attr.contentInsetEndWithActions,
			androidx.appcompat.R.attr.contentInsetLeft,
			androidx.appcompat.R.attr.contentInsetRight,
			androidx.appcompat.R.attr.contentInsetStart,
			androidx.appcompat.R.attr.contentInsetStartWithNavigation,
			androidx.appcompat.R.attr.logo,
			androidx.appcompat.R.attr.logoDescription,
			androidx.appcompat.R.attr.maxButtonHeight, androidx.appcompat.R.attr.menu,
			androidx.appcompat.R.attr.navigationContentDescription,
			androidx.appcompat.R.attr.navigationIcon, androidx.appcompat.R.attr.popupTheme,
			androidx.appcompat.R.attr.subtitle, androidx.appcompat.R.attr.subtitleTextAppearance,
			androidx.appcompat.R.attr.subtitleTextColor,
			androidx.appcompat.R.attr.title,
			androidx.appcompat.R.attr.titleMargin, androidx.appcompat.R.attr.titleMarginBottom,
			androidx.appcompat.R.attr.titleMarginEnd,
			androidx.appcompat.R.attr.titleMarginStart, androidx.appcompat.R.attr.titleMarginTop,
			androidx.appcompat.R.attr.titleMargins,
			androidx.appcompat.R.attr.titleTextAppearance,
			androidx.appcompat.R.attr.titleTextColor)

		@JvmField
		val viewAttrs = intArrayOf(android.R.attr.theme, android.R.attr.focusable,
			androidx.appcompat.R.attr.paddingEnd,
			androidx.appcompat.R.attr.paddingStart, androidx.appcompat.R.attr.theme)

		@JvmField
		val backgroundHelperAttrs = intArrayOf(android.R.attr.background, androidx.appcompat.R.attr.backgroundTint,
			androidx.appcompat.R.attr.backgroundTintMode)

		@JvmField
		val viewStubAttrs = intArrayOf(android.R.attr.id, android.R.attr.layout, android.R.attr.inflatedId)

		/**
		 * A separate ThemeHelper object from secondInstance below; each one is created once, when
		 * the companion is initialised.
		 */
		@JvmField
		val instance = ThemeHelper()

		/**
		 * Holds the resolved mode, so DEFAULT is never left here: loadThemeMode and setThemeMode
		 * both turn it into DARK or LIGHT. Its initial value is LIGHT, and loadThemeMode keeps the
		 * previous value when the stored string is unknown.
		 */
		@JvmField
		var themeMode: AppTheme.ThemeMode = AppTheme.ThemeMode.LIGHT

		@JvmField
		var primaryEnabled: Boolean = true

		@JvmField
		var secondaryEnabled: Boolean = true

		@JvmField
		val secondInstance = ThemeHelper()

		/**
		 * Reads the stored api_theme string, updates themeMode from it and returns themeMode. The
		 * return value is themeMode after any update, not a fresh value, so a stale choice
		 * survives an unrecognised string.
		 */
		@JvmStatic
		fun loadThemeMode(context: Context): AppTheme.ThemeMode {
			// A missing key yields the default "", which matches none of the cases below.
			val string = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
				.getString("api_theme", "")
				.toString()
			// "0" and "Light" both map to LIGHT and "Dark" maps to DARK. An empty or unknown
			// string, for example "", changes nothing and returns the earlier themeMode.
			if (string == "0") {
				themeMode = AppTheme.ThemeMode.LIGHT
			} else if ("Light" == string) {
				themeMode = AppTheme.ThemeMode.LIGHT
			} else if ("Dark" == string) {
				themeMode = AppTheme.ThemeMode.DARK
			} else if ("Default" == string) {
				// Kotlin's infix and binds tighter than ==, so this masks uiMode with 48 and
				// compares the result with 32. These are the platform's night-mode mask and
				// night-yes values, so the system dark setting picks DARK.
				themeMode = if (context.resources.configuration.uiMode and 48 == 32) {
					AppTheme.ThemeMode.DARK
				} else {
					AppTheme.ThemeMode.LIGHT
				}
			}
			return themeMode
		}

		/**
		 * Builds a multi-colour gradient from AppData, copying each colour's hex and alpha plus a
		 * matching location when one exists. Null data or no colours gives a solid white gradient
		 * with alpha "1".
		 */
		@JvmStatic
		fun gradientFromAppData(data: AppData?): GradientBackground {
			if (data != null) {
				val arrayList = ArrayList<AppColor>()
				val colors = data.colors
				val locations = data.locations
				val angle = data.angle
				// The angle stays null when absent, and the builder later receives 0.0f in its
				// place.
				var valueOf: Float? = null
				if (angle != null) {
					valueOf = angle.toFloat()
				}
				val type = data.type
				// A null list and an empty list both skip the loop and reach the white fallback
				// further down.
				if (colors != null && colors.size > 0) {
					val size = colors.size
					for (i in 0 until size) {
						val colors1 = data.colors!![i]
						val appColor = AppColor()
						appColor.hex = colors1.hex
						appColor.alpha = colors1.alpha
						// Locations are matched to colours by index. With colours [A, B] and
						// locations [x], A gets x and B keeps the location AppColor starts with.
						if (locations != null && locations.size > i) {
							appColor.location = locations[i]
						}
						arrayList.add(appColor)
					}
				}
				if (!arrayList.isEmpty()) {
					// Type codes: "linear" gives 2, "circle" gives 3, and a null or any other
					// string, for example "radial", gives 1.
					var i = 1
					if (type != null) {
						if (type == "linear") {
							i = 2
						} else if (type == "circle") {
							i = 3
						}
					}
					// The builder's angle, type and colors are set on GradientBuilder itself, not
					// on a new instance, and build() then reads them. All three must be assigned
					// before each build.
					GradientBuilder.angle = (valueOf ?: 0.0f)
					GradientBuilder.type = i
					GradientBuilder.colors = arrayList
					return GradientBuilder.build()
				}
				return solidGradient("#FFFFFF", "1")
			}
			return solidGradient("#FFFFFF", "1")
		}

		/**
		 * Does the same as gradientFromAppData for an AppDataHeader: per-index locations, type
		 * codes 1/2/3, and solid white when there is no header or there are no colours.
		 */
		@JvmStatic
		fun gradientFromHeader(header: AppDataHeader?): GradientBackground {
			if (header != null) {
				val arrayList = ArrayList<AppColor>()
				val colors = header.colors
				val locations = header.locations
				val angle = header.angle
				var valueOf: Float? = null
				if (angle != null) {
					valueOf = angle.toFloat()
				}
				val type = header.type
				if (colors != null && colors.size > 0) {
					val size = colors.size
					for (i in 0 until size) {
						val colors1 = header.colors!![i]
						val appColor = AppColor()
						appColor.hex = colors1.hex
						appColor.alpha = colors1.alpha
						if (locations != null && locations.size > i) {
							appColor.location = locations[i]
						}
						arrayList.add(appColor)
					}
				}
				if (!arrayList.isEmpty()) {
					var i = 1
					if (type != null) {
						if (type == "linear") {
							i = 2
						} else if (type == "circle") {
							i = 3
						}
					}
					GradientBuilder.angle = (valueOf ?: 0.0f)
					GradientBuilder.type = i
					GradientBuilder.colors = arrayList
					return GradientBuilder.build()
				}
				return solidGradient("#FFFFFF", "1")
			}
			return solidGradient("#FFFFFF", "1")
		}

		/**
		 * Makes a one-colour gradient with type 1 and angle 0. A string without '#' becomes
		 * "#a1a1a1", and a four-character form is widened before use.
		 */
		@JvmStatic
		fun solidGradient(colorStr: String, strAlpha: String): GradientBackground {
			var color = colorStr
			// Any value lacking '#', for example "red" or "ffffff", is replaced outright and keeps
			// no part of the input.
			if (!color.contains("#")) {
				color = "#a1a1a1"
			}
			// Expands the short "#RGB" form to "#RRGGBB".
			if (color.length == 4) {
				// "#abc" becomes "#aabbcc". Strings of other lengths, such as "#12" or "#1234",
				// are left as they are, and so is a four-character string with non-hex digits such
				// as "#xyz".
				val compile = Pattern.compile("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])")
				color = compile.matcher(color).replaceAll("#$1$1$2$2$3$3")
			}
			val arrayList = ArrayList<AppColor>()
			val appColor = AppColor()
			appColor.hex = color
			// A non-numeric alpha throws NumberFormatException out of this method; every call
			// shown in this file passes "1".
			appColor.alpha = strAlpha.toFloat()
			try {
				appColor.location = ""
			} catch (e2: Exception) {
				e2.printStackTrace()
			}
			arrayList.add(appColor)
			// Type 1 with angle 0 and one colour is the form every white and black fallback in
			// this file returns.
			GradientBuilder.angle = 0.0f
			GradientBuilder.type = 1
			GradientBuilder.colors = arrayList
			return GradientBuilder.build()
		}

		/**
		 * Returns null when the data or its colour list is null. Otherwise it always builds with
		 * type 1, whatever data.type says, taking the angle from the data or 0.0f.
		 */
		@JvmStatic
		fun linearGradientFromAppData(data: AppData?): GradientBackground? {
			var gradient: GradientBackground? = null
			if (data != null) {
				val arrayList = ArrayList<AppColor>()
				// Unlike gradientFromAppData, an empty but non-null colour list is not caught
				// here, so build() receives an empty list.
				if (data.colors != null) {
					val colors = data.colors!!
					val locations = data.locations
					val angle = data.angle
					var valueOf: Float? = null
					if (angle != null) {
						valueOf = angle.toFloat()
					}

					val size = colors.size
					for (i in 0 until size) {
						val colors1 = colors[i]
						val appColor = AppColor()
						appColor.hex = colors1.hex
						appColor.alpha = colors1.alpha
						// Missing or shorter location lists leave the later colours without a
						// location, as in gradientFromAppData; any exception from the lookup is
						// printed and the colour is still added.
						if (locations != null) {
							try {
								if (locations.size > i) {
									appColor.location = locations[i]
								}
							} catch (e2: Exception) {
								e2.printStackTrace()
							}
						}
						arrayList.add(appColor)
					}
					GradientBuilder.angle = (valueOf ?: 0.0f)
					GradientBuilder.type = 1
					GradientBuilder.colors = arrayList
					gradient = GradientBuilder.build()
				}
			}
			return gradient
		}

		/**
		 * Does the same as linearGradientFromAppData for an AppDataHeader: null for a null header
		 * or null colours, otherwise type 1 built from every colour.
		 */
		@JvmStatic
		fun linearGradientFromHeader(header: AppDataHeader?): GradientBackground? {
			var gradient: GradientBackground? = null
			if (header != null) {
				val arrayList = ArrayList<AppColor>()
				if (header.colors != null) {
					val colors = header.colors!!
					val locations = header.locations
					val angle = header.angle
					var valueOf: Float? = null
					if (angle != null) {
						valueOf = angle.toFloat()
					}

					val size = colors.size
					for (i in 0 until size) {
						val colors1 = colors[i]
						val appColor = AppColor()
						appColor.hex = colors1.hex
						appColor.alpha = colors1.alpha
						if (locations != null) {
							try {
								if (locations.size > i) {
									appColor.location = locations[i]
								}
							} catch (e2: Exception) {
								e2.printStackTrace()
							}
						}
						arrayList.add(appColor)
					}

					GradientBuilder.angle = (valueOf ?: 0.0f)
					GradientBuilder.type = 1
					GradientBuilder.colors = arrayList
					gradient = GradientBuilder.build()
				}
			}
			return gradient
		}

		/**
		 * Header background, checked in this order: header_background_color_object, then
		 * header_primary_color_object (both through gradientFromHeader and cached), then the
		 * header_primary_color string as a solid colour, then white.
		 */
		@JvmStatic
		fun headerBackground(): GradientBackground {
			val data = defaultData
			if (data != null) {
				try {
					// Once the cache is set, the whole block is skipped and the cached value
					// returned at the end; only applyDefaultData resets it.
					if (cachedHeaderBackground == null) {
						if (data.theme?.base_style != null) {
							if (data.theme?.base_style?.header_background_color_object?.app_data != null) {
								val appData = data.theme!!.base_style!!.header_background_color_object!!.app_data
								val gradient = gradientFromHeader(appData)
								cachedHeaderBackground = gradient
								return gradient
							}
						}
						if (data.theme?.base_style != null) {
							if (data.theme!!.base_style!!.header_primary_color_object?.app_data != null) {
								val appData2 = data.theme!!.base_style!!.header_primary_color_object!!.app_data
								val gradient = gradientFromHeader(appData2)
								cachedHeaderBackground = gradient
								return gradient
							}
						}
						// This solid result is returned without being cached, so each later call
						// rebuilds it from defaultData.
						if (data.theme?.base_style?.header_primary_color != null) {
							return solidGradient(data.theme!!.base_style!!.header_primary_color!!, "1")
						}
						return solidGradient("#FFFFFF", "1")
					}
				} catch (exception: Exception) {
					exception.printStackTrace()
				}
			}

			return cachedHeaderBackground ?: solidGradient("#FFFFFF", "1")
		}

		/**
		 * True only when the error has a cause and its message contains "getsockname failed"; a
		 * null message or a null cause gives false.
		 */
		@JvmStatic
		fun isGetsocknameError(e: AssertionError): Boolean {
			return e.cause != null && e.message != null && e.message!!.contains("getsockname failed")
		}

		/**
		 * Reads the stored offline_mode preference. The preference alone decides this value; the
		 * server flag is applied elsewhere.
		 */
		@JvmStatic
		fun isOfflineMode(context: Context): Boolean {
			val string = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
				.getString("offline_mode", "").toString()
			// Both "true" and a missing key ("") count as on, so offline mode is assumed until
			// setOfflineMode stores "false".
			return string == "true" || string == ""
		}

		/**
		 * Stores the requested choice and sets the live offlineMode flag from it and the theme
		 * setting.
		 */
		@JvmStatic
		fun setOfflineMode(
			context: Context,
			enabled: Boolean
		) {
			offlineMode = if (enabled) {
				// Enabling has effect only when defaultData exists and enable_offline_mode equals
				// 1. If defaultData is still null, offlineMode stays false even though "true" is
				// saved.
				defaultData?.theme?.app_settings?.general_settings?.enable_offline_mode == 1
			} else false
			AppTheme.offlineMode = offlineMode
			// The stored value is the request, not the computed flag, so applyDefaultData can
			// combine it with newly loaded data later.
			val string = enabled.toString()
			val edit = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit()
			edit.putString("offline_mode", string)
			edit.apply()
		}

		/**
		 * Saves color1.value under api_theme, resolves DEFAULT to DARK or LIGHT from the system
		 * night mode, and applies the resolved mode through AppTheme.
		 */
		@JvmStatic
		fun setThemeMode(color1: AppTheme.ThemeMode, context: Context) {
			themeMode = color1
			val value = color1.value
			val edit = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit()
			edit.putString("api_theme", value)
			edit.apply()
			// The stored value stays the unresolved choice, so a DEFAULT choice follows the system
			// setting again on the next load.
			if (color1 == AppTheme.ThemeMode.DEFAULT) {
				themeMode =
					if (context.resources.configuration.uiMode and 48 == 32) {
						AppTheme.ThemeMode.DARK
					} else {
						AppTheme.ThemeMode.LIGHT
					}
			}
			AppTheme.applyThemeMode(themeMode)
		}

		/**
		 * Installs new theme data. When data and its theme are present, it clears all six caches
		 * and recomputes every header, bottom-menu and button value into AppTheme, then applies
		 * the stored theme mode.
		 */
		@JvmStatic
		fun applyDefaultData(data: DefaultData?, context: Context) {
			defaultData = data
			// The stored offline_mode choice holds again after a restart, by setOfflineMode's rule.
			offlineMode = isOfflineMode(context) && data?.theme?.app_settings?.general_settings?.enable_offline_mode == 1
			// Set even when data is null, in which case nothing below runs and the caches keep
			// their old values.
			AppTheme.dataLoaded = true
			val current: DefaultData? = defaultData
			if (current != null) {
				if (current.theme != null) {
					// The caches must be cleared before the getters below run; otherwise each
					// would return its value from the previous data.
					cachedHeaderBackground = null
					cachedBottomMenuBackground = null
					cachedHeaderTextColor = null
					cachedHeaderIconColor = null
					cachedButtonColor = null
					cachedButtonTextColor = null
					val data2: DefaultData? = defaultData
					// True only when the white-label status is exactly 0; a missing add-on or a
					// null status gives false.
					AppTheme.whiteLabelInactive = (data2?.theme?.subscription_add_ons?.white_label_feature?.status) == 0
					// data is the same reference as current, which was checked non-null above, so
					// the !! here cannot fail.
					if (data!!.theme != null) {
						if (data.theme!!.base_style != null) {
							// Left unchanged when base_style is null, so AppTheme keeps any header
							// background set before.
							AppTheme.headerBackground = headerBackground()
							headerBackground()
						}
					}

					// Called only to fill cachedBottomMenuBackground for later callers; the
					// returned gradient is discarded here.
					bottomMenuBackground()

					val data3 = defaultData
					val headerTextColor: GradientBackground?
					if (data3 != null && cachedHeaderTextColor == null) {
						if (data3.theme?.base_style?.header_text_color_object != null) {
							headerTextColor = linearGradientFromHeader(data3.theme!!.base_style!!.header_text_color_object!!.app_data)
							cachedHeaderTextColor = headerTextColor
						} else if (data3.theme?.base_style?.header_secondary_color_object != null) {
							headerTextColor = linearGradientFromHeader(data3.theme!!.base_style!!.header_secondary_color_object!!.app_data)
							cachedHeaderTextColor = headerTextColor
						} else {
							// The string branches are solid gradients and are not written to
							// cachedHeaderTextColor.
							headerTextColor =
								if (data3.theme?.base_style?.header_secondary_color != null)
									solidGradient(data3.theme?.base_style?.header_secondary_color ?: "#000000", "1")
								else
									solidGradient("#000000", "1")
						}
					} else {
						headerTextColor = cachedHeaderTextColor ?: solidGradient("#000000", "1")
					}
					AppTheme.headerTextColor = headerTextColor

					// The labelled run lets each return@iconColor hand a value straight to
					// AppTheme.headerIconColor. The order is the icon colour object, then the
					// secondary colour object, then the secondary string, then black.
					AppTheme.headerIconColor = run iconColor@{
						val data4 = defaultData
						if (data4 != null) {
							try {
								if (cachedHeaderIconColor == null) {
									if (data4.theme?.base_style?.header_icon_color_object?.app_data != null) {
										val gradient = linearGradientFromHeader(data4.theme?.base_style?.header_icon_color_object?.app_data)
										cachedHeaderIconColor = gradient
										return@iconColor gradient
									}
									if (data4.theme?.base_style?.header_secondary_color_object?.app_data != null) {
										val gradient = linearGradientFromHeader(data4.theme?.base_style?.header_secondary_color_object?.app_data)
										cachedHeaderIconColor = gradient
										return@iconColor gradient
									}
									if (data4.theme?.base_style?.header_secondary_color != null) {
										return@iconColor solidGradient(data4.theme?.base_style?.header_secondary_color!!, "1")
									}
									// Reached when no header colour source is set; this black is
									// not cached.
									return@iconColor solidGradient("#000000", "1")
								}
							} catch (e2: Exception) {
								e2.printStackTrace()
							}
						}
						// Reached when the cache was already filled or an exception was printed;
						// it then yields the cache or black.
						cachedHeaderIconColor ?: solidGradient("#000000", "1")
					}

					// Both getters run after the caches were cleared, so they read the new data
					// and fill their caches.
					AppTheme.buttonTextColor = buttonTextColor()
					AppTheme.buttonColor = buttonColor()
					// The header font size is fixed at 16 and is not read from the data.
					AppTheme.headerFontSize = 16.0f
					val data5 = defaultData
					// Uses header_font_name when present and falls back to "Poppins-Regular" for a
					// missing data object, base_style or name, or on an exception.
					AppTheme.headerFontName = if (data5 != null) {
						try {
							if (data5.theme?.base_style != null) {
								val header_font_name = data5.theme?.base_style?.header_font_name
								if (header_font_name == null) "Poppins-Regular"
								else data5.theme?.base_style?.header_font_name ?: "Poppins-Regular"
							} else "Poppins-Regular"
						} catch (e3: Exception) {
							e3.printStackTrace()
							"Poppins-Regular"
						}
					} else "Poppins-Regular"
					// The font resource is always the bundled poppinsregular, whatever name was
					// chosen above.
					AppTheme.headerFontRes = app.obtanix.android.R.font.poppinsregular

					// Runs after the colours are set, using the stored api_theme preference, or
					// the current themeMode when that preference is unrecognised.
					AppTheme.applyThemeMode(loadThemeMode(context))
					AppTheme.offlineMode = offlineMode
				}
			}
		}

		/**
		 * Clips the composable's layer to the given shape by adding a graphicsLayer with clip
		 * enabled.
		 */
		@JvmStatic
		fun layerWithShape(modifier: androidx.compose.ui.Modifier, shape: androidx.compose.ui.graphics.Shape): androidx.compose.ui.Modifier {
			return modifier.graphicsLayer(shape = shape, clip = true)
		}

		/**
		 * With no shape passed, graphicsLayer uses its default rectangle, so content is clipped to
		 * the layer bounds.
		 */
		@JvmStatic
		fun layerClipped(modifier: androidx.compose.ui.Modifier): androidx.compose.ui.Modifier {
			return modifier.graphicsLayer(clip = true)
		}

		// Shifts the 16-byte block left by one bit; the top bit of the first byte
		// decides whether the last byte is xored with 0x87.
		@JvmStatic
		fun doubleBlock(bs: ByteArray): ByteArray {
			// Only exactly 16 bytes are accepted; any other length throws before anything is
			// allocated.
			if (bs.size != 16) {
				throw IllegalArgumentException("value must be a block.")
			}
			val bs1 = ByteArray(16)
			for (i in 0..15) {
				// The and 0xfe drops the sign-extended high bits left by toInt. For example, 0x81
				// becomes -127, shifts to -254, and masks to 0x02.
				val shifted = (bs[i].toInt().shl(1) and 0xfe).toByte()
				bs1[i] = shifted
				if (i < 15) {
					// shr on a negative byte's int fills with ones, and the and 1 keeps only the
					// carried top bit. With 0x81 followed by 0x80, this byte becomes 0x02 or 1 =
					// 0x03.
					bs1[i] = ((bs[i + 1].toInt().shr(7) and 1) or shifted.toInt()).toByte()
				}
			}
			val last = bs1[15]
			// If bs[0] is negative, shr(7) gives -1 and masking leaves 0x87; if it is
			// non-negative, the result is 0 and the last byte is unchanged.
			bs1[15] = ((bs[0].toInt().shr(7) and 0x87) xor last.toInt()).toByte()
			return bs1
		}

		/**
		 * Bottom menu background: a colour object with a non-empty list goes through
		 * gradientFromAppData and is cached. Otherwise the bottom_menu_bg_colour string becomes a
		 * cached solid colour, or, when that string is null, an uncached white.
		 */
		@JvmStatic
		fun bottomMenuBackground(): GradientBackground {
			val data = defaultData
			if (data != null) {
				try {
					if (cachedBottomMenuBackground == null) {
						val bottom_menu_style = data.theme?.app_settings?.app_bottom_menu?.bottom_menu_style
						if (bottom_menu_style != null) {
							// A colour object whose list is null or empty is ignored, and the
							// plain string is tried next.
							if (bottom_menu_style.bottom_menu_bg_colour_object?.app_data != null) {
								val list = bottom_menu_style.bottom_menu_bg_colour_object!!.app_data!!.colors
								if (list != null && !list.isEmpty()) {
									val gradient = gradientFromAppData(bottom_menu_style.bottom_menu_bg_colour_object!!.app_data)
									cachedBottomMenuBackground = gradient
									return gradient
								}
							}
							// This white is not cached, so later calls read defaultData again.
							if (bottom_menu_style.bottom_menu_bg_colour == null) {
								return solidGradient("#FFFFFF", "1")
							}
							// No return follows this line, so the value leaves through the cache
							// read at the end.
							cachedBottomMenuBackground = solidGradient(bottom_menu_style.bottom_menu_bg_colour!!, "1")
						}
					}
				} catch (e2: Exception) {
					e2.printStackTrace()
				}
			}
			// Also reached when defaultData or the bottom menu style is null, or after a printed
			// exception.
			return cachedBottomMenuBackground ?: solidGradient("#FFFFFF", "1")
		}

		/**
		 * Returns the first border colour's alpha when the border colour object has colours.
		 * Otherwise, including when that alpha is null or an exception occurs, it returns 1f.
		 */
		@JvmStatic
		fun bottomMenuBorderAlpha(): Float {
			val defaultAlpha = 1f
			val alpha: Float? = try {
				val data = defaultData
				if (data != null) {
					val bottom_menu_style = data.theme?.app_settings?.app_bottom_menu?.bottom_menu_style
					if (bottom_menu_style != null) {
						// Only index 0 is read, so later colours in a gradient border never affect
						// the alpha.
						if (bottom_menu_style.bottom_menu_border_colour_object?.app_data != null && !bottom_menu_style.bottom_menu_border_colour_object!!.app_data!!.colors.isNullOrEmpty()) bottom_menu_style.bottom_menu_border_colour_object!!.app_data!!.colors?.get(0)?.alpha else defaultAlpha
					} else defaultAlpha
				} else defaultAlpha
			} catch (e2: Exception) {
				e2.printStackTrace()
				defaultAlpha
			}
			return alpha ?: defaultAlpha
		}

		/**
		 * Returns the first border colour's hex, else a non-empty bottom_menu_border_colour
		 * string, else the literal "-1", which is also used when the hex is null or an exception
		 * occurs.
		 */
		@JvmStatic
		fun bottomMenuBorderColor(): String {
			val defaultColor = "-1"
			val color: String? = try {
				val data = defaultData
				if (data != null) {
					val bottom_menu_style = data.theme?.app_settings?.app_bottom_menu?.bottom_menu_style
					if (bottom_menu_style != null) {
						if (bottom_menu_style.bottom_menu_border_colour_object?.app_data != null && !bottom_menu_style.bottom_menu_border_colour_object!!.app_data!!.colors.isNullOrEmpty()) bottom_menu_style.bottom_menu_border_colour_object!!.app_data!!.colors?.get(0)?.hex else if (!bottom_menu_style.bottom_menu_border_colour.isNullOrEmpty()) bottom_menu_style.bottom_menu_border_colour else "-1"
					} else "-1"
				} else "-1"
			} catch (e2: Exception) {
				e2.printStackTrace()
				"-1"
			}
			return color ?: defaultColor
		}

		/**
		 * Icon colour priority: the first hex of the icon colour object, then
		 * bottom_menu_icon_and_text_colour, then "#000000".
		 */
		@JvmStatic
		fun bottomMenuIconColor(): String {
			val defaultColor = "#000000"
			val color: String = try {
				val data = defaultData
				if (data != null) {
					val bottom_menu_style = data.theme?.app_settings?.app_bottom_menu?.bottom_menu_style
					if (bottom_menu_style != null) {
						// If that first hex is null, hex!! throws inside the try and the catch
						// returns black.
						if (bottom_menu_style.bottom_menu_icon_colour_object?.app_data != null && !bottom_menu_style.bottom_menu_icon_colour_object!!.app_data!!.colors.isNullOrEmpty()) bottom_menu_style.bottom_menu_icon_colour_object!!.app_data!!.colors?.get(0)?.hex!! else if (!bottom_menu_style.bottom_menu_icon_and_text_colour.isNullOrEmpty()) bottom_menu_style.bottom_menu_icon_and_text_colour!! else "#000000"
					} else "#000000"
				} else "#000000"
			} catch (e2: Exception) {
				e2.printStackTrace()
				"#000000"
			}
			// An empty configured colour, for example "" from the colour object, is also replaced
			// by black.
			return if (color.length != 0) color else defaultColor
		}

		/**
		 * Text colour priority: the first hex of the text colour object, then the shared
		 * icon-and-text colour, then "#000000"; exceptions inside the try also give black.
		 */
		@JvmStatic
		fun bottomMenuTextColor(): String {
			val color: String? = try {
				val data = defaultData
				if (data != null) {
					val bottom_menu_style = data.theme?.app_settings?.app_bottom_menu?.bottom_menu_style
					if (bottom_menu_style != null) {
						if (bottom_menu_style.bottom_menu_text_colour_object?.app_data != null && !bottom_menu_style.bottom_menu_text_colour_object!!.app_data!!.colors.isNullOrEmpty()) bottom_menu_style.bottom_menu_text_colour_object!!.app_data!!.colors?.get(0)?.hex else if (!bottom_menu_style.bottom_menu_icon_and_text_colour.isNullOrEmpty()) bottom_menu_style.bottom_menu_icon_and_text_colour else "#000000"
					} else "#000000"
				} else "#000000"
			} catch (e2: Exception) {
				e2.printStackTrace()
				"#000000"
			}
			return color!!
		}

		/**
		 * Selected icon colour priority: the first hex of the selected icon colour object, then
		 * bottom_menu_selected_item_colour, then "#000000".
		 */
		@JvmStatic
		fun bottomMenuSelectedIconColor(): String {
			val hex: String? = try {
				val data = defaultData
				if (data != null) {
					val bottom_menu_style = data.theme?.app_settings?.app_bottom_menu?.bottom_menu_style
					if (bottom_menu_style != null) {
						if (bottom_menu_style.bottom_menu_selected_icon_colour_object?.app_data != null && !bottom_menu_style.bottom_menu_selected_icon_colour_object!!.app_data!!.colors.isNullOrEmpty()) bottom_menu_style.bottom_menu_selected_icon_colour_object!!.app_data!!.colors!![0].hex else if (!bottom_menu_style.bottom_menu_selected_item_colour.isNullOrEmpty()) bottom_menu_style.bottom_menu_selected_item_colour else "#000000"
					} else "#000000"
				} else "#000000"
			} catch (e2: Exception) {
				e2.printStackTrace()
				"#000000"
			}
			return hex!!
		}

		/**
		 * Selected text colour priority: the first hex of the selected text colour object, then
		 * the shared selected item colour, then "#000000".
		 */
		@JvmStatic
		fun bottomMenuSelectedTextColor(): String {
			val color: String? = try {
				val data = defaultData
				if (data != null) {
					val bottom_menu_style = data.theme?.app_settings?.app_bottom_menu?.bottom_menu_style
					if (bottom_menu_style != null) {
						if (bottom_menu_style.bottom_menu_selected_text_colour_object?.app_data != null && !bottom_menu_style.bottom_menu_selected_text_colour_object!!.app_data!!.colors.isNullOrEmpty()) bottom_menu_style.bottom_menu_selected_text_colour_object!!.app_data!!.colors?.get(0)?.hex else if (!bottom_menu_style.bottom_menu_selected_item_colour.isNullOrEmpty()) bottom_menu_style.bottom_menu_selected_item_colour else "#000000"
					} else "#000000"
				} else "#000000"
			} catch (e2: Exception) {
				e2.printStackTrace()
				"#000000"
			}
			return color!!
		}

		/**
		 * Button background priority: button_background_color_object, then button_color_object
		 * (each only with a non-empty colour list, through gradientFromHeader), then the
		 * button_color string, then white. Only the last case is not cached.
		 */
		@JvmStatic
		fun buttonColor(): GradientBackground {
			val data = defaultData
			// With a filled cache or no data, everything is skipped and the cache or white is
			// returned.
			if (data != null && cachedButtonColor == null) {
				if (data.theme?.base_style?.button_background_color_object?.app_data != null) {
					val colors = data.theme!!.base_style!!.button_background_color_object!!.app_data!!.colors
					if (!(colors == null || colors.isEmpty())) {
						val gradient = gradientFromHeader(data.theme!!.base_style!!.button_background_color_object!!.app_data!!)
						cachedButtonColor = gradient
						return gradient
					}
				}
				if (data.theme?.base_style?.button_color_object?.app_data != null) {
					val colors = data.theme!!.base_style!!.button_color_object!!.app_data!!.colors
					if (!(colors == null || colors.isEmpty())) {
						val gradient = gradientFromHeader(data.theme!!.base_style!!.button_color_object!!.app_data!!)
						cachedButtonColor = gradient
						return gradient
					}
				}
				// The ?: "#FFFFFF" cannot apply here, since the string was checked non-null on the
				// line above.
				if (data.theme?.base_style?.button_color != null) {
					val gradient = solidGradient(data.theme!!.base_style!!.button_color ?: "#FFFFFF", "1")
					cachedButtonColor = gradient
					return gradient
				}
				// Reached when no button colour source is set.
				return solidGradient("#FFFFFF", "1")
			}
			return cachedButtonColor ?: solidGradient("#FFFFFF", "1")
		}

		/**
		 * Button text colour comes from the text colour object as a linear gradient, else from a
		 * non-empty button_text_color string as a cached solid colour, else black.
		 */
		@JvmStatic
		fun buttonTextColor(): GradientBackground {
			val data = defaultData
			if (data != null && cachedButtonTextColor == null) {
				if (data.theme?.base_style?.button_text_color_object?.app_data != null) {
					val colors = data.theme!!.base_style!!.button_text_color_object!!.app_data!!.colors
					if (!(colors == null || colors.isEmpty())) {
						// If linearGradientFromHeader returns null, the cache stays null and black
						// is returned for this call.
						cachedButtonTextColor = linearGradientFromHeader(data.theme!!.base_style!!.button_text_color_object!!.app_data)
						return cachedButtonTextColor ?: solidGradient("#000000", "1")
					}
				}
				val textColor = data.theme?.base_style?.button_text_color
				// Both null and "" are treated as unset and give an uncached black.
				if (textColor == null || textColor.length == 0) {
					return solidGradient("#000000", "1")
				}
				// Filled here and returned through the final line, so later calls skip straight to
				// the cache.
				cachedButtonTextColor = solidGradient(data.theme!!.base_style!!.button_text_color ?: "#000000", "1")
			}
			return cachedButtonTextColor ?: solidGradient("#000000", "1")
		}
	}
}
