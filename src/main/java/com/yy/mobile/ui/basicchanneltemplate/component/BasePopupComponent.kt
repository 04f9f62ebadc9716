package com.yy.mobile.ui.basicchanneltemplate.component

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View

/**
 * Base of the popup components: their bus events are bound from creation until destruction.
 */
open class BasePopupComponent : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEventBind()
    }

    override fun onDestroy() {
        super.onDestroy()
        onEventUnBind()
    }

    open fun onEventBind() {}

    open fun onEventUnBind() {}

    /**
     * The view made by onCreateView; support-v4 23.2.1 has no requireView().
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")
}
