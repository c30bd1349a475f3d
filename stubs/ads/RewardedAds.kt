/* Stand-in for Google Mobile Ads' rewarded ads: see MobileAds.kt. The reward is earned once the ad is shown. */
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.serveAd

class RewardItem(val amount: Int, val type: String)

class RewardedAd private constructor() : FullScreenAd() {
    /**
     * Rewards as soon as the dialog shows; the SDK rewards only after the video is watched.
     */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) =
        showDialog(activity, "Rewarded ad") { listener.onUserEarnedReward(RewardItem(1, "unlock")) }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
            serveAd(adUnitId, ::RewardedAd, callback)
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()
