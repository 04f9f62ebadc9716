/*
 * Drives FansclubWebComponent under Robolectric: each test shows a sheet in a freshly set-up
 * FragmentActivity, idles the main looper so queued work runs, then inspects the
 * FansClubDialogWebView inside it. Sheets are found again by TAG in the activity's fragment
 * manager, because the description icon and back replace the shown sheet with a new instance.
 * setUp must assign BasicConfig's appContext before the activity is built, and tearDown resets
 * RxJavaPlugins because one test installs an error handler. Bus events travel through the shared
 * default RxBus.
 */
package com.yy.mobile.unionyyfansclub.common

import android.os.Bundle
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.TextView
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.event.FansCLubPageDialogCloseEvent
import com.yy.mobile.unionyyfansclub.event.FansClubOpenDialogEvent
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FansclubWebComponentTest {
    /**
     * Robolectric's WebView shadow only records the URL it is asked to load, so these hosts are
     * never contacted.
     */
    private val rankUrl = "https://fansclub.test/rank"
    private val descUrl = "https://fansclub.test/desc"
    private lateinit var controller: ActivityController<FragmentActivity>

    @Before
    fun setUp() {
        // appContext is lateinit and throws if read before this assignment, so it comes before
        // building the activity.
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        // Removes any error handler a test installed so it cannot catch errors in later tests.
        RxJavaPlugins.reset()
    }

    /**
     * Runs everything queued on the main looper, such as fragment transactions and the work
     * JsBridge.goBack posts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(sheet: FansclubWebComponent): FansclubWebComponent {
        // DialogFragment.show commits asynchronously, so the sheet exists only after the idle
        // below.
        sheet.show(controller.get().supportFragmentManager, FansclubWebComponent.TAG)
        idle()
        return sheet
    }

    /**
     * Passing an empty descUrl exercises the case where the description icon has nowhere to go.
     */
    private fun openRank(descUrl: String = this.descUrl) =
        open(FansclubWebComponent.newInstance(rankUrl, "Rank", true, true, true, descUrl))

    /**
     * Null once no sheet is showing; callers use !! where a sheet must exist.
     */
    private fun current() =
        controller.get().supportFragmentManager.findFragmentByTag(FansclubWebComponent.TAG) as FansclubWebComponent?

    private fun FansclubWebComponent.web() =
        requireView().findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view)

    /**
     * The idle lets any transaction the click starts finish before the caller looks.
     */
    private fun FansclubWebComponent.click(id: Int) {
        web().findViewById<View>(id).performClick()
        idle()
    }

    private fun FansclubWebComponent.loaded() = shadowOf(web().findViewById<WebView>(R.id.fansclubWebView)).lastLoadedUrl

    private fun FansclubWebComponent.title() = web().findViewById<TextView>(R.id.fansclubTitle).text.toString()

    /** Back, title-retouch and description icons, each true when shown. */
    private fun FansclubWebComponent.icons() = listOf(R.id.fansclubBackBtn, R.id.fansclubRetouchBtn, R.id.fansclubDescWebBtn)
        .map { web().findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun openShowsBottomSheetLoadingUrlUnderTitle() {
        val sheet = open(FansclubWebComponent.newInstance(rankUrl, "Rank", true, false, true))
        val attrs = sheet.dialog.window!!.attributes
        val density = RuntimeEnvironment.getApplication().resources.displayMetrics.density
        assertTrue(sheet.dialog.isShowing)
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, attrs.width)
        // 482dp at the test density, truncated to Int; at density 1.5 that is 723 pixels.
        assertEquals((482 * density).toInt(), attrs.height)
        assertEquals(Gravity.BOTTOM, attrs.gravity)
        assertTrue(attrs.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
        assertEquals(0.4F, attrs.dimAmount)
        assertEquals(rankUrl, sheet.loaded())
        assertEquals("Rank", sheet.title())
        // The three booleans after the title map in order to the back, title-retouch and
        // description icons.
        assertEquals(listOf(true, false, true), sheet.icons())
        // Mode 0 of DeepColorUtils.setNightMode clears this flag, keeping the sheet out of forced
        // dark rendering.
        assertFalse(sheet.requireView().isForceDarkAllowed)
    }

    @Test
    fun iconsFollowFlagsAndBackIsShownWhenNotGiven() {
        // With only two flags given, the description icon stays hidden.
        assertEquals(listOf(false, true, false), open(FansclubWebComponent.newInstance(rankUrl, "", false, true)).icons())
        current()!!.dismiss()
        // Arguments holding only the URL: the back icon is still expected to show.
        val bare = FansclubWebComponent().apply { arguments = Bundle().apply { putString(FansclubWebComponent.UrlKey, rankUrl) } }
        assertEquals(listOf(true, false, false), open(bare).icons())
    }

    @Test
    fun descriptionIconOpensDescriptionPageWhoseBackReopensThisPage() {
        val rank = openRank()
        rank.click(R.id.fansclubDescWebBtn)
        val desc = current()!!
        // The description page replaces the rank sheet rather than stacking over it.
        assertFalse(rank.isAdded)
        assertEquals(descUrl, desc.loaded())
        // The description page shows a fixed title instead of the one it was opened with.
        assertEquals("\u771f\u7231\u56e2\u8bf4\u660e", desc.title())
        assertEquals(listOf(true, false, false), desc.icons())
        desc.click(R.id.fansclubBackBtn)
        val again = current()!!
        assertEquals(rankUrl, again.loaded())
        assertEquals("\u771f\u7231\u56e2\u5468\u699c", again.title())
        assertEquals(listOf(true, true, true), again.icons())
        again.click(R.id.fansclubDescWebBtn)
        assertEquals(descUrl, current()!!.loaded())
    }

    @Test
    fun descriptionIconWithoutUrlOnlyClosesAndLogs() {
        openRank(descUrl = "").click(R.id.fansclubDescWebBtn)
        assertNull(current())
        assertTrue(ShadowLog.getLogsForTag(FansclubWebComponent.TAG).any { it.msg == "fansclubDescUrl is empty" })
    }

    @Test
    fun backKeyWithoutPreviousPageClosesAndPostsOpenDialogEvent() {
        // test() records only events posted after this subscription; dispose below stops it
        // collecting posts from other tests on the shared bus.
        val events = RxBus.getDefault().register(FansClubOpenDialogEvent::class.java).test()
        openRank().dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle()
        assertNull(current())
        assertEquals(1, events.valueCount())
        assertTrue(events.values()[0].open)
        assertTrue(events.values()[0].params.isEmpty())
        events.dispose()
    }

    @Test
    fun pageGoBackClosesOnlyWithoutHistory() {
        val sheet = openRank()
        val webView = sheet.web().findViewById<WebView>(R.id.fansclubWebView)
        // The page and a link followed inside it.
        shadowOf(webView).pushEntryToHistory(rankUrl)
        // Two entries make canGoBack true exactly once.
        shadowOf(webView).pushEntryToHistory("$rankUrl/member")
        val bridge = shadowOf(webView).getJavascriptInterface("fansclub")
        // The interface object is the private JsBridge, so goBack is reached by reflection.
        val goBack = bridge.javaClass.getMethod("goBack")
        // With history the WebView steps back and the callback gets false, so the sheet stays
        // open.
        goBack.invoke(bridge)
        idle()
        assertTrue(sheet.isAdded)
        assertFalse(webView.canGoBack())
        // No history is left now, so the callback gets true and the sheet closes.
        goBack.invoke(bridge)
        idle()
        assertNull(current())
    }

    @Test
    fun closeEventClosesOpenSheetAndIsIgnoredOnceDestroyed() {
        val sheet = openRank()
        RxBus.getDefault().post(FansCLubPageDialogCloseEvent(false))
        idle()
        assertTrue(sheet.dialog.isShowing)
        RxBus.getDefault().post(FansCLubPageDialogCloseEvent(true))
        idle()
        assertNull(current())

        val errors = mutableListOf<Throwable>()
        // Errors thrown by subscribers with no error handler are routed to RxJavaPlugins and land
        // here.
        RxJavaPlugins.setErrorHandler { errors += it }
        openRank()
        controller.pause().stop().destroy()
        // PublishSubject delivers synchronously, so no idle is needed before checking for errors.
        RxBus.getDefault().post(FansCLubPageDialogCloseEvent(true))
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun recreatedSheetKeepsDescriptionAndPreviousUrls() {
        openRank()
        // Destroys and rebuilds the activity; the sheet comes back from saved state with a new
        // view.
        controller.recreate()
        idle()
        current()!!.click(R.id.fansclubDescWebBtn)
        assertEquals(descUrl, current()!!.loaded())
        controller.recreate()
        idle()
        // After a second recreation the description sheet must still know which page to reopen.
        current()!!.click(R.id.fansclubBackBtn)
        assertEquals(rankUrl, current()!!.loaded())
    }
}
