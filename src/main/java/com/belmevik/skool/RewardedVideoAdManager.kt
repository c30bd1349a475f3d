/*
 * Loads a rewarded ad per call and shows it at once, reporting the showing, the dismissal and
 * either failure through its own listener. The listener carries no reward value; whether a reward
 * was earned is kept in the shared companion flag.
 */
package com.belmevik.skool

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Loads a rewarded video and shows it; mRewardAdded tells whether the user earned its reward. */
class RewardedVideoAdManager {
    interface OnShowAdCompleteListener {
        fun onAdShowing()
        fun onShowAdDismiss()
        fun onShowAdError()
    }

    fun loadRewardedAd(activity: Activity, adUnitId: String, listener: OnShowAdCompleteListener) {
        // Reset before each load, so a reward from an earlier ad does not carry over to this one.
        mRewardAdded = false
        RewardedAd.load(activity, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() = listener.onAdShowing()
                    override fun onAdDismissedFullScreenContent() = listener.onShowAdDismiss()
                    override fun onAdFailedToShowFullScreenContent(error: AdError) = listener.onShowAdError()
                }
                // The lambda runs only when the SDK reports the reward as earned; an ad closed
                // early leaves the flag false.
                ad.show(activity) { mRewardAdded = true }
            }

            override fun onAdFailedToLoad(error: LoadAdError) = listener.onShowAdError()
        })
    }

    companion object {
        var mRewardAdded = false
    }
}
