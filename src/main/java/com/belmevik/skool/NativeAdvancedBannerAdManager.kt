/*
 * Requests one native ad for a fragment and shows just its headline as a plain TextView; no other
 * part of the ad is drawn.
 */
package com.belmevik.skool

import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

/** Loads a native banner ad into the fragment's ad container, fl_adplaceholder. */
object NativeAdvancedBannerAdManager {
    fun loadNativeAd(fragment: Fragment, adUnitId: String) {
        // No request is made when the fragment has no view yet or the view lacks the container.
        val container = fragment.view?.findViewById<FrameLayout>(R.id.fl_adplaceholder) ?: return
        AdLoader.Builder(fragment.requireContext(), adUnitId)
            .forNativeAd { ad ->
                container.removeAllViews()
                container.addView(TextView(container.context).apply { text = ad.headline })
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) = container.removeAllViews()
            })
            .build().loadAd(AdRequest.Builder().build())
    }
}
