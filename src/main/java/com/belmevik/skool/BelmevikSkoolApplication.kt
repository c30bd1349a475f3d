package com.belmevik.skool

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

class BelmevikSkoolApplication : Application() {
    /** True until the user registers; the registration flow is not in this source. */
    var isGuestUser = true

    override fun onCreate() {
        super.onCreate()
        application = this
        // Options from the string resources that google-services generates.
        FirebaseApp.initializeApp(this)
    }

    fun logFirebaseEvent(name: String) {
        FirebaseAnalytics.getInstance(this).logEvent(name, null)
    }

    companion object {
        lateinit var application: BelmevikSkoolApplication
    }
}
