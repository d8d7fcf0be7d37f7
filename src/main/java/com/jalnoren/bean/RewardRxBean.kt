/*
 * Event value telling whether a reward was granted; TAG keys it.
 */
package com.jalnoren.bean

class RewardRxBean(val isReward: Boolean) {
    companion object {
        const val TAG = "TAG_KEY_REWARD"
    }
}
