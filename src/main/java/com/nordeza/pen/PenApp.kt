/*
 * ShufaApp.init runs only after super.onCreate has returned. The module list is built fresh on
 * each call of koinModules.
 */
package com.nordeza.pen

import com.nordeza.aishufa.ShufaApp
import com.nordeza.bijiben.di.moduleBijiben
import com.nordeza.common.base.BaseApp
import com.nordeza.tingxie.di.moduleDictation
import com.nordeza.tingxie.di.moduleTingxie
import com.nordeza.video.di.moduleVideo
import com.nordeza.wrongbook.di.moduleWrong
import com.nordeza.login.di.moduleAi
import com.nordeza.login.di.moduleLogin
import com.nordeza.pen.ui.book.moduleNotebook
import com.nordeza.pen.ui.home.moduleHome
import com.nordeza.pen.ui.user.moduleUser
import org.koin.core.module.Module

/** The app's Application: the common start of BaseApp with the Koin modules of the app's screens. */
open class PenApp : BaseApp() {
    override fun onCreate() {
        super.onCreate()
        ShufaApp.init(this)
    }

    /**
     * Ten Koin modules in this order, imported from the login, user, notebook, home and other
     * feature packages.
     */
    override fun koinModules(): List<Module> =
        listOf(moduleLogin, moduleAi, moduleUser, moduleNotebook, moduleHome, moduleBijiben, moduleWrong, moduleVideo, moduleDictation, moduleTingxie)
}
