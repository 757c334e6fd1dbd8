/*
 * Each call builds a new PenDrawRepo around the PenDrawApi service taken from
 * RetrofitManager.initRetrofit().
 */
package com.nordeza.common.draw.ui.jiaofu

import com.nordeza.common.draw.repo.PenDrawApi
import com.nordeza.common.draw.repo.PenDrawRepo
import com.nordeza.common.network.RetrofitManager

val penDrawRepoProvider: () -> PenDrawRepo = {
    PenDrawRepo(RetrofitManager.initRetrofit().getService(PenDrawApi::class.java))
}
