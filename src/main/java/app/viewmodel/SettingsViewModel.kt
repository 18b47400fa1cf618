package app.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.ApiRepository

/** The settings screen's view model; the screen reads its state from the theme and preferences. */
class SettingsViewModel(val repository: ApiRepository) : ViewModel()
