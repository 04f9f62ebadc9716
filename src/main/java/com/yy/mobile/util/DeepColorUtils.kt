package com.yy.mobile.util

import android.os.Build
import android.view.View

object DeepColorUtils {
    /**
     * Mode 0 keeps [view]'s tree out of night (dark) rendering; any other mode lets it in.
     */
    @JvmStatic
    fun setNightMode(view: View?, mode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view?.isForceDarkAllowed = mode != 0
        }
    }
}
