/*
 * Shows the start screen for a chapter quiz inside the bottom-navigation host. It reads the chosen
 * subject, chapter, level, mode, earlier results and question count from the app preferences,
 * fills a quiz details card and a registration card, and chooses which card is visible. That
 * choice depends on the stored country code, on whether the user is a guest, and on four shared
 * companion flags that other screens set. onCreateView must load the preference fields before
 * initUI reads them. Taps start the question screen, open the instructions after an interstitial
 * ad, open settings or start registration.
 */
package com.belmevik.skool.dashboard.view.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belmevik.skool.AddUnit
import com.belmevik.skool.AppOpenAdManager
import com.belmevik.skool.InterstitialAdManager
import com.belmevik.skool.NativeAdvancedBannerAdManager
import com.belmevik.skool.BelmevikSkoolApplication
import com.belmevik.skool.R
import com.belmevik.skool.common.AndroidUtils
import com.belmevik.skool.common.AppConstant
import com.belmevik.skool.dashboard.chapterdetailsmodel.ChapterDetailsResponse
import com.belmevik.skool.dashboard.chapterdetailsmodel.EASY
import com.belmevik.skool.dashboard.view.BottomNavigationActivity
import com.belmevik.skool.dashboard.view.QuizInstructionActivity
import com.belmevik.skool.databinding.FragmentQuizInfoBinding
import com.belmevik.skool.settingsPage.SettingsActivity
import com.belmevik.skool.sharef.AppPreferenceManager
import com.belmevik.skool.showQuestion.QuestionActivity
import com.belmevik.skool.staticmasterdata.Boards
import com.belmevik.skool.staticmasterdata.Classes
import com.belmevik.skool.token.Constant.BoardSchoolAndClass.Companion.isButtonPlayClick
import com.belmevik.skool.token.Constant.BoardSchoolAndClass.Companion.isOtherNavigationBack
import com.belmevik.skool.token.Constant.BoardSchoolAndClass.Companion.isPlayEndQuiz
import com.belmevik.skool.token.Constant.BoardSchoolAndClass.Companion.isRelatedQuestion
import com.belmevik.skool.updateProfileApi.dataClass.BaseResponse
import com.belmevik.skool.utils.Utils
import java.util.ArrayList

/**
 * Handles its own taps: initUI registers it as the click listener of five views, and onClick tells
 * them apart by view id.
 */
class QuizInfoFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView. onClick, checkCountryCode and the delayed re-enable callback all
     * read it, so any use before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var _binding: FragmentQuizInfoBinding
    private var chapterDetailsResponse: ChapterDetailsResponse? = null
    private var quizListEasy: ArrayList<EASY> = ArrayList()
    private var subjectName: String? = null
    private var checkQuizModeSelection: String? = null
    private var playedBy: String? = null
    private var rightAnsPerc: String? = null
    private var level: String? = null
    private var chapterName: String? = null
    private var chapterNumber: String? = null
    private var chapterId: String? = null
    /**
     * Filled in initUI from the stored class object, then replaced by the class in the stored
     * profile when that profile exists.
     */
    private var classes: Int? = null
    /**
     * Filled in initUI the same way as classes, from the stored board object first and the profile
     * second.
     */
    private var boards: Int? = null
    private var questionCount: String? = null

    /**
     * Resolved on first use, so it needs an attached fragment; a host activity of another type
     * makes the cast throw ClassCastException.
     */
    private val bottomActivity by lazy {
        requireActivity() as BottomNavigationActivity
    }

    fun getBoards(): Int? {
        return boards
    }

    /**
     * initUI overwrites this value whenever stored board or profile data is found, so a value set
     * here before the view is built does not always survive.
     */
    fun setBoards(boards: Int?) {
        this.boards = boards
    }

    fun getClasses(): Int? {
        return classes
    }

    /**
     * As with setBoards, initUI can overwrite this value from stored class or profile data.
     */
    fun setClasses(classes: Int?) {
        this.classes = classes
    }

    fun getChapterDetailsResponse(): ChapterDetailsResponse? {
        return chapterDetailsResponse
    }

    fun setChapterDetailsResponse(chapterDetailsResponse: ChapterDetailsResponse?) {
        this.chapterDetailsResponse = chapterDetailsResponse
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // The binding is created first, because initUI writes every label through it.
        _binding = FragmentQuizInfoBinding.inflate(inflater, container, false)
        // All quiz context is read from preferences here, before initUI runs, since initUI only
        // checks these fields for null or empty values.
        subjectName = AppPreferenceManager.getInstanced(requireContext())
            .getString(AppConstant.PreferenceKey.SUBJECT_NAME, "")
        checkQuizModeSelection = AppPreferenceManager.getInstanced(requireContext())
            .getString(AppConstant.PreferenceKey.CHECK_QUIZ_MODE)

        playedBy = AppPreferenceManager.getInstanced(requireContext())
            .getString(AppConstant.PreferenceKey.PLAYED_BY, "")

        rightAnsPerc = AppPreferenceManager.getInstanced(requireContext())
            .getString(AppConstant.PreferenceKey.RIGHT_ANS_PERC, "")

        chapterName = AppPreferenceManager.getInstanced(requireContext())
            .getString(AppConstant.PreferenceKey.CHAPTER_NAME, "")
        chapterNumber = AppPreferenceManager.getInstanced(requireContext())
            .getString(AppConstant.PreferenceKey.CHAPTER_NUMBER_DATA, "")
        chapterId = AppPreferenceManager.getInstanced(requireContext())
            .getString(AppConstant.PreferenceKey.CHAPTER_ID, "")

        level = AppPreferenceManager.getInstanced(requireContext())
            .getString(AppConstant.PreferenceKey.LEVEL, "")

        // Read with a literal key rather than an AppConstant key; when isPlayEndQuiz is set,
        // initUI shows QUESTION_COUNT_NEW in its place.
        questionCount = AppPreferenceManager.getInstanced(requireContext())
            .getString("QUESTION_COUNT", "")


        initUI();
        return _binding.root;
    }

    override fun onResume() {
        super.onResume()
        // Passes index 0 to the host's bottom navigation each time this screen resumes.
        bottomActivity.bottomNavigationStateSelector(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The banner is requested only once the view exists, because the ad manager receives the
        // fragment itself.
        loadBannerAd()
    }

    private fun loadBannerAd() {
        // This comparison is case-sensitive, so only the exact code "IN" selects the domestic
        // banner unit; any other value, including a missing one, selects the international unit.
        if (AppPreferenceManager.getInstanced(requireContext())
                .getString(AppConstant.PreferenceKey.COUNTRY_CODE).equals("IN")
        ) {
            NativeAdvancedBannerAdManager.loadNativeAd(
                this,
                AddUnit.CHAPTER_QUIZ_INFO_BANNER
            )
        } else {
            NativeAdvancedBannerAdManager.loadNativeAd(
                this,
                AddUnit.CHAPTER_QUIZ_INFO_BANNER_INTL
            )
        }
    }

    override fun onPause() {
        super.onPause()
    }

    fun initUI() {

        val check = AppPreferenceManager.getInstanced(requireContext())
            .getBoolean(AppConstant.PreferenceKey.Event_First_Game_Play, false)
        Log.e("xxxxxx","ndg_quiz_start_button----firstGamePlay-----"+check)
        if(check==false){
            Log.e("xxxxxx","ndg_quiz_start_button----firstGamePlay---if--"+check)
        }else{
            Log.e("xxxxxx","ndg_quiz_start_button----firstGamePlay--else---"+check)
        }


        _binding.apply {
            btNext.setOnClickListener(this@QuizInfoFragment)
            tvQuizInstruction.setOnClickListener(this@QuizInfoFragment)
            ivSetting.setOnClickListener(this@QuizInfoFragment)
            // The same level text is copied into the registration card's quiz label, so both cards
            // show an identical title.
            tvLevel.text = "Quiz ${level}"
            layoutRegistrationChapterQuizInfo.tvQuiz.text = tvLevel.text
            (AppPreferenceManager.getInstanced(requireContext())
                .getObject("boardData", Boards::class.java) as? Boards)?.let { data ->
                boards = data.id
                tvBoard.text = data.title
            }
            (AppPreferenceManager.getInstanced(requireContext()).getObject(
                "classData",
                Classes::class.java
            ) as? Classes)?.let { data ->
                classes = data.id
                // A class with no title falls back to "1" before the suffix helper formats it.
                tvClass.text = AndroidUtils.getDayOfMonthSuffix(data.title ?: "1") + " Class"
            }
            (AppPreferenceManager.getInstanced(requireContext()).getObject(
                "UPDATE_PROFILE_DATA",
                BaseResponse::class.java
            ) as? BaseResponse)?.let {
                // The profile block runs after the stored board and class objects are read, so
                // profile ids win. Its names are looked up in the lists from
                // global_config_response, and a label changes only when a lookup gives a non-empty
                // name; otherwise the earlier text stays.
                boards = it.response!!.users!!.userdetail!!.board
                classes = it.response!!.users!!.userdetail!!.userClass
                val configData = AppPreferenceManager.getInstanced(requireContext()).getObject(
                    "global_config_response",
                    com.belmevik.skool.staticmasterdata.BaseResponse::class.java
                ) as com.belmevik.skool.staticmasterdata.BaseResponse
                val classData = AppPreferenceManager.getInstanced(requireContext()).getConfigDataKeyWise(
                    "class",
                    configData
                ) as ArrayList<Classes>
                val className = AppPreferenceManager.getInstanced(requireContext()).getClassNameById(
                    classes!!,
                    classData
                )
                val boardData = AppPreferenceManager.getInstanced(requireContext()).getConfigDataKeyWise(
                    "board",
                    configData
                ) as ArrayList<Boards>
                val boardName = AppPreferenceManager.getInstanced(requireContext()).getBoardNameById(
                    boards!!,
                    boardData
                )
                if (boardName != "" && boardName != null)
                    tvBoard.text = boardName
                if (className != "" && className != null)
                    tvClass.text = AndroidUtils.getDayOfMonthSuffix(className) + " Class"
            }

            if ((subjectName != "") && (subjectName != null)) {
                tvSubjectName.text = subjectName
            }
            if ((checkQuizModeSelection != "") && (checkQuizModeSelection != null)) {
                tvMode.text = checkQuizModeSelection
                layoutRegistrationChapterQuizInfo.tvModeType.text = checkQuizModeSelection
            }
            if ((chapterName != "") && (chapterName != null)) {
                tvChapterName.text = chapterName
            }
            if ((chapterNumber != "") && (chapterNumber != null)) {
                // With chapterNumber "5", this becomes the chapter string resource followed by
                // "-5".
                tvChapterNumber.text = getString(R.string.chapter) + "-" + "$chapterNumber"
            }
            if ((playedBy != "") && (playedBy != null)) {
                tvPlayedBy.text = playedBy
                layoutRegistrationChapterQuizInfo.tvQuizPlayedBy.text = playedBy
            }

            if ((rightAnsPerc != "") && (rightAnsPerc != null)) {
                val round = AndroidUtils.round(rightAnsPerc!!.toDouble(), 2)
                println("percentage=========$round")
                tvRightAnsPercentage.text = round.toString() + "%"
                layoutRegistrationChapterQuizInfo.tvRightAnswer.text =
                    getString(R.string.right_answer_percentage_) + " $round" + "%"
            }

            // After a finished quiz the count comes from QUESTION_COUNT_NEW and only the details
            // card is updated; otherwise both cards get questionCount when it is non-empty.
            if (isPlayEndQuiz) {
                tvTotalQuestion.text =
                    AppPreferenceManager.getInstanced(requireContext())
                        .getString(AppConstant.PreferenceKey.QUESTION_COUNT_NEW)
            } else {
                if ((questionCount != "") && (questionCount != null)) {
                    tvTotalQuestion.text = questionCount
                    layoutRegistrationChapterQuizInfo.tvQuestionNumber.text = questionCount
                }
            }

            try {
                // Each time the screen is built, the stored total score goes back to 0 before a
                // new attempt. A failure here is printed and the UI setup carries on.
                AppPreferenceManager.getInstanced(requireContext())
                    .setInt(AppConstant.PreferenceKey.QUIZ_TOTAL_SCORE, 0)

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Choose between the registration card and the quiz details card
            if (AppPreferenceManager.getInstanced(bottomActivity)
                    .getString(AppConstant.PreferenceKey.COUNTRY_CODE).equals("IN", true)
            ) {
                // Guests see the registration card in two cases: a related-question quiz that
                // finished without a play click or a return from other navigation, and a
                // non-related quiz that has not just ended. In every other guest case the details
                // card shows.
                if (BelmevikSkoolApplication.application.isGuestUser) {
                    if (isRelatedQuestion) {
                        if (isPlayEndQuiz) {
                            // isButtonPlayClick is used once: it picks the details card with
                            // level, played-by and percentage hidden, and is then cleared so a
                            // later rebuild of this view no longer matches this branch.
                            if (isButtonPlayClick) {
                                _binding.quizInfoRegistration.visibility = View.GONE
                                _binding.quizInfo.visibility = View.VISIBLE
                                _binding.layoutRegistrationChapterQuizInfo.tvQuiz.visibility =
                                    View.GONE
                                _binding.tvLevel.visibility = View.GONE
                                _binding.rlPlayedBy.visibility = View.GONE
                                _binding.rlRightAnsPercentage.visibility = View.GONE
                                isButtonPlayClick = false
                            } else if (isOtherNavigationBack) {
                                _binding.quizInfoRegistration.visibility = View.GONE
                                _binding.quizInfo.visibility = View.VISIBLE
                                _binding.layoutRegistrationChapterQuizInfo.tvQuiz.visibility =
                                    View.GONE
                                _binding.tvLevel.visibility = View.GONE
                                _binding.rlPlayedBy.visibility = View.GONE
                                _binding.rlRightAnsPercentage.visibility = View.GONE
                            } else {
                                _binding.quizInfo.visibility = View.GONE
                                _binding.quizInfoRegistration.visibility = View.VISIBLE
                            }
                        } else {
                            _binding.quizInfoRegistration.visibility = View.GONE
                            _binding.quizInfo.visibility = View.VISIBLE
                            _binding.layoutRegistrationChapterQuizInfo.tvQuiz.visibility = View.GONE
                            _binding.tvLevel.visibility = View.GONE
                            _binding.rlPlayedBy.visibility = View.GONE
                            _binding.rlRightAnsPercentage.visibility = View.GONE
                        }
                    } else {
                        // After a non-related quiz ends, the details card shows with level,
                        // played-by and right-answer rows.
                        if (isPlayEndQuiz) {
                            _binding.quizInfoRegistration.visibility = View.GONE
                            _binding.quizInfo.visibility = View.VISIBLE
                            _binding.layoutRegistrationChapterQuizInfo.tvQuiz.visibility = View.GONE
                            _binding.tvLevel.visibility = View.VISIBLE
                            _binding.rlPlayedBy.visibility = View.VISIBLE
                            _binding.rlRightAnsPercentage.visibility = View.VISIBLE
                        } else {
                            _binding.quizInfo.visibility = View.GONE
                            _binding.quizInfoRegistration.visibility = View.VISIBLE
                        }
                    }
                } else {
                    // Registered users never see the registration card. They follow the same flag
                    // tree as guests, but each case that would show the registration card shows
                    // the details card instead.
                    if (isRelatedQuestion) {
                        if (isPlayEndQuiz) {
                            if (isButtonPlayClick) {
                                _binding.quizInfoRegistration.visibility = View.GONE
                                _binding.quizInfo.visibility = View.VISIBLE
                                _binding.layoutRegistrationChapterQuizInfo.tvQuiz.visibility =
                                    View.GONE
                                _binding.tvLevel.visibility = View.GONE
                                _binding.rlPlayedBy.visibility = View.GONE
                                _binding.rlRightAnsPercentage.visibility = View.GONE
                                isButtonPlayClick = false
                            } else if (isOtherNavigationBack) {
                                _binding.quizInfoRegistration.visibility = View.GONE
                                _binding.quizInfo.visibility = View.VISIBLE
                                _binding.layoutRegistrationChapterQuizInfo.tvQuiz.visibility =
                                    View.GONE
                                _binding.tvLevel.visibility = View.GONE
                                _binding.rlPlayedBy.visibility = View.GONE
                                _binding.rlRightAnsPercentage.visibility = View.GONE
                            } else {
                                _binding.quizInfoRegistration.visibility = View.GONE
                                _binding.quizInfo.visibility = View.VISIBLE
                                _binding.layoutRegistrationChapterQuizInfo.tvQuiz.visibility =
                                    View.GONE
                                _binding.tvLevel.visibility = View.VISIBLE
                                _binding.rlPlayedBy.visibility = View.VISIBLE
                                _binding.rlRightAnsPercentage.visibility = View.VISIBLE
                            }
                        } else {
                            _binding.quizInfo.visibility = View.VISIBLE
                            _binding.quizInfoRegistration.visibility = View.GONE
                        }
                    } else {
                        if (isPlayEndQuiz) {
                            _binding.quizInfoRegistration.visibility = View.GONE
                            _binding.quizInfo.visibility = View.VISIBLE
                            _binding.layoutRegistrationChapterQuizInfo.tvQuiz.visibility = View.GONE
                            _binding.tvLevel.visibility = View.VISIBLE
                            _binding.rlPlayedBy.visibility = View.VISIBLE
                            _binding.rlRightAnsPercentage.visibility = View.VISIBLE
                        } else {
                            _binding.quizInfo.visibility = View.VISIBLE
                            _binding.quizInfoRegistration.visibility = View.GONE
                        }
                    }
                }
            } else {
                // Outside "IN" only the guest section inside the registration layout is hidden;
                // this branch does not change the visibility of either card.
                _binding.layoutRegistrationChapterQuizInfo.rlGuest.visibility = View.GONE
            }

            // Both registration-card buttons are wired here, whatever the country;
            // checkCountryCode then sets their labels.
            _binding.layoutRegistrationChapterQuizInfo.layoutRegistration.constraintLayout.setOnClickListener(
                this@QuizInfoFragment
            )
            _binding.layoutRegistrationChapterQuizInfo.layoutRegistration.constraintContinueAsGuest.setOnClickListener(
                this@QuizInfoFragment
            )
        }
        // Runs after the cards are set up and replaces the start and guest button labels according
        // to the country.
        checkCountryCode()
    }

    private fun checkCountryCode() {

        if (AppPreferenceManager.getInstanced(requireContext())
                .getString(AppConstant.PreferenceKey.COUNTRY_CODE).equals("IN")
        ) {
            _binding.btNext.text = getString(R.string.start)
            _binding.layoutRegistrationChapterQuizInfo.layoutRegistration.tvContinueAsGuest.text =
                getString(R.string.continue_as_a_guest)
            _binding.layoutRegistrationChapterQuizInfo.layoutRegistration.tvOr.visibility =
                View.VISIBLE
            _binding.layoutRegistrationChapterQuizInfo.layoutRegistration.tvRegisterNow.visibility =
                View.VISIBLE
        } else {
            // Outside "IN" both buttons read start_now and the "or" and "register now" views are
            // hidden, which leaves a single way to start.
            _binding.btNext.text = getString(R.string.start_now)
            _binding.layoutRegistrationChapterQuizInfo.layoutRegistration.tvContinueAsGuest.text =
                getString(R.string.start_now)
            _binding.layoutRegistrationChapterQuizInfo.layoutRegistration.tvOr.visibility =
                View.GONE
            _binding.layoutRegistrationChapterQuizInfo.layoutRegistration.tvRegisterNow.visibility =
                View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bt_next -> {
                // The event name has to be chosen before isPlayEndQuiz is cleared below, because
                // clearing it first would always log CH_QUIZ_START.
                if (isPlayEndQuiz) {
                    BelmevikSkoolApplication.application.logFirebaseEvent("RELATEDQUIZ_START");
                } else {
                    BelmevikSkoolApplication.application.logFirebaseEvent("CH_QUIZ_START");
                }

                // CLICK_FIRST is written as true only once, the first time start is pressed, and
                // is not written on later taps.
                val check = AppPreferenceManager.getInstanced(requireContext())
                    .getBoolean(AppConstant.PreferenceKey.CLICK_FIRST,false)
                if (!check){
                    AppPreferenceManager.getInstanced(requireContext())
                        .setBoolean(AppConstant.PreferenceKey.CLICK_FIRST, true)
                }

                // Clearing this flag means that when this fragment is shown again, initUI treats
                // the quiz as not just ended.
                isPlayEndQuiz = false

                val intent = Intent(requireContext(), QuestionActivity::class.java)
                intent.putExtra("from", "QuizInfoFragment")
                startActivity(intent)
                // QUIZ_NOT_PLAY is stored as true right after QuestionActivity is launched.
                AppPreferenceManager.getInstanced(requireContext())
                    .setBoolean(AppConstant.PreferenceKey.QUIZ_NOT_PLAY, true)
            }
            R.id.tv_quizInstruction -> {
                // The label stays unclickable for 1500 ms, so repeated taps in that window cannot
                // start a second ad load and a second progress bar.
                _binding.tvQuizInstruction.isClickable = false
                BelmevikSkoolApplication.application.logFirebaseEvent("CH_GO_TO_QUIZ_INSTRUCTION")
                // The progress bar is dismissed in both ad callbacks, and the instruction screen
                // opens after the ad or, when no ad is available, at once.
                Utils.showProgBar(requireContext())
                Handler(Looper.getMainLooper()).postDelayed({
                    _binding.tvQuizInstruction.isClickable = true
                }, 1500)
                // The two branches differ only in the ad unit, which is chosen by the
                // case-sensitive country code.
                if (AppPreferenceManager.getInstanced(
                        requireContext()
                    ).getString(AppConstant.PreferenceKey.COUNTRY_CODE).equals("IN")
                ) {
                    InterstitialAdManager().loadInterstitialAd(
                        requireActivity(),
                        AddUnit.INTERSTITIAL_QUIZ_INSTRUCTION_AD_UNIT,
                        object : AppOpenAdManager.OnShowAdCompleteListener {
                            override fun onShowAdComplete() {
                                Utils.dismissProgress()
                                startActivity(Intent(requireContext(), QuizInstructionActivity::class.java))
                            }

                            // Ad clicks are ignored here; navigation waits for onShowAdComplete.
                            override fun onAdClick() {

                            }

                            override fun onAdNotAvailable() {
                                Utils.dismissProgress()
                                startActivity(Intent(requireContext(), QuizInstructionActivity::class.java))
                            }
                        })
                } else {
                    InterstitialAdManager().loadInterstitialAd(
                        requireActivity(),
                        AddUnit.INTERSTITIAL_QUIZ_INSTRUCTION_AD_UNIT_INTL,
                        object : AppOpenAdManager.OnShowAdCompleteListener {
                            override fun onShowAdComplete() {
                                Utils.dismissProgress()
                                startActivity(Intent(requireContext(), QuizInstructionActivity::class.java))
                            }

                            override fun onAdClick() {

                            }

                            override fun onAdNotAvailable() {
                                Utils.dismissProgress()
                                startActivity(Intent(requireContext(), QuizInstructionActivity::class.java))
                            }
                        })
                }

            }

            R.id.iv_setting -> {
                startActivity(Intent(requireContext(), SettingsActivity::class.java))
            }

            R.id.constraintLayout -> {
                BelmevikSkoolApplication.application.logFirebaseEvent("REGISTER_FRM_CH_QUIZ_STRT_SCRN")
                // The host activity handles registration and receives "quiz_home" as the source
                // tag.
                bottomActivity.startRegistration("quiz_home")
            }
            R.id.constraintContinueAsGuest -> {
                BelmevikSkoolApplication.application.logFirebaseEvent("CH_QUIZ_PLAY_AS_GUEST")
                // A guest start reuses the start button's handler, so CH_QUIZ_PLAY_AS_GUEST is
                // logged first, then RELATEDQUIZ_START or CH_QUIZ_START, before the same flag
                // updates and QuestionActivity launch.
                _binding.btNext.performClick()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
