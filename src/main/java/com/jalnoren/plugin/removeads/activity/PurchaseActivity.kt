/*
 * Shows a dialog-style screen that offers ad removal either by paying or by watching rewarded
 * videos, and builds one of two layouts depending on whether JalnorenPayManager returns a plugin.
 * Each builder wires the click handlers, stores the shared reward views in fields and starts an
 * asynchronous price lookup whose results are posted back to the views. initView then registers
 * RemoveAdsHelper's countdown listener, adjusts the hint views, refreshes the reward UI and
 * subscribes to RxBus reward events. Reward state is split between the rewardVideoLoaded flag and
 * RemoveAdsHelper, and refreshRewardUi is rerun whenever either changes. finish unsubscribes,
 * stops the breathing animation and releases the helper before closing.
 */
package com.jalnoren.plugin.removeads.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.bean.RewardRxBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.managers.AnimationManager
import com.jalnoren.managers.JalnorenPayManager
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.plugin.removeads.R
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsPurchaseAllBinding
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsPurchaseBinding
import com.jalnoren.plugin.removeads.help.RemoveAdsHelper
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.ClickUtils
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoTextView
import jonathanfinerty.once.Once
import rx.Observer
import rx.Subscription

/**
 * 去广告购买弹窗
 */
class PurchaseActivity : BaseAppActivity() {

    /**
     * Shown only while ads are not yet removed and a reward video is loaded; refreshRewardUi
     * toggles it against adsUnavailableView so that just one of the pair is visible.
     */
    private var adsAvailableView: View? = null // "去广告"可用状态的视图
    private var adsUnavailableView: View? = null // "去广告"不可用状态的视图

    /**
     * A null plugin gives the remove-ads-only layout; otherwise the layout also sells unlock_all.
     * Both builders fill the same view fields, so the rest of the class works with either layout.
     */
    override fun initContentView(): View {
        val inflater = LayoutInflater.from(this)
        return if (JalnorenPayManager.getPlugin() == null) {
            buildRemoveAdsView(inflater)
        } else {
            buildPurchaseAllView(inflater)
        }
    }

    override fun initView() {
        super.initView()
        AiolosAnalysisManager.getInstance().recordEvent("E7F7B63D3_2B5B_4D49_BF05_5C22238DD5ED")
        // Seeds the flag from the ad's current state; after this it changes only through the two
        // RxBus subscriptions.
        rewardVideoLoaded = AdManager.rewordVideo.isLoaded
        // Both callbacks go through postTaskSafely before touching views. onFinish reruns
        // refreshRewardUi so the buttons and reward container follow RemoveAdsHelper's new state.
        RemoveAdsHelper.setTimeListener(object : RemoveAdsHelper.TimeListener {
            override fun onTimeChanged(time: String) {
                UIUtil.postTaskSafely {
                    countdownText?.text = "${UIUtil.getString(R.string.removeads_remaining_time)}: $time"
                }
            }

            override fun onFinish() {
                UIUtil.postTaskSafely {
                    refreshRewardUi()
                }
            }
        })
        adjustHintViews()
        refreshRewardUi()
        // Subscribing comes after the first refresh, so any event that arrives later redraws over
        // the initial state.
        subscribeRewardEvents()
    }

    private fun adjustHintViews() {
        postLayoutAdjust(adsAvailableView)
        postLayoutAdjust(adsUnavailableView)
    }

    private fun postLayoutAdjust(view: View?) {
        // Posted so the adjustment runs after the view has been measured. Before that
        // measuredWidth is 0 and the width check in adjustHintMargin never passes.
        view?.post {
            adjustHintMargin(view)
        }
    }

