package com.nordeza.common.base

import androidx.lifecycle.ViewModel

/**
 * The app's view models; they run their requests in viewModelScope, which ends with the screen.
 */
open class BaseViewModel : ViewModel()
