/*
 * Robolectric tests of QuizInfoFragment inside BottomNavigationActivity. Each test gets its screen
 * from open(), which launches the app from a JSON state string, sets the guest flag, loads a new
 * fragment and forgets activities started so far. Tests then read view text and visibility, or the
 * next started intent. The static flags in Flags choose which card the fragment shows, so tests
 * set them before open() and clearFlags resets them after every test.
 */
package com.belmevik.skool.dashboard

import android.app.ProgressDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belmevik.skool.AddUnit
import com.belmevik.skool.R
import com.belmevik.skool.app
import com.belmevik.skool.blankAdUnit
import com.belmevik.skool.closeAdDialog
import com.belmevik.skool.dashboard.view.BottomNavigationActivity
import com.belmevik.skool.dashboard.view.QuizInstructionActivity
import com.belmevik.skool.dashboard.view.fragment.QuizInfoFragment
import com.belmevik.skool.idle
import com.belmevik.skool.launchApp
import com.belmevik.skool.registration.RegistrationActivity
import com.belmevik.skool.settingsPage.SettingsActivity
import com.belmevik.skool.sharef.AppPreferenceManager
import com.belmevik.skool.showQuestion.QuestionActivity
import com.belmevik.skool.started
import com.belmevik.skool.storedInt
import com.belmevik.skool.text
import com.belmevik.skool.token.Constant.BoardSchoolAndClass.Companion as Flags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class QuizInfoFragmentTest {
    private val prefs get() = AppPreferenceManager.getInstanced(app)

    /**
     * The flags live in a companion object, not in the test instance, so without this reset a
     * value set in one test would reach the next.
     */
    @After
    fun clearFlags() {
        Flags.isButtonPlayClick = false
        Flags.isOtherNavigationBack = false
        Flags.isPlayEndQuiz = false
        Flags.isRelatedQuestion = false
    }

    private fun open(state: String = "{}", guest: Boolean = false): BottomNavigationActivity {
        val activity = launchApp(state).get()
        // Set after launch but before loadFragment and idle(), so the fragment is built with this
        // guest value.
        app.isGuestUser = guest
        activity.loadFragment(QuizInfoFragment())
        idle()
        // Clears activities started during launch and loading, so nextStartedActivity later
        // returns only what a click started.
        shadowOf(activity).clearNextStartedActivities()
        return activity
    }

    private fun BottomNavigationActivity.shown(id: Int) = findViewById<View>(id).isShown

    private fun BottomNavigationActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        // Runs work that the click posted to the main looper before the test asserts.
        idle()
    }

    @Test
    fun showsTheQuizDetails() {
        // The fragment is expected to reset this to 0; the default of -1 given to storedInt tells
        // a written 0 from a missing key.
        prefs.setInt("QUIZ_TOTAL_SCORE", 7)
        val activity = open(
            """{"LEVEL": "2", "CHECK_QUIZ_MODE": "Medium", "CHAPTER_NAME": "Motion", "CHAPTER_NUMBER_DATA": "3",
            "PLAYED_BY": "423", "RIGHT_ANS_PERC": "66.6666", "QUESTION_COUNT": "10"}"""
        )
        // LEVEL "2" reads "Quiz 2", chapter number "3" reads "Chapter-3" and "66.6666" is rounded
        // to "66.67%"; board and class, which are not in this state, come out as CBSE and 10th
        // Class.
        assertEquals(
            listOf("Quiz 2", "CBSE", "10th Class", "Science", "Medium", "Motion", "Chapter-3", "423", "66.67%", "10"),
            listOf(
                R.id.tv_level, R.id.tv_board, R.id.tv_class, R.id.tv_subjectName, R.id.tv_mode, R.id.tv_chapterName,
                R.id.tv_chapterNumber, R.id.tv_playedBy, R.id.tv_rightAnsPercentage, R.id.tv_totalQuestion
            ).map { activity.text(it) }
        )
        assertEquals("Right answer percentage: 66.67%", activity.text(R.id.tv_rightAnswer))
        assertEquals(0, storedInt("QUIZ_TOTAL_SCORE", -1))
    }

    @Test
    fun profileBoardAndClassWinOverTheStoredOnes() {
        val activity = open("""{"UPDATE_PROFILE_DATA": {"response": {"users": {"userdetail": {"board": 2, "class": 12}}}}}""")
        assertEquals("ICSE", activity.text(R.id.tv_board))
        assertEquals("12th Class", activity.text(R.id.tv_class))

        // Profile ids of 5 are expected to match no name and fall back to CBSE and 10th Class.
        val unknown = open("""{"UPDATE_PROFILE_DATA": {"response": {"users": {"userdetail": {"board": 5, "class": 5}}}}}""")
        assertEquals("CBSE", unknown.text(R.id.tv_board))
        assertEquals("10th Class", unknown.text(R.id.tv_class))
    }

    @Test
    fun cardChoiceInIndia() {
        // In the default state a guest gets the registration card and a registered user gets the
        // quiz info card.
        assertTrue(open(guest = true).shown(R.id.quiz_info_registration))
        assertFalse(open(guest = true).shown(R.id.quiz_info))
        assertTrue(open(guest = false).shown(R.id.quiz_info))
        assertEquals("Start", open().text(R.id.bt_next))

        Flags.isRelatedQuestion = true
        Flags.isPlayEndQuiz = true
        Flags.isButtonPlayClick = true
        // With all three flags set, a guest gets the info card without the level row, and the
        // fragment clears isButtonPlayClick.
        val related = open(guest = true)
        assertTrue(related.shown(R.id.quiz_info))
        assertFalse(related.shown(R.id.tv_level))
        assertFalse(Flags.isButtonPlayClick)
        // Once isButtonPlayClick is cleared, the guest gets the registration card again until
        // isOtherNavigationBack is set.
        assertTrue(open(guest = true).shown(R.id.quiz_info_registration))
        Flags.isOtherNavigationBack = true
        assertTrue(open(guest = true).shown(R.id.quiz_info))

        Flags.isRelatedQuestion = false
        // Without isRelatedQuestion, the info card keeps its level row.
        val endQuiz = open(guest = true)
        assertTrue(endQuiz.shown(R.id.quiz_info))
        assertTrue(endQuiz.shown(R.id.tv_level))
    }

    @Test
    fun outsideIndiaTheGuestRowIsHiddenAndButtonsReadStartNow() {
        // A US guest still gets the info card, with no guest row or register link and both buttons
        // reading "Start now".
        val activity = open("""{"COUNTRY_CODE": "US"}""", guest = true)
        assertTrue(activity.shown(R.id.quiz_info))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rl_guest).visibility)
        assertEquals("Start now", activity.text(R.id.bt_next))
        assertEquals("Start now", activity.text(R.id.tv_continueAsGuest))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_registerNow).visibility)
    }

    @Test
    fun startAndContinueAsGuestStartTheQuiz() {
        for (button in listOf(R.id.bt_next, R.id.constraintContinueAsGuest)) {
            // Set on each pass because the first click clears it; the state makes both prefs
            // false, so the click is what turns them true.
            Flags.isPlayEndQuiz = true
            val activity = open("""{"CLICK_FIRST": false, "QUIZ_NOT_PLAY": false}""", guest = true)
            activity.click(button)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(QuestionActivity::class.java.name, intent.component?.className)
            assertEquals("QuizInfoFragment", intent.getStringExtra("from"))
            assertTrue(prefs.getBoolean("CLICK_FIRST"))
            assertTrue(prefs.getBoolean("QUIZ_NOT_PLAY"))
            assertFalse(Flags.isPlayEndQuiz)
        }
    }

    @Test
    fun registerOpensTheRegistrationScreen() {
        val activity = open(guest = true)
        activity.click(R.id.constraintLayout)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(RegistrationActivity::class.java.name, intent.component?.className)
        assertEquals("quiz_home", intent.getStringExtra("from"))
    }

    @Test
    fun instructionsOpenAfterTheInterstitial() {
        val activity = open()
        // An interstitial is shown first: nothing starts until its dialog is closed.
        activity.click(R.id.tv_quizInstruction)
        assertNull(activity.started())
        closeAdDialog()
        assertEquals(QuizInstructionActivity::class.java.name, activity.started())

        // With the international instruction unit blanked, a US user gets no ad: the instructions
        // open at once and no ProgressDialog stays showing.
        blankAdUnit(AddUnit::INTERSTITIAL_QUIZ_INSTRUCTION_AD_UNIT_INTL) {
            val noAd = open("""{"COUNTRY_CODE": "US"}""")
            noAd.click(R.id.tv_quizInstruction)
            assertEquals(QuizInstructionActivity::class.java.name, noAd.started())
            assertFalse(ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().any { it.isShowing })
        }
    }

    @Test
    fun settingsAndBanner() {
        val activity = open()
        activity.click(R.id.iv_setting)
        assertEquals(SettingsActivity::class.java.name, activity.started())
        // India gets one child view showing the placeholder ad's text even with the international
        // unit blanked; a US user gets none.
        for ((country, shown) in listOf("IN" to 1, "US" to 0)) blankAdUnit(AddUnit::CHAPTER_QUIZ_INFO_BANNER_INTL) {
            val banner = open("""{"COUNTRY_CODE": "$country"}""").findViewById<ViewGroup>(R.id.fl_adplaceholder)
            assertEquals(shown, banner.childCount)
            if (shown == 1) assertEquals("Placeholder ad", (banner.getChildAt(0) as TextView).text)
        }
    }
}
