/* Stand-in for Google Mobile Ads' interstitial ads: see MobileAds.kt. */
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.serveAd

class InterstitialAd private constructor() : FullScreenAd() {
    fun show(activity: Activity) = showDialog(activity, "Interstitial ad") {}

    companion object {
        /**
         * Context and request are ignored here; the SDK uses both to fetch ads.
         */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            serveAd(adUnitId, ::InterstitialAd, callback)
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
