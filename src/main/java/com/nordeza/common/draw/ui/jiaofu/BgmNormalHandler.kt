package com.nordeza.common.draw.ui.jiaofu

import com.nordeza.common.utils.ListeningUtils

// The Boolean argument is ignored; background music is always set back to normal
val bgmNormalHandler: (Boolean) -> Unit = {
    ListeningUtils.bgmNormal()
}
