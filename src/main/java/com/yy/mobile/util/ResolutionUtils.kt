package com.yy.mobile.util

import android.content.Context

object ResolutionUtils {
    /**
     * [dp] in pixels at the display density of [context].
     */
    @JvmStatic
    fun convertDpToPixel(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density
}
