/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which can serve no ad
 * here: no ad server, no Play services. Only the members that the app's ad managers call, under the
 * SDK's package names. A load is answered on the main thread: a placeholder ad for a non-empty ad
 * unit id, a load error for an empty one. A full-screen ad is a plain dialog that reports its
 * showing and its dismissal.
 */
package com.google.android.gms.ads

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdClicked() {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: com.google.android.gms.ads.rewarded.RewardItem)
}

/** Answers a load of the given unit, as the SDK does, on the main thread. */
internal fun <AdT> serveAd(adUnitId: String, ad: () -> AdT, callback: AdLoadCallback<AdT>) {
    Handler(Looper.getMainLooper()).post {
        if (adUnitId.isBlank()) callback.onAdFailedToLoad(LoadAdError(1, "Invalid ad unit id"))
        else callback.onAdLoaded(ad())
    }
}

/** A full-screen placeholder ad: a plain dialog. */
abstract class FullScreenAd internal constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    protected fun showDialog(activity: Activity, title: String, onShown: () -> Unit) {
        AlertDialog.Builder(activity).setTitle(title).setMessage("Placeholder ad").setPositiveButton("Close", null)
            .setOnDismissListener { fullScreenContentCallback?.onAdDismissedFullScreenContent() }.show()
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        onShown()
    }
}

class AdLoader private constructor(
    private val adUnitId: String,
    private val onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?,
) {
    fun loadAd(request: AdRequest) = serveAd(adUnitId, { NativeAd("Placeholder ad") }, object : AdLoadCallback<NativeAd>() {
        override fun onAdLoaded(ad: NativeAd) {
            onNativeAdLoaded?.onNativeAdLoaded(ad)
            adListener?.onAdLoaded()
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            adListener?.onAdFailedToLoad(error)
        }
    })

    class Builder(context: Context, private val adUnitId: String) {
        private var onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onNativeAdLoaded = listener }

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        fun build() = AdLoader(adUnitId, onNativeAdLoaded, adListener)
    }
}
