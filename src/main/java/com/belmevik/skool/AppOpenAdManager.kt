package com.belmevik.skool

class AppOpenAdManager {
    /** What a full-screen ad reports to the screen that asked for it. */
    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
        fun onAdClick()
        fun onAdNotAvailable()
    }
}
