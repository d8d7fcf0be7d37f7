/*
 * Robolectric tests of the purchase screen: each test opens it through PurchaseActivity.start from
 * a host activity, drives it with taps and with events posted on RxBus, and checks its views,
 * toasts and log. The store prices remove_ads at $1.99 and unlock_all at $9.99, and pay succeeds
 * only for products added to paidProducts; a rewarded video becomes loaded on retryLoad and posts
 * a reward on show. These ad, store and plug-in objects live for the whole process, so @Before
 * resets them and @After finishes every screen a test opened.
 */
package com.jalnoren.plugin.removeads.activity

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.jalnoren.bean.RewardRxBean
import com.jalnoren.managers.JalnorenPayManager
import com.jalnoren.plugin.removeads.R
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsPurchaseAllBinding
import com.jalnoren.plugin.removeads.help.RemoveAdsHelper
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.ralbetec.jalnoren.utils.RxBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PurchaseActivityTest {
    /**
     * Every screen opened, so each can be finished after its test.
     */
    private val opened = mutableListOf<Activity>()
    private lateinit var screen: PurchaseActivity

    @Before
    fun resetStandIns() {
        // The stand-ins are process-wide objects, so each test starts them afresh.
        AdManager.rewordVideo.isLoaded = false
        JalnorenPayManager.installedPlugin = null
        GooglePlayPurchasesPao.paidProducts.clear()
    }

    @After
    fun closeScreens() = opened.forEach { it.finish() }

    private fun open(payPlugin: Boolean = false): PurchaseActivity {
        // Any non-null value makes getPlugin report an installed plug-in.
        if (payPlugin) JalnorenPayManager.installedPlugin = "test plug-in"
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // start records its intent on the host, so the screen is built from exactly the intent
        // start produces.
        PurchaseActivity.start(host)
        screen = Robolectric.buildActivity(PurchaseActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        opened += screen
        // Runs work already posted to the main looper before the test reads the screen.
        idle()
        return screen
    }

    /**
     * The paused looper runs nothing posted until idled; idleFor also advances the system clock,
     * which drives RemoveAdsHelper's one-second ticks and the uptime read by ClickUtils.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** A tap a second after the last, past the double-tap guard. */
    private fun tap(id: Int) {
        // 1000 ms is well past ClickUtils' 500 ms window.
        idle(1000)
        view(id).performClick()
    }

    /**
     * Fails with NullPointerException when the id is not on screen, instead of returning null.
     */
    private fun view(id: Int): View = screen.findViewById<View>(id)!!

    private fun text(id: Int) = (view(id) as TextView).text.toString()

    /**
     * Delivers a reward result on the bus as a watched video would, without any ad being shown.
     */
    private fun reward(isReward: Boolean = true) = RxBus.get().post(RewardRxBean.TAG, RewardRxBean(isReward))

    /**
     * Tells the watch-ad button's look by the drawable resource its background was created from.
     */
    private fun watchAdLook() = shadowOf(view(R.id.tv_watch_ad).background).createdFromResId

    private fun assertToast(text: String) = assertEquals(text, ShadowToast.getTextOfLatestToast())

    @Test
    fun opensRemoveAdsLayoutWithoutPayPlugin() {
        open()
        assertNotNull(screen.findViewById<View>(R.id.layout_remove_ads))
        assertNull(screen.findViewById<View>(R.id.layout_btn_purchase_all))
        assertTrue(ShadowLog.getLogsForTag("AiolosAnalysis").any { it.msg == "E7F7B63D3_2B5B_4D49_BF05_5C22238DD5ED" })
    }

    @Test
    fun opensPurchaseAllLayoutWithPayPlugin() {
        open(payPlugin = true)
        assertNotNull(screen.findViewById<View>(R.id.layout_btn_purchase_all))
    }

    @Test
    fun pricesReplaceSpinnersAndUnlockAllBreathes() {
        open()
        assertEquals(View.GONE, view(R.id.v_price_loading).visibility)
        assertEquals("$1.99", text(R.id.tv_price))
        // Opening again replaces screen, so the reads below come from the plug-in layout.
        open(payPlugin = true)
        assertEquals("$1.99", text(R.id.tv_price))
        assertEquals(View.VISIBLE, view(R.id.rlRemoveAll).visibility)
        assertEquals(View.GONE, view(R.id.v_purchase_all_price_loading).visibility)
        assertEquals("$9.99", text(R.id.tv_purchase_all_price))
        // Expects the unlock-all button to carry a running animation.
        assertNotNull(view(R.id.layout_btn_purchase_all).animation)
    }

    @Test
    fun productWithoutPriceKeepsItsSpinner() {
        // Taking unlock_all out of the table makes getSkuDetails omit it; finally puts it back
        // even if opening fails, so later tests still see it.
        val price = GooglePlayPurchasesPao.prices.remove("unlock_all")!!
        try {
            open(payPlugin = true)
        } finally {
            GooglePlayPurchasesPao.prices["unlock_all"] = price
        }
        // Expects a missing price to hide the unlock-all row and keep its spinner, while
        // remove-ads still shows its price.
        assertEquals("$1.99", text(R.id.tv_price))
        assertEquals(View.GONE, view(R.id.rlRemoveAll).visibility)
        assertEquals(View.VISIBLE, view(R.id.v_purchase_all_price_loading).visibility)
    }

    @Test
    fun buyRemoveAdsFailsUnpaidAndClosesWhenPaid() {
        open()
        // pay reports an error until the product is in paidProducts, so this tap fails and must
        // leave the screen open.
        tap(R.id.layout_purchase)
        assertToast("Purchase failed")
        assertFalse(screen.isFinishing)
        GooglePlayPurchasesPao.paidProducts += "remove_ads"
        tap(R.id.layout_purchase)
        assertToast("Purchase successful")
        assertTrue(screen.isFinishing)
    }

    @Test
    fun buyRemoveAdsInPurchaseAllLayout() {
        open(payPlugin = true)
        GooglePlayPurchasesPao.paidProducts += "remove_ads"
        // Only remove_ads is paid, so the unlock-all purchase fails while the remove-ads one
        // succeeds and closes the screen.
        tap(R.id.layout_btn_purchase_all)
        assertToast("Purchase failed")
        tap(R.id.layout_purchase)
        assertToast("Purchase successful")
        assertTrue(screen.isFinishing)
    }

    @Test
    fun buyUnlockAll() {
        open(payPlugin = true)
        GooglePlayPurchasesPao.paidProducts += "unlock_all"
        tap(R.id.layout_btn_purchase_all)
        assertToast("Purchase successful")
        assertTrue(screen.isFinishing)
    }

    @Test
    fun closeStopsAnimationRewardsAndCountdown() {
        open(payPlugin = true)
        // Three rewards start the ad-free countdown before closing.
        repeat(3) { reward() }
        tap(R.id.v_close)
        assertTrue(screen.isFinishing)
        assertNull(view(R.id.layout_btn_purchase_all).animation)
        val countdown = text(R.id.tv_countdown)
        // Five idle seconds would change the countdown text if ticks still ran after close.
        idle(5000)
        assertEquals(countdown, text(R.id.tv_countdown))
        reward()
        // A reward still handled after close would raise the count from 0 to 1.
        assertEquals(0, RemoveAdsHelper.watchedCount())
        RxBus.get().post("TAG_KEY_REWARD_LOADED", true)
        // Expects a loaded event after close to leave the unavailable hint showing.
        assertEquals(View.VISIBLE, view(R.id.tv_ads_unavailable).visibility)
    }

    @Test
    fun rewardButtonLoadsThenShowsVideoAndIgnoresQuickTaps() {
        open()
        tap(R.id.layout_reward)
        // With no video loaded, the first tap is expected to toast and request a load, which marks
        // the video loaded.
        assertToast("No reward video yet, loading one")
        assertTrue(AdManager.rewordVideo.isLoaded)
        // The next tap comes 600 ms later, past ClickUtils' 500 ms window, yet is still expected
        // to leave the video unshown.
        idle(600)
        view(R.id.layout_reward).performClick()
        assertTrue(AdManager.rewordVideo.isLoaded)
        Thread.sleep(800) // Once keeps wall-clock time
        tap(R.id.layout_reward)
        // After 800 ms of real time the tap shows the video, whose reward counts one of three
        // views.
        assertFalse(AdManager.rewordVideo.isLoaded)
        assertEquals("30 minutes without ads (1/3)", text(R.id.tv_reward_time))
    }

    @Test
    fun rewardButtonWhileAdsRemovedOnlyToasts() {
        open()
        repeat(3) { reward() }
        // Ads are already removed, so even with a video loaded the tap is expected only to toast,
        // leaving the video unshown.
        AdManager.rewordVideo.isLoaded = true
        ShadowToast.reset()
        tap(R.id.layout_reward)
        assertToast("Ads removed")
        assertTrue(AdManager.rewordVideo.isLoaded)
    }

    @Test
    fun rewardEventsGrantTimeAndDisableButtonUntilLoaded() {
        open()
        RxBus.get().post("TAG_KEY_REWARD_LOADED", true)
        assertEquals(R.drawable.removeads_no_ads_watch_ad, watchAdLook())
        // A false reward result is expected to disable the watch-ad look again and count no view.
        reward(isReward = false)
        assertEquals(R.drawable.removeads_no_ads_watch_ad_unenable, watchAdLook())
        assertEquals("30 minutes without ads (0/3)", text(R.id.tv_reward_time))
        reward()
        reward()
        assertEquals("30 minutes without ads (2/3)", text(R.id.tv_reward_time))
        // No toast until the third counted reward removes ads.
        assertNull(ShadowToast.getLatestToast())
        reward()
        assertToast("Ads removed")
    }

    @Test
    fun rewardStateOnScreen() {
        open()
        // Initial state: 0/3, disabled look, unavailable hint shown, and the countdown area hidden
        // while still taking its space.
        assertEquals("30 minutes without ads (0/3)", text(R.id.tv_reward_time))
        assertEquals(R.drawable.removeads_no_ads_watch_ad_unenable, watchAdLook())
        assertEquals(View.GONE, view(R.id.tv_ads_available).visibility)
        assertEquals(View.VISIBLE, view(R.id.tv_ads_unavailable).visibility)
        assertEquals(View.INVISIBLE, view(R.id.layout_reward_container).visibility)
        RxBus.get().post("TAG_KEY_REWARD_LOADED", true)
        assertEquals(View.VISIBLE, view(R.id.tv_ads_available).visibility)
        assertEquals(View.GONE, view(R.id.tv_ads_unavailable).visibility)
        repeat(3) { reward() }
        // After three rewards the countdown area shows and the look stays disabled, though a video
        // was loaded.
        assertEquals(View.VISIBLE, view(R.id.layout_reward_container).visibility)
        assertEquals(R.drawable.removeads_no_ads_watch_ad_unenable, watchAdLook())
    }

    @Test
    fun countdownTicksAndRestoresScreenAtItsEnd() {
        open()
        repeat(3) { reward() }
        // Right after the grant exactly 1,800,000 ms remain; remainingMillis clears only values
        // above that, and rounding up shows 30:00; one idle second later 1,799,000 ms show 29:59.
        assertEquals("Ad-free time left: 30:00", text(R.id.tv_countdown))
        idle(1000)
        assertEquals("Ad-free time left: 29:59", text(R.id.tv_countdown))
        // Idling the full 30 minutes reaches the end, and the screen is expected to return to its
        // pre-reward state.
        idle(Duration.ofMinutes(30).toMillis())
        assertEquals(View.INVISIBLE, view(R.id.layout_reward_container).visibility)
        assertEquals(View.VISIBLE, view(R.id.tv_ads_unavailable).visibility)
    }

    @Test
    fun buttonsShrinkWhilePressedAndFastSecondTapIsDropped() {
        open()
        val close = view(R.id.v_close)
        // Expects a press to shrink the view to 0.9 and a cancel to restore full size.
        close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(0.9f, close.scaleX, 0f)
        close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1f, 1f, 0))
        assertEquals(1f, close.scaleY, 0f)
        tap(R.id.layout_purchase)
        idle(100)
        // 100 ms after the previous tap, inside the 500 ms window, so only the first purchase
        // attempt should toast.
        view(R.id.layout_purchase).performClick()
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun wideHintMovesUp() {
        // Built step by step so the hint's minimum width is set after create but before layout.
        val controller = Robolectric.buildActivity(PurchaseActivity::class.java).create()
        screen = controller.get()
        opened += screen
        view(R.id.tv_ads_unavailable).minimumWidth = 300
        controller.start().resume().visible()
        idle()
        val wide = view(R.id.tv_ads_unavailable).layoutParams as FrameLayout.LayoutParams
        // Expects a wide unavailable hint to receive these top and right margins, and the
        // available hint, once shown, a top margin of 0.
        assertEquals(listOf(-94, -46), listOf(wide.topMargin, wide.rightMargin))
        RxBus.get().post("TAG_KEY_REWARD_LOADED", true)
        idle()
        assertEquals(0, (view(R.id.tv_ads_available).layoutParams as FrameLayout.LayoutParams).topMargin)
    }

    @Test
    fun viewCacheKeepsFoundViewsOnly() {
        open()
        // Expects a cached view to be returned even after its id changes, until clearViewCache;
        // after that the lookup goes by id again.
        val close = screen.findViewCached(R.id.v_close)!!
        close.id = View.NO_ID
        assertSame(close, screen.findViewCached(R.id.v_close))
        screen.clearViewCache()
        assertNull(screen.findViewCached(R.id.v_close))
        close.id = R.id.v_close
        assertSame(close, screen.findViewCached(R.id.v_close))
    }

    @Test
    fun bindingWithoutAViewNamesIt() {
        val error = assertThrows(NullPointerException::class.java) {
            // A bare FrameLayout holds none of the layout's views, so bind is expected to name
            // layout_btn_purchase_all in the full resource form that getResourceName gives.
            LayoutRemoveAdsPurchaseAllBinding.bind(FrameLayout(open()))
        }
        assertTrue(error.message!!.endsWith(":id/layout_btn_purchase_all"))
    }
}