    private fun showRewardAd() {
        // With this activity's toString as the tag, beenDone is true if markDone ran within the
        // last 800 ms. Taps at 0, 500 and 900 ms therefore show, drop and pass. This is in
        // addition to the ClickUtils double-click check in the click listeners.
        if (Once.beenDone(800L, toString())) {
            return
        }
        Once.markDone(toString())
        if (RemoveAdsHelper.isAdsRemoved()) {
            BBLogUtil.e("RemoveInterstitialAdsHelper", "点击-不满足去广告条件被拦截")
            ToastUtil.showToastShort(UIUtil.getString(R.string.removeads_unlocked))
        } else if (!rewardVideoLoaded) {
            AdManager.rewordVideo.retryLoad()
            BBLogUtil.e("RemoveInterstitialAdsHelper", "点击-没广告被拦截")
            ToastUtil.showToastShort(UIUtil.getString(R.string.removeads_no_reward_ads))
        } else {
            AiolosAnalysisManager.getInstance().recordEvent("E56977B17_0A20_4DF7_9A54_B634B8250CF8")
            // The outcome of the video comes back as a RewardRxBean, which is handled in
            // subscribeRewardEvents.
            AdManager.rewordVideo.show()
        }
    }

    /**
     * Reset to false after every reward event, whether or not a reward was granted, so another
     * loaded event must arrive before the watch button is enabled again.
     */
    private var rewardVideoLoaded = false

    private var rewardSubscription: Subscription? = null
    private var rewardLoadedSubscription: Subscription? = null
    private var rewardTimeText: AutoTextView? = null
    private var watchAdButton: View? = null
    private var rewardContainer: AutoRoundLinearLayout? = null
    private var countdownText: AutoTextView? = null

