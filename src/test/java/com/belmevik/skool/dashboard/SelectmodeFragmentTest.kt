/*
 * Robolectric tests of SelectmodeFragment, the screen the launcher activity opens on. They cover
 * the chapter details and counters, the quiz list for each mode tab, the chapter-complete jump,
 * error toasts, and where a quiz row or link leads. launchApp takes a JSON state string, and
 * played quizzes are given as ids of the form "12-<mode>-<level>". rows() and tapRow() go through
 * the list's laid-out children, so each forces a layout first. Ad paths call closeAdDialog before
 * checking what follows, or pass a unit to blankAdUnit.
 */
package com.belmevik.skool.dashboard

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevik.skool.AddUnit
import com.belmevik.skool.R
import com.belmevik.skool.RewardedVideoAdManager
import com.belmevik.skool.activity.chapterAllQuizOver.ChapterAllQuizOverActivity
import com.belmevik.skool.app
import com.belmevik.skool.blankAdUnit
import com.belmevik.skool.closeAdDialog
import com.belmevik.skool.dashboard.view.BottomNavigationActivity
import com.belmevik.skool.dashboard.view.QuizInstructionActivity
import com.belmevik.skool.dashboard.view.fragment.QuizInfoFragment
import com.belmevik.skool.dashboard.view.fragment.SelectmodeFragment
import com.belmevik.skool.idle
import com.belmevik.skool.idleUntil
import com.belmevik.skool.launchApp
import com.belmevik.skool.launcherActivityName
import com.belmevik.skool.settingsPage.SettingsActivity
import com.belmevik.skool.sharef.AppPreferenceManager
import com.belmevik.skool.showQuestion.QuestionActivity
import com.belmevik.skool.shownFragment
import com.belmevik.skool.started
import com.belmevik.skool.storedInt
import com.belmevik.skool.text
import com.belmevik.skool.waitForChapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SelectmodeFragmentTest {
    private val prefs get() = AppPreferenceManager.getInstanced(app)

    private fun BottomNavigationActivity.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.rv_quizList)
        // A measure and layout pass at a fixed 1000 by 2000 makes the RecyclerView create row
        // views for its current data; only those attached children are read.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            // Each row reads as "level|help text|status".
            listOf(R.id.tv_quizLevel, R.id.tv_helpText, R.id.tv_quizStatus).joinToString("|") { row.findViewById<TextView>(it).text }
        }
    }

    private fun BottomNavigationActivity.tapRow(index: Int) {
        // Called for its layout pass, so the row at index exists before it is clicked.
        rows()
        findViewById<RecyclerView>(R.id.rv_quizList).getChildAt(index).performClick()
        idle()
    }

    @Test
    fun startOpensSelectModeWithStoredState() {
        assertEquals(BottomNavigationActivity::class.java.name, launcherActivityName())
        val activity = launchApp().get()
        assertTrue(activity.shownFragment() is SelectmodeFragment)
        assertEquals("Science", activity.text(R.id.tv_subjectName))
        assertEquals("Chapter - 4", activity.text(R.id.tv_chapterNumber))
        assertEquals("CBSE", activity.text(R.id.tv_board))
        assertEquals("10th Class", activity.text(R.id.tv_class))
        // The default state is expected to store class_id 10, matching the "10th Class" label.
        assertEquals(10, storedInt("class_id", 0))
    }

    @Test
    fun chapterDetailsFillTheScreen() {
        // With only Easy level 1 of chapter 12 played, the list below reads Played, Play, then
        // Locked.
        val activity = launchApp("""{"PLAYED_QUIZ_IDS": ["12-Easy-1"]}""").get()
        activity.waitForChapter()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("Motion", activity.text(R.id.tv_chapterName))
        assertEquals("Chapter - 4", activity.text(R.id.tv_chapterNumber))
        // The name is expected to be cut to ten characters plus "..", and counts carry thousands
        // separators.
        assertEquals("Aarav Shar..", activity.text(R.id.tv_topPerformerName))
        assertEquals("Scored 9,860 overall in this chapter", activity.text(R.id.tv_topPerformerScore))
        // These figures agree with the 75 % below: 9,375 right answers out of 12,500 questions is
        // 0.75.
        assertEquals(listOf("1,250", "12,500", "9,375"), listOf(R.id.tv_quizesPlayed, R.id.tv_questionPlayed, R.id.tv_rightAnswer).map { activity.text(it) })
        assertEquals("423 users have taken quizzes for this chapter", activity.text(R.id.tv_userTakenQuiz))
        assertEquals("75 %", activity.text(R.id.tv_rightPercentage))
        assertEquals(75, activity.findViewById<ProgressBar>(R.id.progressBarHorizontal).progress)
        assertEquals(
            listOf("Quiz 1|Distance and displacement|Played", "Quiz 2|Speed and velocity|Play", "Quiz 3|Uniform and non-uniform motion|Locked"),
            activity.rows()
        )
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_topperformer).visibility)
        // Waits for the image load to set a drawable on the view.
        idleUntil { activity.findViewById<ImageView>(R.id.iv_topPerformerPic).drawable != null }
        assertEquals("Motion", prefs.getString("CHAPTER_NAME"))
        assertEquals("30", prefs.getString("EASY_QUESTION_SIZE"))
        assertNull(activity.started())

        // For chapter 13, the view's Glide request, read from its target tag, must point at an
        // image other than the stored INFO_PAGE_AVTAR.
        val withImage = launchApp("""{"CHAPTER_ID": "13", "INFO_PAGE_AVTAR": "http://127.0.0.1:18085/images/own.png"}""").get()
        withImage.waitForChapter()
        val request = withImage.findViewById<ImageView>(R.id.iv_topPerformerPic).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        assertTrue(request.toString().contains("[model=http://127.0.0.1:18085/images/meera.png,"))
    }

    @Test
    fun topPerformerHiddenOutsideIndia() {
        val activity = launchApp("""{"COUNTRY_CODE": "US"}""").get()
        activity.waitForChapter()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_topperformer).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_topPerformerScore).visibility)
    }

    @Test
    fun chapterCompleteOnlyWhenEveryLevelIsPlayed() {
        // Nine ids: levels 1 to 3 of Easy, Medium and Hard for chapter 12.
        val all = listOf("Easy", "Medium", "Hard").flatMap { mode -> (1..3).map { "\"12-$mode-$it\"" } }
        // With eight of the nine played (the first one dropped), the chapter is not complete and
        // nothing is started.
        val activity = launchApp("""{"PLAYED_QUIZ_IDS": [${all.drop(1).joinToString()}]}""").get()
        activity.waitForChapter()
        assertFalse(prefs.getBoolean("ALL_LEVEL_COMPLETE"))
        assertNull(activity.started())

        // With all nine played, the flag is stored and ChapterAllQuizOverActivity starts with the
        // chapter name.
        val complete = launchApp("""{"PLAYED_QUIZ_IDS": [${all.joinToString()}]}""").get()
        complete.waitForChapter()
        assertTrue(prefs.getBoolean("ALL_LEVEL_COMPLETE"))
        val intent = shadowOf(complete).nextStartedActivity
        assertEquals(ChapterAllQuizOverActivity::class.java.name, intent.component?.className)
        assertEquals("Motion", intent.getStringExtra("chapterName"))
    }

    @Test
    fun errorsShowAToast() {
        // An unknown chapter id and an empty token_type are each expected to end in the same
        // generic toast; reset() keeps an earlier toast from passing the check.
        for (state in listOf("""{"CHAPTER_ID": "99"}""", """{"token_type": ""}""")) {
            ShadowToast.reset()
            launchApp(state)
            idleUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        }
        // With no active network, the toast is expected at once, without idling.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        launchApp()
        assertEquals("PLEASE_CHECK_INTERNET", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tabsSwitchTheListAndSaveTheMode() {
        val activity = launchApp().get()
        activity.waitForChapter()
        // Each tab swaps the list, saves its mode as CHECK_QUIZ_MODE and restyles itself: the
        // chosen tab's text turns white and the Easy marker goes INVISIBLE, keeping its space.
        activity.findViewById<View>(R.id.tv_medium).performClick()
        assertEquals("Quiz 1|Acceleration|Play", activity.rows()[0])
        assertEquals("Medium", prefs.getString("CHECK_QUIZ_MODE"))
        assertEquals(app.getColor(R.color.white), activity.findViewById<TextView>(R.id.tv_medium).currentTextColor)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.btn_iv_easy).visibility)
        activity.findViewById<View>(R.id.tv_hard).performClick()
        assertEquals("Quiz 1|Equations of motion|Play", activity.rows()[0])
        assertEquals("Hard", prefs.getString("CHECK_QUIZ_MODE"))
    }

    @Test
    fun playingAnOpenQuiz() {
        val activity = launchApp().get()
        activity.waitForChapter()
        activity.tapRow(0)
        // Tapping an open row first stores its level. The old UI then shows QuizInfoFragment,
        // while the new UI skips it and starts QuestionActivity directly.
        assertEquals("1", prefs.getString("LEVEL"))
        assertTrue(activity.shownFragment() is QuizInfoFragment)

        val newUi = launchApp("""{"BOTTOM_NAVIGATION_NEW_UI": true}""").get()
        newUi.waitForChapter()
        newUi.tapRow(0)
        val intent = shadowOf(newUi).nextStartedActivity
        assertEquals(QuestionActivity::class.java.name, intent.component?.className)
        assertEquals("QuizInfoFragment", intent.getStringExtra("from"))
    }

    @Test
    fun lockedQuizPlaysOnlyAfterTheRewardedVideo() {
        val activity = launchApp().get()
        activity.waitForChapter()
        // The locked third row stores level 3 but stays on this screen while the rewarded ad
        // shows; closing the ad is expected to set mRewardAdded and move on to QuizInfoFragment.
        activity.tapRow(2)
        assertEquals("3", prefs.getString("LEVEL"))
        assertTrue(activity.shownFragment() is SelectmodeFragment)
        closeAdDialog()
        assertTrue(RewardedVideoAdManager.mRewardAdded)
        assertTrue(activity.shownFragment() is QuizInfoFragment)

        val fragment = launchApp().get().shownFragment() as SelectmodeFragment
        // mRewardAdded is static and was left true above, so it is cleared to test a dismissal
        // without a reward: the fragment must stay added, as it must when no rewarded ad loads.
        RewardedVideoAdManager.mRewardAdded = false
        fragment.onShowAdDismiss()
        assertTrue(fragment.isAdded)
        blankAdUnit(AddUnit::REWARDED_VIDEO_QUIZ_UNLOCK) {
            fragment.quizPlayRewardedVideo()
            idle()
            assertTrue(fragment.isAdded)
        }
    }

    @Test
    fun instructionLinkOrBannerByUi() {
        val newUi = launchApp("""{"BOTTOM_NAVIGATION_NEW_UI": true}""").get()
        // In the new UI the instruction link opens the instructions with no ad in between.
        newUi.findViewById<View>(R.id.tvQuizInstruction).performClick()
        assertEquals(QuizInstructionActivity::class.java.name, newUi.started())

        // In the old UI the link is gone and a banner takes its place: one child in India, none
        // for a US user while the international unit is blanked.
        for ((country, shown) in listOf("IN" to 1, "US" to 0)) blankAdUnit(AddUnit::SELECT_MODE_FRAGMENT_AD_UNIT_ID_INTL) {
            val activity = launchApp("""{"COUNTRY_CODE": "$country", "BOTTOM_NAVIGATION_NEW_UI": false}""").get()
            idle()
            assertEquals(View.GONE, activity.findViewById<View>(R.id.tvQuizInstruction).visibility)
            val banner = activity.findViewById<android.view.ViewGroup>(R.id.fl_adplaceholder)
            assertEquals(shown, banner.childCount)
        }
    }

    @Test
    fun settingsAndResume() {
        val controller = launchApp()
        val activity = controller.get()
        activity.findViewById<View>(R.id.iv_setting).performClick()
        assertEquals(SettingsActivity::class.java.name, activity.started())

        val navigation = activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)
        // Hidden by hand, the bar stays GONE right after pause and resume and is expected to be
        // VISIBLE again within 500 ms, so resume restores it after a delay.
        activity.bottomNavigationHideShow(false)
        controller.pause().resume()
        assertEquals(View.GONE, navigation.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.VISIBLE, navigation.visibility)
    }
}
