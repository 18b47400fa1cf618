package app.viewmodel

import androidx.lifecycle.ViewModel

/** The view model of a screen that keeps no state of its own (the order details read a shared one). */
open class BaseViewModel : ViewModel()
