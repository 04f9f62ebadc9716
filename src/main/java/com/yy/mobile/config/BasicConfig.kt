package com.yy.mobile.config

import android.content.Context

/**
 * App-wide settings. The host app sets [appContext] once at start.
 */
class BasicConfig private constructor() {
    lateinit var appContext: Context

    companion object {
        private val instance = BasicConfig()

        @JvmStatic
        fun getInstance(): BasicConfig = instance
    }
}
