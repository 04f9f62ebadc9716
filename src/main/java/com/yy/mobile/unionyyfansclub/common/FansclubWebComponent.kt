/*
 * Shows fan-club web pages in a bottom-anchored dialog of fixed height. newInstance packs the
 * settings into the arguments Bundle, and onCreate reads them back into fields. onViewCreated
 * turns on the web view's optional icons from those flags, wires the back key, the back icon and
 * the description button, then loads the URL. The description button and goback both replace the
 * current dialog with a new instance, and preDialogUrl records which page to return to. With no
 * previous page, goback posts an open event on RxBus instead; a bus close event or the web view's
 * go-back callback dismisses the dialog.
 */
package com.yy.mobile.unionyyfansclub.common

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.event.FansCLubPageDialogCloseEvent
import com.yy.mobile.unionyyfansclub.event.FansClubOpenDialogEvent
import com.yy.mobile.util.DeepColorUtils
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog

class FansclubWebComponent : BasePopupComponent() {
    /**
     * URL of the page that opened this one through the description button; empty means goback has
     * no page to reopen and posts an event instead.
     */
    private var preDialogUrl = ""
    private var fansclubDescUrl = ""
    private var url = ""
    private var title = ""
    private var needTitleRetouchIcon = false
    private var needBackBtn = true
    private var needFansclubDescIcon = false
    private var mRootView: View? = null
    /**
     * 482 dp converted to pixels once per instance, for example 1446 px at a density of 3.0; both
     * onCreateDialog and onStart use it.
     */
    private val height: Int = ResolutionUtils.convertDpToPixel(482F, BasicConfig.getInstance().appContext).toInt()
    private var mFansclubWebComponentSniperEventBinder: EventBinder? = null

