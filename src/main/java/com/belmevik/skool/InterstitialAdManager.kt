/*
 * Loads one interstitial per call and shows it on the given activity as soon as it arrives, with
 * nothing cached between calls. The SDK's load and full-screen callbacks are mapped onto the three
 * methods of AppOpenAdManager.OnShowAdCompleteListener, so a caller can wait on that listener
 * before carrying on.
 */
package com.belmevik.skool

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Loads an interstitial and shows it; its dismissal completes, a failure reports no ad. */
class InterstitialAdManager {
    fun loadInterstitialAd(activity: Activity, adUnitId: String, listener: AppOpenAdManager.OnShowAdCompleteListener) {
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                // Set before show, so the events of this showing reach the listener.
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() = listener.onShowAdComplete()
                    override fun onAdClicked() = listener.onAdClick()
                    override fun onAdFailedToShowFullScreenContent(error: AdError) = listener.onAdNotAvailable()
                }
                ad.show(activity)
            }

            override fun onAdFailedToLoad(error: LoadAdError) = listener.onAdNotAvailable()
        })
    }
}