    private fun subscribeRewardEvents() {
        rewardSubscription = RxBus.get().autoUnRegister(RewardRxBean.TAG, RewardRxBean::class.java)
            .subscribe(object : Observer<RewardRxBean> {
                override fun onCompleted() {}

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }

                // A reward is granted only when isReward is true, and the unlocked toast appears
                // only if that grant made ads removed. A null bean is ignored entirely.
                override fun onNext(rewardRxBean: RewardRxBean?) {
                    // 实际执行获得奖励的逻辑
                    if (rewardRxBean != null) {
                        if (rewardRxBean.isReward) {
                            RemoveAdsHelper.grantReward()
                            if (RemoveAdsHelper.isAdsRemoved()) {
                                ToastUtil.showToastShort(UIUtil.getString(R.string.removeads_unlocked))
                            }
                        }
                        rewardVideoLoaded = false
                        refreshRewardUi()
                    }
                }
            })
        // The Boolean payload is not read: any event on this key marks the video as loaded.
        rewardLoadedSubscription = RxBus.get().autoUnRegister("TAG_KEY_REWARD_LOADED", Boolean::class.javaPrimitiveType)
            .subscribe(object : Observer<Boolean> {
                override fun onCompleted() {}

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }

                override fun onNext(loaded: Boolean?) {
                    rewardVideoLoaded = true
                    refreshRewardUi()
                }
            })
    }

    /**
     * Each field is nulled after unsubscribing, so a second call does nothing.
     */
    private fun unsubscribeRewardEvents() {
        rewardSubscription?.apply {
            if (!isUnsubscribed) unsubscribe()
        }
        rewardSubscription = null

        rewardLoadedSubscription?.apply {
            if (!isUnsubscribed) unsubscribe()
        }
        rewardLoadedSubscription = null
    }

    /**
     * 刷新广告奖励相关的 UI 状态
     */
    private fun refreshRewardUi() {
        // For example, with 30 free minutes, 1 watched and 3 in total, the text is the formatted
        // free-time string followed by "(1/3)".
        val totalRewardCount = RemoveAdsHelper.totalCount()
        val rewardTime = RemoveAdsHelper.freeMinutes()
        val watchedCount = RemoveAdsHelper.watchedCount()
        rewardTimeText?.text =
            "${resources.getString(R.string.removeads_reward_ads_free_time, rewardTime)} ($watchedCount/$totalRewardCount)"
        // The disabled drawable is used when ads are already removed or no video is loaded. In
        // both cases showRewardAd only shows a toast.
        if (RemoveAdsHelper.isAdsRemoved() || !rewardVideoLoaded) {
            watchAdButton?.setBackgroundResource(R.drawable.removeads_no_ads_watch_ad_unenable)
            adsAvailableView?.visibility = View.GONE
            adsUnavailableView?.visibility = View.VISIBLE
        } else {
            watchAdButton?.setBackgroundResource(R.drawable.removeads_no_ads_watch_ad)
            adsAvailableView?.visibility = View.VISIBLE
            adsUnavailableView?.visibility = View.GONE
        }
        if (RemoveAdsHelper.isAdsRemoved()) {
            rewardContainer?.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the container's space in the layout, so the dialog does not change
            // size when ads become removed.
            rewardContainer?.visibility = View.INVISIBLE
        }
    }

    /**
     * Subscriptions are cancelled first so that no late reward event can refresh views while the
     * screen is closing. purchaseAllButton is null for the remove-ads-only layout.
     */
    override fun finish() {
        unsubscribeRewardEvents()
        AnimationManager.releaseBreathingAnimation(purchaseAllButton)
        RemoveAdsHelper.release()
        super.finish()
    }

    private fun buildRemoveAdsView(inflater: LayoutInflater): View {
        val binding = LayoutRemoveAdsPurchaseBinding.inflate(inflater)
        val click = View.OnClickListener {
            // Every click, including close, is dropped if it follows another too quickly.
            if (ClickUtils.isFastDoubleClick()) {
                return@OnClickListener
            }
            when (it) {
                binding.closeView -> {
                    finish()
                }

                binding.removeAdsBinding.purchaseButton -> {
                    // Payment starts only from verifySuccessful. A failed verification does
                    // nothing and leaves the dialog open.
                    VerifyPao.showVerify(
                        1,
                        8118,
                        "",
                        object : VerifyListener {
                            override fun verifySuccessful() {
                                val purchaseObserver = object : Observer<String> {
                                    override fun onCompleted() {
                                    }

                                    override fun onError(e: Throwable) {
                                        ToastUtil.showToastShort(UIUtil.getString(R.string.bb_common_purchase_fail))
                                    }

                                    // A successful payment closes the dialog before showing the
                                    // success toast. An error only shows a toast and keeps the
                                    // dialog open for another try.
                                    override fun onNext(s: String) {
                                        this@PurchaseActivity.finish()
                                        ToastUtil.showToastShort(UIUtil.getString(R.string.bb_common_purchase_success))
                                    }
                                }
                                val purchasingData =
                                    PayMethodData.createPurchasingData("remove_ads")
                                GooglePlayPurchasesPao.pay(purchasingData, purchaseObserver)
                            }

                            override fun verifyFailure(isChangeUser: Boolean) {

                            }
                        }
                    )
                }

                binding.removeAdsBinding.rewardButton -> {
                    showRewardAd()
                }
            }
        }
        // ButtonTouchListener returns false, so the click listener set next still receives the
        // tap.
        binding.closeView.setOnTouchListener(ButtonTouchListener())
        binding.closeView.setOnClickListener(click)
        //去广告按钮
        binding.removeAdsBinding.purchaseButton.setOnTouchListener(ButtonTouchListener())
        binding.removeAdsBinding.purchaseButton.setOnClickListener(click)
        //添加免广告的按钮点击事件
        binding.removeAdsBinding.rewardButton.setOnTouchListener(ButtonTouchListener())
        binding.removeAdsBinding.rewardButton.setOnClickListener(click)

        // These fields are what refreshRewardUi, adjustHintViews and the countdown listener
        // update.
        rewardTimeText = binding.removeAdsBinding.rewardTimeText
        rewardContainer = binding.removeAdsBinding.rewardContainer
        countdownText = binding.removeAdsBinding.countdownText
        watchAdButton = binding.removeAdsBinding.watchAdButton
        adsAvailableView = binding.removeAdsBinding.adsAvailableView
        adsUnavailableView = binding.removeAdsBinding.adsUnavailableView

        val skus = arrayListOf("remove_ads")
        // Errors are ignored, so on failure the price loading indicator simply stays visible.
        GooglePlayPurchasesPao.getSkuDetails(skus, object : Observer<List<SkuDetailBean>> {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
            }

            override fun onNext(skuDetailBeans: List<SkuDetailBean>?) {
                if (skuDetailBeans != null) {
                    for (skuDetailBean in skuDetailBeans) {
                        if (skuDetailBean.sku == "remove_ads") {
                            // The view change is posted through HandlerUtil instead of being made
                            // inside the callback.
                            HandlerUtil.post {
                                //显示去广告的价格
                                binding.removeAdsBinding.priceLoading.visibility = View.GONE
                                binding.removeAdsBinding.priceText.visibility = View.VISIBLE
                                binding.removeAdsBinding.priceText.text = skuDetailBean.price
                            }
                        }
                    }
                }
            }
        })
        return binding.root
    }

    /**
     * Set only by buildPurchaseAllView, so that finish can release the breathing animation started
     * in SkuDetailsObserver.
     */
    private var purchaseAllButton: View? = null

    /**
     * 按下时缩小按钮，抬起或取消时还原
     */
    private class ButtonTouchListener : View.OnTouchListener {
        /**
         * Shrinks the view to 90% on ACTION_DOWN and restores it only on UP or CANCEL, so a finger
         * dragged off the view keeps it small until release. Returning false leaves the event
         * unconsumed, so click handling still runs.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.scaleX = 0.9f
                    v.scaleY = 0.9f
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.scaleX = 1f
                    v.scaleY = 1f
                }
            }
            return false
        }
    }

    /**
     * A nested class that holds only the binding, not the activity, and fills in both prices for
     * the purchase-all layout.
     */
    private class SkuDetailsObserver(private val binding: LayoutRemoveAdsPurchaseAllBinding) : Observer<List<SkuDetailBean>> {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
        }

        /**
         * Each SKU is matched on its own, so whichever prices arrive are shown and any other SKU
         * is skipped.
         */
        override fun onNext(skuDetailBeans: List<SkuDetailBean>?) {
            if (skuDetailBeans != null) {
                for (skuDetailBean in skuDetailBeans) {
                    if (skuDetailBean.sku == "remove_ads") {
                        HandlerUtil.post {
                            showRemoveAdsPrice(binding, skuDetailBean)
                        }
                    } else if (skuDetailBean.sku == "unlock_all") {
                        HandlerUtil.post {
                            showUnlockAllPrice(binding, skuDetailBean)
                        }
                    }
                }
            }
        }

        private fun showUnlockAllPrice(
            binding: LayoutRemoveAdsPurchaseAllBinding,
            skuDetailBean: SkuDetailBean
        ) {
            // The unlock_all section stays hidden until its price is known.
            binding.removeAllLayout.visibility = View.VISIBLE
            // Releasing before setting ensures that a repeated onNext does not leave two breathing
            // animations on the same button.
            AnimationManager.releaseBreathingAnimation(binding.btnPurchaseAllLayout)
            AnimationManager.setBreathingAnimation(binding.btnPurchaseAllLayout)
            binding.purchaseAllPriceLoading.visibility = View.GONE
            binding.purchaseAllPriceText.visibility = View.VISIBLE
            binding.purchaseAllPriceText.text = skuDetailBean.price
        }

        private fun showRemoveAdsPrice(
            binding: LayoutRemoveAdsPurchaseAllBinding,
            skuDetailBean: SkuDetailBean
        ) {
            //显示去广告的价格
            binding.removeAdsBinding.priceLoading.visibility = View.GONE
            binding.removeAdsBinding.priceText.visibility = View.VISIBLE
            binding.removeAdsBinding.priceText.text = skuDetailBean.price
        }
    }

    /**
     * One purchaseObserver serves both remove_ads and unlock_all, so success for either product
     * closes the dialog with the same toast.
     */
    private fun buildPurchaseAllView(inflater: LayoutInflater): View {
        val binding = LayoutRemoveAdsPurchaseAllBinding.inflate(inflater)
        val purchaseObserver: Observer<String> =
            object : Observer<String> {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    ToastUtil.showToastShort(UIUtil.getString(R.string.bb_common_purchase_fail))
                }

                override fun onNext(s: String) {
                    finish()
                    ToastUtil.showToastShort(UIUtil.getString(R.string.bb_common_purchase_success))
                }
            }
        val click = View.OnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@OnClickListener
            }
            when (it) {
                binding.closeView -> {
                    finish()
                }

                binding.removeAdsBinding.purchaseButton -> {
                    VerifyPao.showVerify(
                        1,
                        8118,
                        "",
                        object : VerifyListener {
                            override fun verifySuccessful() {
                                val purchasingData =
                                    PayMethodData.createPurchasingData("remove_ads")
                                GooglePlayPurchasesPao.pay(purchasingData, purchaseObserver)
                            }

                            override fun verifyFailure(isChangeUser: Boolean) {
                            }
                        }
                    )
                }

                // Same verification flow as the remove-ads button, differing only in the product
                // id passed to createPurchasingData.
                binding.btnPurchaseAllLayout -> {
                    VerifyPao.showVerify(
                        1,
                        8118,
                        "",
                        object : VerifyListener {
                            override fun verifySuccessful() {
                                val purchasingData =
                                    PayMethodData.createPurchasingData("unlock_all")
                                GooglePlayPurchasesPao.pay(purchasingData, purchaseObserver)
                            }

                            override fun verifyFailure(isChangeUser: Boolean) {
                            }
                        }
                    )

                }

                binding.removeAdsBinding.rewardButton -> {
                    showRewardAd()
                }
            }
        }
        binding.closeView.setOnTouchListener(ButtonTouchListener())
        binding.closeView.setOnClickListener(click)
        //去广告按钮
        binding.removeAdsBinding.purchaseButton.setOnTouchListener(ButtonTouchListener())
        binding.removeAdsBinding.purchaseButton.setOnClickListener(click)
        //购买全部按钮
        binding.btnPurchaseAllLayout.setOnTouchListener(ButtonTouchListener())
        binding.btnPurchaseAllLayout.setOnClickListener(click)
        // Only this layout sets purchaseAllButton; with the remove-ads-only layout it is still null
        // when finish releases its animation.
        purchaseAllButton = binding.btnPurchaseAllLayout
        //添加免广告的按钮点击事件
        binding.removeAdsBinding.rewardButton.setOnTouchListener(ButtonTouchListener())
        binding.removeAdsBinding.rewardButton.setOnClickListener(click)

        rewardTimeText = binding.removeAdsBinding.rewardTimeText
        rewardContainer = binding.removeAdsBinding.rewardContainer
        countdownText = binding.removeAdsBinding.countdownText
        watchAdButton = binding.removeAdsBinding.watchAdButton
        adsAvailableView = binding.removeAdsBinding.adsAvailableView
        adsUnavailableView = binding.removeAdsBinding.adsUnavailableView

        // Requests both products in one call; SkuDetailsObserver routes each result by its sku.
        val skus = arrayListOf("remove_ads", "unlock_all")
        GooglePlayPurchasesPao.getSkuDetails(skus, SkuDetailsObserver(binding))

        return binding.root
    }

    /**
     * 视图宽度超过 126 个单位时，将视图上移并调整右边距
     */
    private fun adjustHintMargin(hintView: View) {
        // Example: with a unit size of 2, maxWidth is 252. A view measured at 300 gets a top
        // margin of -94 and a right margin of (252 - 300) / 2 - 22 = -46, which moves it up and to
        // the right. Views no wider than 252 keep their margins unchanged.
        val scaleValue: Float = AutoLayout.getUnitSize()
        val textW = hintView.measuredWidth.toFloat()
        val maxWidth = (126 * scaleValue).toInt()
        if (textW > maxWidth) {
            // This requires the hint view's parent to be a FrameLayout, otherwise the cast throws.
            val param = hintView.layoutParams as FrameLayout.LayoutParams
            param.setMargins(
                0,
                LayoutUtil.float2Int(-47f * scaleValue),
                LayoutUtil.float2Int((maxWidth - textW) / 2 - 11f * scaleValue),
                0
            )
            hintView.layoutParams = param
        }
    }

    companion object {
        /**
         * 启动去广告购买弹窗
         */
        fun start(activity: Activity) {
            // Starts the screen with no extras; the layout choice and all state come from the
            // managers at creation time.
            activity.startActivity(Intent(activity, PurchaseActivity::class.java))
        }
    }

    /**
     * Maps view ids to their views. Only lookups that found a view are stored.
     */
    private val viewCache = mutableMapOf<Int, View>()

    fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) {
            // Because getOrPut is inline, return null exits findViewCached itself. A missing id is
            // therefore never cached and is looked up again on the next call.
            findViewById(id) ?: return null
        }
    }

    /**
     * Cached views stay in the map until this runs, so it is needed whenever the content view is
     * replaced.
     */
    fun clearViewCache() {
        viewCache.clear()
    }
}