    companion object {
        const val TAG = "FansclubWebComponent"
        const val UrlKey = "UrlKey"
        const val TitleKey = "TitleKey"
        const val NeedTitelRetouchIconKey = "NeedTitelRetouchIconKey"
        const val NeedBackButtonKey = "NeedBackButtonKey"
        const val NeedFansclubDescKey = "NeedFansclubDescKey"
        const val FansclubDescUrlKey = "FansclubDescUrlKey"
        const val PreDialogUrlKey = "PreDialogUrlKey"

        /**
         * 前置dialog pre 为了确定 goback 后退
         */
        @JvmStatic
        fun newInstance(
            url: String,
            titleString: String,
            needBackButton: Boolean,
            needTitelRetouchIcon: Boolean,
            needDescIcon: Boolean = false,
            fansclubDescUrl: String = "",
            preDialogUrl: String = ""
        ): FansclubWebComponent {
            // Settings travel through the arguments Bundle rather than constructor parameters, so
            // onCreate must read them back after the fragment is created.
            val fansclubWebComponent = FansclubWebComponent()
            val args = Bundle()
            args.putString(UrlKey, url)
            args.putString(TitleKey, titleString)
            args.putBoolean(NeedTitelRetouchIconKey, needTitelRetouchIcon)
            args.putBoolean(NeedBackButtonKey, needBackButton)
            args.putBoolean(NeedFansclubDescKey, needDescIcon)
            args.putString(FansclubDescUrlKey, fansclubDescUrl)
            args.putString(PreDialogUrlKey, preDialogUrl)
            fansclubWebComponent.arguments = args
            return fansclubWebComponent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        // Each absent key falls back to the same default that newInstance uses; needBackBtn
        // defaults to true, so a missing key still shows the back icon.
        arguments?.apply {
            url = (this[UrlKey] ?: "") as String
            title = (this[TitleKey] ?: "") as String
            needTitleRetouchIcon = (this[NeedTitelRetouchIconKey] ?: false) as Boolean
            needBackBtn = (this[NeedBackButtonKey] ?: true) as Boolean
            needFansclubDescIcon = (this[NeedFansclubDescKey] ?: false) as Boolean
            fansclubDescUrl = (this[FansclubDescUrlKey] ?: "") as String
            preDialogUrl = (this[PreDialogUrlKey] ?: "") as String
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.DialogAnimation)
        // The window takes the full width and the fixed height, anchored to the bottom by the
        // gravity set above, and the area behind it is dimmed to 40%.
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height)
        dialog.window!!.setDimAmount(0.4F)
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The same size is applied again when the dialog starts, so the window ends up full width
        // at the fixed height.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.rs_live_fansclub_web_ly, container)
        DeepColorUtils.setNightMode(mRootView, 0)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each optional element of the web view is switched on only when its flag is set; every
        // lookup here resolves the same view id.
        if (needTitleRetouchIcon) {
            requireView().findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view).apply {
                needTitleRetouchIcon()
            }
        }
        if (needBackBtn) {
            requireView().findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view).apply {
                needImageBackIcon()
            }
        }
        if (needFansclubDescIcon) {
            requireView().findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view).apply {
                needFansclubDescIcon()
            }
        }
        requireView().findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view).apply {
            // The web view reports through this callback; only a true value closes the dialog,
            // while false leaves it open.
            this.callback = { isGoBack ->
                if (isGoBack) {
                    dismissAllowingStateLoss()
                }
            }
        }
        // Only the key code is checked. Returning false leaves the event unconsumed, so the
        // dialog's own back handling still runs after goback.
        dialog!!.setOnKeyListener { _, _, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
                goback()
            }
            false
        }
        requireView().findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view).apply {
            mImageBack?.setOnClickListener {
                goback()
            }
            requireView().findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view).apply {
                // Replaces this dialog with a new instance at the description URL and a fixed
                // title string. The current URL is passed as preDialogUrl so that its back action
                // reopens this page, and the new instance has no description icon.
                findViewById<ImageView>(R.id.fansclubDescWebBtn)?.setOnClickListener {
                    dismissAllowingStateLoss()
                    if (fansclubDescUrl.isNotEmpty()) {
                        newInstance(
                            fansclubDescUrl,
                            "\u771f\u7231\u56e2\u8bf4\u660e",
                            needBackButton = true,
                            needTitelRetouchIcon = false,
                            needDescIcon = false,
                            fansclubDescUrl = fansclubDescUrl,
                            preDialogUrl = this@FansclubWebComponent.url
                        ).show(fragmentManager, TAG)
                    } else {
                        MLog.info(TAG, "fansclubDescUrl is empty")
                    }
                }
            }
            requireView().findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view).loadWebUrl(
                this@FansclubWebComponent.url,
                this@FansclubWebComponent.title,
                childFragmentManager,
                false
            )
        }
    }


    /**
     * Closes this dialog and, when a previous page is known, opens a fresh instance of it with the
     * title, back and description icons. That instance gets an empty preDialogUrl, so its own
     * goback posts the open event. For example, list page, then description page with preDialogUrl
     * set to the list URL, then goback reopens the list page with preDialogUrl "".
     */
    private fun goback() {
        dismissAllowingStateLoss()
        if (preDialogUrl.isNotEmpty()) {
            dismissAllowingStateLoss()
            newInstance(
                preDialogUrl,
                "\u771f\u7231\u56e2\u5468\u699c",
                needBackButton = true,
                needTitelRetouchIcon = true,
                needDescIcon = true,
                fansclubDescUrl = fansclubDescUrl,
                preDialogUrl = ""
            ).show(fragmentManager, TAG)
        } else {
            // With no previous page, posts FansClubOpenDialogEvent with true and an empty map for
            // subscribers elsewhere to handle.
            RxBus.getDefault().post(
                FansClubOpenDialogEvent(
                    true,
                    mutableMapOf()
                )
            )
        }
    }

    /**
     * Receives close events from the bus while bound; an event whose close flag is false is
     * ignored.
     */
    @BusEvent
    fun onCloseFansClubPage(event: FansCLubPageDialogCloseEvent) {
        if (event.close) {
            dismissAllowingStateLoss()
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created on the first bind and reused on later binds; onEventUnBind
        // releases its subscriptions.
        if (mFansclubWebComponentSniperEventBinder == null) {
            mFansclubWebComponentSniperEventBinder = `FansclubWebComponent$$EventBinder`()
        }
        mFansclubWebComponentSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mFansclubWebComponentSniperEventBinder?.unBindEvent()
    }
}
