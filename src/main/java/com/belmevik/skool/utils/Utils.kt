/*
 * Shortcuts over AndroidUtils and AppPreferenceManager. isBottomNavigationNewUi reaches
 * preferences through BelmevikSkoolApplication.application, so the application's onCreate must
 * have run first.
 */
package com.belmevik.skool.utils

import android.content.Context
import com.belmevik.skool.BelmevikSkoolApplication
import com.belmevik.skool.common.AndroidUtils
import com.belmevik.skool.common.AppConstant
import com.belmevik.skool.sharef.AppPreferenceManager

object Utils {
    fun showProgBar(context: Context) = AndroidUtils.showProgressBar(context)

    fun dismissProgress() = AndroidUtils.dismissProgress()

    /** Stored flag for the new bottom navigation UI; the old UI when it is unset. */
    fun isBottomNavigationNewUi(): Boolean = AppPreferenceManager.getInstanced(BelmevikSkoolApplication.application)
        .getBoolean(AppConstant.PreferenceKey.BOTTOM_NAVIGATION_NEW_UI)

    /**
     * True only when a stored JSON array holds quizId; if nothing is stored, the lookup gives null
     * and so false.
     */
    fun checkForAlreadyPlayedQuizIDs(quizId: String, preferences: AppPreferenceManager): Boolean =
        (preferences.getObject(AppConstant.PreferenceKey.PLAYED_QUIZ_IDS, Array<String>::class.java) as? Array<*>)
            ?.contains(quizId) == true
}
