// Stand-in for the ad network: a rewarded video loads when asked and rewards when shown.
package com.jalnoren.plugins.ad

import com.jalnoren.bean.RewardRxBean
import com.ralbetec.jalnoren.utils.RxBus

object AdManager {
    val rewordVideo = RewardVideo()

    class RewardVideo {
        var isLoaded = false

        fun retryLoad() {
            isLoaded = true
            RxBus.get().post("TAG_KEY_REWARD_LOADED", true)
        }

        fun show() {
            isLoaded = false
            RxBus.get().post(RewardRxBean.TAG, RewardRxBean(true))
        }
    }
}
