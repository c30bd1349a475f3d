/* Stand-in for Google Mobile Ads' native ads: see MobileAds.kt. */
package com.google.android.gms.ads.nativead

class NativeAd internal constructor(val headline: String?) {
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}
