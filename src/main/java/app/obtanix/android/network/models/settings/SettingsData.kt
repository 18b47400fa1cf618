package app.obtanix.android.network.models.settings

/**
 * The store settings response: a JSON array of [SettingsDataItem].
 */
class SettingsData : ArrayList<SettingsDataItem>()
