/*
 * Subclasses FileProvider unchanged, giving the app its own provider class.
 */
package com.nordeza.common.support

import androidx.core.content.FileProvider

class GkFileProvider : FileProvider() {


}
