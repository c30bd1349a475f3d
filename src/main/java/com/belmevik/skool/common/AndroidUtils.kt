/*
 * Formatting helpers for numbers, ordinals and names, a connectivity check, and one app-wide
 * progress dialog kept in progressDialog, which showProgressBar opens and dismissProgress closes.
 */
package com.belmevik.skool.common

import android.app.ProgressDialog
import android.content.Context
import android.net.ConnectivityManager
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat

object AndroidUtils {
    private const val MAX_NAME_LENGTH = 12
    private var progressDialog: ProgressDialog? = null

    /** "1" gives "1st", "12" gives "12th", "22" gives "22nd"; text that is no number is returned as it is. */
    fun getDayOfMonthSuffix(value: String): String {
        val number = value.trim().toIntOrNull() ?: return value
        // The teens are tested on the last two digits first: 112 % 100 is 12, so "112th"; for 22,
        // 22 % 100 is 22 and 22 % 10 is 2, so "22nd".
        val suffix = if (number % 100 in 11..13) "th" else when (number % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
        return "$number$suffix"
    }

    /**
     * BigDecimal.valueOf works from the double's decimal text, so 2.675 rounds to 2.68 and not to
     * 2.67, as its binary value would; HALF_UP sends ties away from zero.
     */
    fun round(value: Double, places: Int): Double = BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).toDouble()

    fun isInternetOn(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun showProgressBar(context: Context) {
        dismissProgress()
        progressDialog = ProgressDialog(context).apply {
            setMessage("Loading...")
            setCancelable(false)
            show()
        }
    }

    fun dismissProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    fun getFormatedAmount(amount: Int): String = NumberFormat.getIntegerInstance().format(amount)

    /**
     * "Aarav Sharma Venkataraman" is longer than 12, so its first 10 characters, "Aarav Shar", get
     * "..", 12 in all; a name of exactly 12 stays whole.
     */
    fun setUserNameWithDot(name: String): String =
        if (name.length > MAX_NAME_LENGTH) name.take(MAX_NAME_LENGTH - 2).trimEnd() + ".." else name
}
