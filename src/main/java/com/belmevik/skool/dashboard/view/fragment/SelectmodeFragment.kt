/*
 * Shows the difficulty-mode screen for one chapter. It reads the subject, chapter and board/class
 * choices from preferences, then loads chapter details through a ViewModel that is scoped to this
 * fragment. Each level's status is rewritten from the played-quiz record in preferences, and the
 * stats header is filled in. The list for the selected Easy, Medium or Hard tab is then shown. The
 * order of calls matters: onCreateView inflates the layout into modeView, and initUI binds every
 * lateinit view before anything else touches them. setDiffcultyModeList reads the shared
 * quizListEasy, quizListMedium and quizListHard fields, so lists built before the response arrives
 * are empty, and the observer builds them again once data comes in. Taps on quiz rows come back
 * through QuizOnClickListener, and a rewarded-ad unlock reaches playQuiz through the
 * OnShowAdCompleteListener callbacks.
 */
package com.belmevik.skool.dashboard.view.fragment

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.belmevik.skool.AddUnit
import com.belmevik.skool.NativeAdvancedBannerAdManager
import com.belmevik.skool.BelmevikSkoolApplication
import com.belmevik.skool.R
import com.belmevik.skool.RewardedVideoAdManager
import com.belmevik.skool.activity.chapterAllQuizOver.ChapterAllQuizOverActivity
import com.belmevik.skool.common.AndroidUtils
import com.belmevik.skool.common.AppConstant
import com.belmevik.skool.dashboard.adapter.QuizListAdapter
import com.belmevik.skool.dashboard.adapter.QuizListHardAdapter
import com.belmevik.skool.dashboard.adapter.QuizListMediumAdapter
import com.belmevik.skool.dashboard.chapterdetailsmodel.ChapterDetailsResponse
import com.belmevik.skool.dashboard.chapterdetailsmodel.ChapterDetailsViewModel
import com.belmevik.skool.dashboard.chapterdetailsmodel.EASY
import com.belmevik.skool.dashboard.chapterdetailsmodel.HARD
import com.belmevik.skool.dashboard.chapterdetailsmodel.LevelInfo
import com.belmevik.skool.dashboard.chapterdetailsmodel.MEDIUM
import com.belmevik.skool.dashboard.chapterdetailsmodel.Stats
import com.belmevik.skool.dashboard.chapterdetailsmodel.TopPerformer
import com.belmevik.skool.dashboard.view.BottomNavigationActivity
import com.belmevik.skool.dashboard.view.QuizInstructionActivity
import com.belmevik.skool.settingsPage.SettingsActivity
import com.belmevik.skool.sharef.AppPreferenceManager
import com.belmevik.skool.showQuestion.QuestionActivity
import com.belmevik.skool.staticmasterdata.Avtar
import com.belmevik.skool.staticmasterdata.BaseResponse
import com.belmevik.skool.staticmasterdata.Boards
import com.belmevik.skool.staticmasterdata.Classes
import com.belmevik.skool.utils.Utils

/**
 * The fragment itself is passed as the click listener to all three adapters and as the completion
 * listener to RewardedVideoAdManager.
 */
class SelectmodeFragment : Fragment(), QuizOnClickListener, RewardedVideoAdManager.OnShowAdCompleteListener {
    private lateinit var quizListAdapter: QuizListAdapter
    private lateinit var quizListMediumAdapter: QuizListMediumAdapter
    private lateinit var quizListHardAdapter: QuizListHardAdapter
    private lateinit var rv_quizList: RecyclerView
    /**
     * The lazy cast throws ClassCastException if the fragment is hosted by any activity other than
     * BottomNavigationActivity; it is first used in onCreateView.
     */
    private val bottomNavActivity by lazy { requireActivity() as BottomNavigationActivity }
    /**
     * Holds the currently selected tab. Every branch compares it against "Easy" and "Medium", and
     * any other value is treated as Hard. onCreateView resets it to "Easy" each time the view is
     * created.
     */
    private var checkQuizModeSelection:String? = null
    /**
     * Set to the host activity in onCreateView. The observer later dereferences it with !!, and
     * playQuiz casts it back to BottomNavigationActivity.
     */
    var mContext: Context? = null
    var classes: Int? = null
    var boards: Int? = null
    var chapterNumber: String? = null
    private var subjectName: String? = null
    var avtarUrl:String? = null
    var easyQuestionCount: String? = null
    var mediumQuestionCount: String? = null
    var hardQuestionCount: String? = null
    private var subjectId:String? = null
    /**
     * Created once in getChapterDetails through ViewModelProvider with this fragment as owner, so
     * it outlives a view that is recreated within the same fragment.
     */
    var chapterDetailsViewModel: ChapterDetailsViewModel? = null
    /**
     * Set in bindData from the server's chapter name. It forms part of the "chapterid" timestamp
     * key that bindData writes and that initUI reads.
     */
    var strChapterName:String? = null

    private lateinit var iv_setting: ImageView
    private lateinit var tv_subjectName: TextView
    private lateinit var tv_class: TextView
    private lateinit var tv_board: TextView
    private lateinit var tv_chapterName: TextView
    private lateinit var tv_topPerformerName: TextView
    private lateinit var tv_topPerformerScore: TextView
    private lateinit var tv_quizesPlayed: TextView
    private lateinit var tv_questionPlayed: TextView
    private lateinit var tv_rightAnswer: TextView
    private lateinit var tv_chapterNumber: TextView
    private lateinit var progressBarHorizontal: ProgressBar
    private lateinit var tv_rightPercentage: TextView
    private lateinit var tv_userTakenQuiz: TextView
    private lateinit var tv_easy: TextView
    private lateinit var tv_medium: TextView
    private lateinit var tv_hard: TextView
    private lateinit var rl_bgImage:LinearLayout
    private lateinit var sv_scrollView: ScrollView
    private lateinit var iv_easyDownArrow: ImageView
    private lateinit var iv_mediumDownArrow:ImageView
    private lateinit var iv_hardArrow:ImageView
    private lateinit var iv_topPerformerPic:ImageView
    private lateinit var ll_topPerformer: LinearLayout
    private lateinit var widget_title_icon:ImageView
    /**
     * Holds the visible label text of the tapped tab, not a fixed constant. A label must read
     * exactly "Easy" or "Medium" to select those lists; any other text selects the Hard list.
     */
    private  var quizLevel : String = "Easy"
    var chapterDetailsResponse :ChapterDetailsResponse? = null

    /**
     * The three level lists are replaced by the response's lists, and setPlayedStatus then
     * replaces their elements in place. Adapters receive these same list references when
     * setDiffcultyModeList runs.
     */
    private var quizListEasy: ArrayList<EASY> =ArrayList()
    private var quizListMedium: ArrayList<MEDIUM> =ArrayList()
    private var quizListHard: ArrayList<HARD> =ArrayList()
    private lateinit var tvQuizInstruction: TextView
    /**
     * Root of the inflated layout. initUI dereferences it with !!, so initUI must run only after
     * the inflate call below.
     */
    private var modeView:View? = null
    private var avtarList = ArrayList<Avtar>()
    private var comming: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching it to the container and is returned at the end
        // of this method.
        modeView = inflater.inflate(R.layout.fragment_selectmode, container, false)

        mContext = bottomNavActivity
        // Defaults to "" when the key is absent. initUI only shows a subject name that is
        // non-empty and non-null.
        subjectName = AppPreferenceManager.getInstanced(requireContext()).getString(AppConstant.PreferenceKey.SUBJECT_NAME, "")
        checkQuizModeSelection = "Easy"
        // Read before initUI runs, because initUI uses it to build its "chapterid" lookup key.
        chapterNumber = AppPreferenceManager.getInstanced(requireContext()).getString(AppConstant.PreferenceKey.CHAPTER_NUMBER_DATA, "")

        avtarUrl = AppPreferenceManager.getInstanced(requireActivity())
            .getString(AppConstant.PreferenceKey.INFO_PAGE_AVTAR)

        // Read from the CHAPTER_ID key, which the observer later overwrites with the server's
        // chapter id. It is passed as the id argument of the ViewModel factory in
        // getChapterDetails.
        subjectId = AppPreferenceManager.getInstanced(requireContext()).getString(AppConstant.PreferenceKey.CHAPTER_ID,"")
        Log.e("aaaaa", "subjectid-----oncreate wala---------"+subjectId)
        // Every lateinit view is bound here, so this call must stay ahead of all the view access
        // that follows.
        initUI()
        // This is a hard cast, unlike the safe as? cast a few lines below. It throws if no global
        // config object is stored, and the cast of its avtars list on the next line throws if that
        // list is null.
        val baseResponse = AppPreferenceManager.getInstanced(requireContext()).getObject("global_config_response", BaseResponse::class.java) as BaseResponse
        avtarList = baseResponse.response?.avtars as ArrayList<Avtar>

        // The request is made only when a connection is detected. When offline, a toast is shown,
        // and the tab setup below builds its adapter over the still-empty level lists.
        if (AndroidUtils.isInternetOn(bottomNavActivity)) {
            getChapterDetails()
        }else{
            Toast.makeText(
                bottomNavActivity,
                "PLEASE_CHECK_INTERNET",
                Toast.LENGTH_LONG
            ).show()
        }
        val baseLanguages: BaseResponse? = AppPreferenceManager.getInstanced(requireContext()).getObject("global_config_response", BaseResponse::class.java) as? BaseResponse
        // The stored board object is read only when the config's app_selected_board has an element
        // at index 0. Otherwise boards stays null and the board label keeps its layout text.
        val boards: Boards? = if (baseLanguages?.response?.app_selected_board?.getOrNull(0) != null) {
            AppPreferenceManager.getInstanced(requireContext()).getObject("boardData", Boards::class.java) as Boards
        } else {
            null
        }
        val classes: Classes? = if (baseLanguages?.response?.app_selected_class?.getOrNull(0) != null) {
            AppPreferenceManager.getInstanced(requireContext()).getObject("classData", Classes::class.java) as Classes
        } else {
            null
        }
        // As a side effect, the selected class id is saved under "class_id" whenever a class
        // object was found.
        classes?.id?.let { AppPreferenceManager.getInstanced(requireContext()).setInt("class_id", it) }
        val cls = classes?.title ?: ""
        val aBoard = boards?.title ?: ""
        if (!aBoard.equals("")) {
            tv_board.text = aBoard
        }
        // At creation this shows the chapter number saved in preferences as "<chapter string> -
        // N". The observer later replaces it with the number from the server.
        if (chapterNumber != null){
            tv_chapterNumber.text = requireActivity().getString(R.string.chapter)+ " - " + chapterNumber
        }
        if (!cls.equals("")){
            // The class label is the suffix helper's result for the class title, followed by "
            // Class". It is set only when a class title exists.
            val dayOfMonthSuffix = AndroidUtils.getDayOfMonthSuffix(cls)
            tv_class.text = "$dayOfMonthSuffix Class"
        }
        if(checkQuizModeSelection == "Easy"){
            setDiffcultyModeList(checkQuizModeSelection!!)
            setBackground(tv_easy, tv_hard, tv_medium, iv_easyDownArrow, iv_mediumDownArrow, iv_hardArrow )

        }else if(checkQuizModeSelection == "Medium"){
            setDiffcultyModeList(checkQuizModeSelection!!)
            setBackground(tv_medium, tv_easy, tv_hard, iv_mediumDownArrow, iv_easyDownArrow, iv_hardArrow )

        }else{
            setBackground(tv_hard, tv_easy, tv_medium, iv_hardArrow, iv_easyDownArrow, iv_mediumDownArrow )
            setDiffcultyModeList(checkQuizModeSelection!!)
        }

        // Each tab handler does four things in order: it highlights its own text and arrow, stores
        // the label text as the current level, rebuilds the list from the current level lists, and
        // persists a fixed literal ("Easy", "Medium" or "Hard") under CHECK_QUIZ_MODE.
        tv_easy.setOnClickListener {
            setBackground(tv_easy, tv_hard, tv_medium, iv_easyDownArrow, iv_mediumDownArrow, iv_hardArrow )
            quizLevel = tv_easy.text.toString()
            checkQuizModeSelection = quizLevel
            setDiffcultyModeList(quizLevel)
            AppPreferenceManager.getInstanced(requireContext()).setString(AppConstant.PreferenceKey.CHECK_QUIZ_MODE,"Easy")
        }
        tv_medium.setOnClickListener {
            setBackground(tv_medium, tv_easy, tv_hard, iv_mediumDownArrow, iv_easyDownArrow, iv_hardArrow )
            quizLevel = tv_medium.text.toString()
            checkQuizModeSelection = quizLevel
            setDiffcultyModeList(quizLevel)
            AppPreferenceManager.getInstanced(requireContext()).setString(AppConstant.PreferenceKey.CHECK_QUIZ_MODE,"Medium")
        }
        tv_hard.setOnClickListener{
            setBackground(tv_hard, tv_easy, tv_medium, iv_hardArrow, iv_easyDownArrow, iv_mediumDownArrow )
            quizLevel = tv_hard.text.toString()
            checkQuizModeSelection = quizLevel
            setDiffcultyModeList(quizLevel)
            AppPreferenceManager.getInstanced(requireContext()).setString(AppConstant.PreferenceKey.CHECK_QUIZ_MODE,"Hard")
        }
        // This flag is only logged here; neither branch changes any state.
        val getPlayFirstQuizFlag=AppPreferenceManager.getInstanced(requireContext()).getBoolean(AppConstant.PreferenceKey.Event_First_Game_Play, false)
        Log.e("xxxxxx", "ye 2nd wala hai-----"+getPlayFirstQuizFlag)
        if(checkQuizModeSelection == "Easy" && getPlayFirstQuizFlag==false){
            Log.e("xxxxxx", "ye 2nd wala hai-bina ek bhi game khele-uska if---"+getPlayFirstQuizFlag)
        }else{
            Log.e("xxxxxx", "ye 2nd wala hai--bina ek bhi game ke---kuchh nhi hoga---"+getPlayFirstQuizFlag)
        }


        // Clicking is disabled for 1500 ms, and a main-looper post turns it back on. This absorbs
        // a quick second tap that would otherwise start QuizInstructionActivity twice.
        tvQuizInstruction.setOnClickListener {
            tvQuizInstruction.isClickable = false
            BelmevikSkoolApplication.application.logFirebaseEvent("CH_GO_TO_QUIZ_INSTRUCTION")
            Handler(Looper.getMainLooper()).postDelayed({
                tvQuizInstruction.isClickable = true
            }, 1500)
            startActivity(Intent(requireContext(), QuizInstructionActivity::class.java))
        }
        return modeView
    }

    /**
     * This runs after onCreateView has returned, so all views are bound. The new bottom-navigation
     * UI shows the instruction link; the old UI hides it and loads the native banner ad instead.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isBottomNavNewUi: Boolean = Utils.isBottomNavigationNewUi()
        if (isBottomNavNewUi) {
            tvQuizInstruction.visibility = View.VISIBLE
        } else {
            tvQuizInstruction.visibility = View.GONE
            loadBannerAd()
        }
    }
    fun initUI(){

        // The lookup key is "chapterid" + chapterNumber + strChapterName, with a default of 0. For
        // example, chapter number "5" and name "Motion" give "chapterid5Motion". bindData stores
        // the current time under this key format. Here the result is only logged.
        Log.e("xxxxxx", "**********get*********** "+chapterNumber+strChapterName)
        val chapterId=AppPreferenceManager.getInstanced(requireContext()).getlong("chapterid"+chapterNumber+strChapterName,0)
        Log.e("xxxxx", "----------chapterid--------"+chapterId)
        if(chapterId>0){
            Log.e("xxxxx", "----------if--------")
        }else{
            Log.e("xxxxx", "----------else--------")
        }

        // Every view is looked up on modeView, which therefore must already hold the inflated
        // layout.
        tvQuizInstruction = modeView!!.findViewById(R.id.tvQuizInstruction)
        iv_easyDownArrow = modeView!!.findViewById(R.id.btn_iv_easy)
        iv_mediumDownArrow = modeView!!.findViewById(R.id.btn_iv_medium)
        iv_hardArrow = modeView!!.findViewById(R.id.btn_iv_hard)
        sv_scrollView = modeView!!.findViewById(R.id.sv_scrollView)
        tv_topPerformerName = modeView!!.findViewById(R.id.tv_topPerformerName)
        tv_quizesPlayed = modeView!!.findViewById(R.id.tv_quizesPlayed)
        tv_questionPlayed = modeView!!.findViewById(R.id.tv_questionPlayed)
        tv_rightAnswer = modeView!!.findViewById(R.id.tv_rightAnswer)
        tv_userTakenQuiz = modeView!!.findViewById(R.id.tv_userTakenQuiz)
        tv_rightPercentage = modeView!!.findViewById(R.id.tv_rightPercentage)
        progressBarHorizontal = modeView!!.findViewById(R.id.progressBarHorizontal)
        tv_chapterNumber = modeView!!.findViewById(R.id.tv_chapterNumber)
        iv_topPerformerPic = modeView!!.findViewById(R.id.iv_topPerformerPic)
        ll_topPerformer = modeView!!.findViewById(R.id.ll_topperformer)
        widget_title_icon = modeView!!.findViewById(R.id.widget_title_icon)
        rl_bgImage = modeView!!.findViewById(R.id.rl_bgImage)
        tv_subjectName = modeView!!.findViewById(R.id.tv_subjectName)
        tv_class = modeView!!.findViewById(R.id.tv_class)
        tv_board = modeView!!.findViewById(R.id.tv_board)
        iv_setting = modeView!!.findViewById(R.id.iv_setting)
        tv_easy = modeView!!.findViewById(R.id.tv_easy)
        tv_medium =  modeView!!.findViewById(R.id.tv_medium)
        tv_hard = modeView!!.findViewById(R.id.tv_hard)
        rv_quizList = modeView!!.findViewById(R.id.rv_quizList)
        tv_chapterName = modeView!!.findViewById(R.id.tv_chapterName)
        tv_topPerformerScore = modeView!!.findViewById(R.id.tv_topPerformerScore)
        // The layout's subject text is replaced only by a non-empty, non-null preference value.
        if (subjectName != "") {
            if (subjectName != null) {
                tv_subjectName.text = subjectName
            }
        }
        // The scroll reset is posted so that it runs after the pending layout pass; otherwise the
        // restored or initial scroll position could override it.
        sv_scrollView.post { sv_scrollView.scrollTo(0, 0) }
        // Opens the settings screen as a separate activity; this fragment keeps its state
        // underneath.
        iv_setting.setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
    }

    /**
     * Chooses the domestic or international ad unit. The match here requires COUNTRY_CODE to be
     * exactly "IN" and is case-sensitive, unlike the ignoreCase check in bindData.
     */
    private fun loadBannerAd() {
        if (AppPreferenceManager.getInstanced(requireContext())
                .getString(AppConstant.PreferenceKey.COUNTRY_CODE) == "IN") {
            NativeAdvancedBannerAdManager.loadNativeAd(this, AddUnit.SELECT_MODE_FRAGMENT_AD_UNIT_ID)
        } else {
            NativeAdvancedBannerAdManager.loadNativeAd(this, AddUnit.SELECT_MODE_FRAGMENT_AD_UNIT_ID_INTL)
        }
    }

    /**
     * The first text and arrow receive the selected style; the other two pairs receive the
     * unselected style. Unselected arrows become INVISIBLE rather than GONE, so they keep their
     * space and the tabs do not shift. The text views are cast to TextView, so only TextViews may
     * be passed in those three positions.
     */
    private fun setBackground(selectedTxt: View?,unselectedTxt: View?,unselectedTxt1: View?, selectedArrow: View?, unselectedArrow: View?, unselectedArrow1: View?){
        selectedTxt?.background = resources.getDrawable(R.drawable.selecter_blue)
        (selectedTxt as TextView?)?.setTextColor(resources.getColor(R.color.white))

        unselectedTxt?.background = resources.getDrawable(R.drawable.selecter_white)
        (unselectedTxt as TextView?)?.setTextColor(resources.getColor(R.color.mode_quiz_text_color))

        unselectedTxt1?.background = resources.getDrawable(R.drawable.selecter_white)
        (unselectedTxt1 as TextView?)?.setTextColor(resources.getColor(R.color.mode_quiz_text_color))

        selectedArrow?.visibility = View.VISIBLE
        unselectedArrow?.visibility = View.INVISIBLE
        unselectedArrow1?.visibility = View.INVISIBLE


    }
    /**
     * Shows a progress dialog, reads token_type, creates the ViewModel on the first call only, and
     * then observes its chapterDetails LiveData. Every emission dismisses the dialog, and a null
     * response leads to the "Something went wrong" toast.
     */
    fun getChapterDetails(){
        AndroidUtils.showProgressBar(requireActivity())
        val token_type : String? = AppPreferenceManager.getInstanced(requireContext())
            .getString("token_type")
        if (chapterDetailsViewModel == null) {
            chapterDetailsViewModel = ViewModelProvider(this,ChapterDetailsViewModel.ViewModelFactory(subjectId.toString(), token_type)).get(ChapterDetailsViewModel::class.java)
        }
        // The observer is tied to the view's lifecycle, and the progress dialog shown above is
        // dismissed on every emission, including empty responses.
        chapterDetailsViewModel!!.chapterDetails?.observe(
            viewLifecycleOwner
        ) { responseData ->
            AndroidUtils.dismissProgress()
            if (responseData != null && !responseData.equals("")) {
                chapterDetailsResponse = responseData
                val topPerformerResponse: TopPerformer? = chapterDetailsResponse?.response?.chapter?.top_performer
                val levelInfoResponse: LevelInfo? = chapterDetailsResponse?.response?.chapter?.level_info
                val statsResponse: Stats? = chapterDetailsResponse?.response?.chapter?.stats
                // These hard casts throw if level_info or any of its three lists is null. The
                // lists held afterwards are the response's own lists, which setPlayedStatus then
                // changes in place.
                quizListEasy = levelInfoResponse?.EASY as ArrayList<EASY>
                quizListMedium =  levelInfoResponse.MEDIUM as ArrayList<MEDIUM>
                quizListHard =  levelInfoResponse.HARD as ArrayList<HARD>
                // The server's statuses are replaced from the played-quiz record in preferences
                // before the completion checks below. Those checks therefore reflect only what
                // that record holds.
                setPlayedStatus(chapterDetailsResponse?.response?.chapter?.id)

                AppPreferenceManager.getInstanced(requireContext()).setString(AppConstant.PreferenceKey.CHAPTER_NAME,chapterDetailsResponse?.response?.chapter?.chapter_name?: "")
                AppPreferenceManager.getInstanced(requireContext()).setString(AppConstant.PreferenceKey.CHAPTER_NUMBER,chapterDetailsResponse?.response?.chapter?.chapter_number.toString())
                AppPreferenceManager.getInstanced(requireContext()).setString(AppConstant.PreferenceKey.CHAPTER_ID,chapterDetailsResponse?.response?.chapter?.id.toString())
                AppPreferenceManager.getInstanced(requireContext()).setString(AppConstant.PreferenceKey.EASY_QUESTION_SIZE,chapterDetailsResponse?.response?.chapter?.easy.toString())
                AppPreferenceManager.getInstanced(requireContext()).setString(AppConstant.PreferenceKey.MEDIUM_QUESTION_SIZE,chapterDetailsResponse?.response?.chapter?.medium.toString())
                AppPreferenceManager.getInstanced(requireContext()).setString(AppConstant.PreferenceKey.HARD_QUESTION_SIZE,chapterDetailsResponse?.response?.chapter?.hard.toString())

                // When the server sends no chapter number, the label is cleared to "" instead of
                // keeping the value from preferences.
                val number = chapterDetailsResponse?.response?.chapter?.chapter_number
                val chapterNum = if(number!=null)requireActivity().getString(R.string.chapter) + " - "+ number else ""
                tv_chapterNumber.text = chapterNum

                //quizListEasy List
                // Each of the three level lists must hold at least three entries here, or get(1)
                // and get(2) throw IndexOutOfBoundsException.
                if(quizListEasy.get(0).status.equals("1") && quizListEasy.get(1).status.equals("1") && quizListEasy.get(2).status.equals("1")){
                    // This point is reached only when Easy's first three entries are "1". The flag
                    // is set to true here, but the nested checks overwrite it. For example, if all
                    // of Easy is played but Medium's second entry is "2", the flag ends up false.
                    // Entries after index 2 are never checked.
                    AppPreferenceManager.getInstanced(requireContext()).setBoolean(AppConstant.PreferenceKey.ALL_LEVEL_COMPLETE,true)
                    //quizListMedium List
                    if(quizListMedium.get(0).status.equals("1") && quizListMedium.get(1).status.equals("1") && quizListMedium.get(2).status.equals("1")){
                        AppPreferenceManager.getInstanced(requireContext()).setBoolean(AppConstant.PreferenceKey.ALL_LEVEL_COMPLETE,true)
                        //quizListHard List
                        if(quizListHard.get(0).status.equals("1") && quizListHard.get(1).status.equals("1") && quizListHard.get(2).status.equals("1")){
                            AppPreferenceManager.getInstanced(requireContext()).setBoolean(AppConstant.PreferenceKey.ALL_LEVEL_COMPLETE,true)
                        }else{
                            AppPreferenceManager.getInstanced(requireContext()).setBoolean(AppConstant.PreferenceKey.ALL_LEVEL_COMPLETE,false)
                        }
                    }else{
                        AppPreferenceManager.getInstanced(requireContext()).setBoolean(AppConstant.PreferenceKey.ALL_LEVEL_COMPLETE,false)
                    }
                }else{
                    AppPreferenceManager.getInstanced(requireContext()).setBoolean(AppConstant.PreferenceKey.ALL_LEVEL_COMPLETE,false)
                }
                // When every checked level is complete, ChapterAllQuizOverActivity is started with
                // the chapter name as its "chapterName" extra. The launch goes through the host
                // activity held in mContext.
                if(AppPreferenceManager.getInstanced(mContext!!).getBoolean(AppConstant.PreferenceKey.ALL_LEVEL_COMPLETE) == true) {
                    val i = Intent(context, ChapterAllQuizOverActivity::class.java)
                    i.putExtra("chapterName", chapterDetailsResponse?.response?.chapter?.chapter_name)
                    mContext!!.startActivity(i)
                }

                // The list of the selected tab is rebuilt once data arrives.
                if(checkQuizModeSelection == "Easy"){
                    setDiffcultyModeList("Easy")
                }else if(checkQuizModeSelection == "Medium"){
                    setDiffcultyModeList("Medium")
                }else{
                    setDiffcultyModeList("Hard")
                }

                // Missing stats fall back to "0", a missing chapter number to 1, and missing names
                // or image URLs to "". bindData treats "" as "leave this view unchanged".
                bindData(chapterDetailsResponse?.response?.chapter?.chapter_name?: "", topPerformerResponse?.title ?: "", topPerformerResponse?.score ?: "0", statsResponse?.quiz_played?: "0", statsResponse?.que_played?: "0", statsResponse?.right_ans ?: "0", statsResponse?.user_opted ?: "0", chapterDetailsResponse?.response?.chapter?.chapter_number ?:1, chapterDetailsResponse?.response?.chapter?.top_performer?.image ?:"")
            }else {
                Toast.makeText(
                    requireContext(),
                    "Something went wrong",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // Marks each level "1" if it was already played for this chapter, otherwise "2".
    private fun setPlayedStatus(chapterId: Int?){
        // Each element is replaced by a new object that keeps its help_text and level and has only
        // a new status. The list itself stays the same instance, so any adapter already holding it
        // sees the change once it is rebound.
        if (chapterId != null) {
            quizListEasy.forEachIndexed{
                    // Key is chapter id, level name and level, e.g. chapter id 12 and level 3 give
                    // "12-Easy-3".
                    index, easyQuiz-> val quizId = chapterId.toString()  + "-Easy-" + easyQuiz.level.toString()
                if(Utils.checkForAlreadyPlayedQuizIDs(quizId, AppPreferenceManager.getInstanced(requireContext()))){
                    quizListEasy[index] = EASY(easyQuiz.help_text,easyQuiz.level,"1")
                }else{
                    quizListEasy[index] = EASY(easyQuiz.help_text,easyQuiz.level,"2")
                }
            }
            quizListMedium.forEachIndexed {
                    index, mediumQuiz ->
                val quizId = chapterId.toString()  + "-Medium-" + mediumQuiz.level.toString()
                if(Utils.checkForAlreadyPlayedQuizIDs(quizId, AppPreferenceManager.getInstanced(requireContext()))){
                    quizListMedium[index] = MEDIUM(mediumQuiz.help_text,mediumQuiz.level,"1")
                }else{
                    quizListMedium[index] = MEDIUM(mediumQuiz.help_text,mediumQuiz.level,"2")
                }
            }
            quizListHard.forEachIndexed{
                    index, hardQuiz ->
                val quizId = chapterId.toString()  + "-Hard-" + hardQuiz.level.toString()
                if(Utils.checkForAlreadyPlayedQuizIDs(quizId, AppPreferenceManager.getInstanced(requireContext()))){
                    quizListHard[index] = HARD(hardQuiz.help_text,hardQuiz.level,"1")
                }else{
                    quizListHard[index] = HARD(hardQuiz.help_text,hardQuiz.level,"2")
                }
            }
        }
    }

    fun bindData(
        chapterName: String,
        topPerformerName: String,
        topPerformerScore: String,
        quizPlayed: String,
        questionPlayed: String,
        rightAnswer: String,
        userTakenQuiz: String,
        chapterNumber: Int?,
        topPerformeImageUrl: String,
    ) {

        if (topPerformerScore != "") {
            // The score is parsed as an Int and formatted by getFormatedAmount before it is placed
            // into the string resource. A non-numeric score throws.
            tv_topPerformerScore.text = getString(R.string.scored_986_overall_in_this_chapter, AndroidUtils.getFormatedAmount(topPerformerScore.toInt()))
        }
        if (userTakenQuiz != "") {
            tv_userTakenQuiz.text = getString(R.string._23_users_have_taken_quizzes_for_this_chapter, userTakenQuiz)
        }
        if (chapterName != "") {
            strChapterName=chapterName
            tv_chapterName.text = chapterName
            Log.e("xxxxxx", "**********save***********   "+chapterNumber+strChapterName)
            // Saves the current time under "chapterid" + chapter number + chapter name, the same
            // key format that initUI reads.
            AppPreferenceManager.getInstanced(requireContext()).setlong("chapterid"+chapterNumber+strChapterName,System.currentTimeMillis())
        }
        // An empty top-performer name hides both the picture and the title icon. A non-empty name
        // is handled again further down, where the image is loaded and the icon is made visible.
        if (topPerformerName != "") {
            tv_topPerformerName.text = AndroidUtils.setUserNameWithDot(topPerformerName)
        } else {
            iv_topPerformerPic.visibility = View.GONE
            widget_title_icon.visibility = View.GONE
        }
        if (quizPlayed != "") {
            tv_quizesPlayed.text = AndroidUtils.getFormatedAmount(quizPlayed.toInt())
        }
        if (questionPlayed != "") {
            tv_questionPlayed.text = AndroidUtils.getFormatedAmount(questionPlayed.toInt())
        }
        if (rightAnswer != "") {
            tv_rightAnswer.text = AndroidUtils.getFormatedAmount(rightAnswer.toInt())
        }
        if (topPerformerName != "") {
            // An empty top performer image URL falls back to the default avatar drawable; either
            // way the title icon is shown.
            if(!topPerformeImageUrl.equals("")){
                Glide.with(requireContext()).load(topPerformeImageUrl).transform(CenterInside(), RoundedCorners(24)).into(
                    iv_topPerformerPic
                )
                widget_title_icon.visibility = View.VISIBLE
            }else{
                Glide.with(requireActivity()).load(R.drawable.ic_user_avtar_default).into(iv_topPerformerPic)
                widget_title_icon.visibility = View.VISIBLE
            }
        }
        // Outside country code "IN" (compared without regard to case), the whole top-performer
        // block and its score are hidden, whatever the code above set.
        val countryCodeRestrictoin = AppPreferenceManager.getInstanced(bottomNavActivity).getString(AppConstant.PreferenceKey.COUNTRY_CODE)
        if (!countryCodeRestrictoin.equals("IN", ignoreCase = true)) {
            ll_topPerformer.visibility = View.GONE
            tv_topPerformerScore.visibility = View.GONE
        }

        // Worked example: 40 questions with 30 right gives 30/40 = 0.75, times 100 = 75, shown as
        // "75 %". ObjectAnimator.ofInt with a single target animates the progress from its current
        // value to 75 over 1000 ms at constant speed. With 0 questions, 0.0/0.0 is NaN and
        // Math.round returns 0, so "0 %" is shown.
        val totalQuestion : Double = questionPlayed.toDouble()
        val totalRightAns : Double = rightAnswer.toDouble()
        if(totalQuestion.equals("") || totalRightAns.equals("")){
        }else{
            val rightPercentage =Math.round((totalRightAns / totalQuestion) *100)
            tv_rightPercentage.text= "$rightPercentage %"
            val animation = ObjectAnimator.ofInt(progressBarHorizontal, "progress", rightPercentage.toInt())
            animation.duration = 1000
            animation.startDelay = 0
            animation.interpolator = LinearInterpolator()
            animation.start()
        }
    }

    /**
     * Each call builds a new adapter and a new LinearLayoutManager over the current list field,
     * then plays the fall-down animation on the whole RecyclerView. Any argument other than "Easy"
     * or "Medium" selects the Hard list.
     */
    private fun setDiffcultyModeList(checkQuizModeSelection: String){
        if(checkQuizModeSelection == "Easy"){
            quizListAdapter = QuizListAdapter(requireContext(), quizListEasy,"",false,this)
            rv_quizList.layoutManager = LinearLayoutManager(requireContext())
            rv_quizList.itemAnimator = DefaultItemAnimator()
            rv_quizList.adapter = quizListAdapter
            quizListAdapter.notifyDataSetChanged()
            val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.item_animation_fall_down)
            rv_quizList.startAnimation(animation)
        }else if(checkQuizModeSelection == "Medium"){
            quizListMediumAdapter = QuizListMediumAdapter(requireContext(), quizListMedium,"",false,this)
            rv_quizList.layoutManager = LinearLayoutManager(requireContext())
            rv_quizList.itemAnimator = DefaultItemAnimator()
            rv_quizList.adapter = quizListMediumAdapter
            quizListMediumAdapter.notifyDataSetChanged()
            val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.item_animation_fall_down)
            rv_quizList.startAnimation(animation)
        }else{
            quizListHardAdapter = QuizListHardAdapter(requireContext(), quizListHard,"",false,this)
            rv_quizList.layoutManager = LinearLayoutManager(requireContext())
            rv_quizList.itemAnimator = DefaultItemAnimator()
            rv_quizList.adapter = quizListHardAdapter
            quizListHardAdapter.notifyDataSetChanged()
            val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.item_animation_fall_down)
            rv_quizList.startAnimation(animation)
        }
    }

    /**
     * With the new bottom-navigation UI, QuestionActivity is started with "from" set to
     * "QuizInfoFragment". Otherwise the host activity swaps in QuizInfoFragment, which is skipped
     * if mContext is null.
     */
    override fun playQuiz() {
        if (Utils.isBottomNavigationNewUi()) {
            val intent = Intent(requireActivity(), QuestionActivity::class.java)
            intent.putExtra("from", "QuizInfoFragment")
            requireActivity().startActivity(intent)
        } else {
            if (mContext != null) {
                (mContext as BottomNavigationActivity).loadFragment(QuizInfoFragment())
            }
        }
    }
    /**
     * A progress bar is shown, and a new RewardedVideoAdManager loads the domestic or
     * international unlock ad with this fragment as listener. All three ad callbacks below dismiss
     * that progress bar.
     */
    override fun quizPlayRewardedVideo(){
        Utils.showProgBar(requireContext())
        if(AppPreferenceManager.getInstanced(requireContext()).getString(AppConstant.PreferenceKey.COUNTRY_CODE) == "IN") {
            RewardedVideoAdManager().loadRewardedAd(requireActivity(), AddUnit.REWARDED_VIDEO_QUIZ_UNLOCK, this)
        }
        else {
            RewardedVideoAdManager().loadRewardedAd(requireActivity(), AddUnit.REWARDED_VIDEO_QUIZ_UNLOCK_INTL, this)
        }
    }
    override fun onAdShowing() {
        Utils.dismissProgress()
    }
    override fun onShowAdDismiss() {
        // playQuiz runs only when the manager's shared mRewardAdded flag is true after the ad
        // closes. The progress bar is dismissed after the quiz has been started.
        if (RewardedVideoAdManager.mRewardAdded == true) {
            playQuiz()
        }
        Utils.dismissProgress()
    }
    override fun onShowAdError() {
        Utils.dismissProgress()
    }

    override fun quizHistory() {
    }

    /**
     * On every resume, bottom-navigation tab 0 is marked as selected, and the bar is shown again
     * 500 ms later through a main-looper post.
     */
    override fun onResume() {
        super.onResume()
        bottomNavActivity.bottomNavigationStateSelector(0)
        Handler(Looper.getMainLooper()).postDelayed({
            bottomNavActivity.bottomNavigationHideShow(true)
        }, 500)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Reads the QuizEndScreen flag and the stored quiz mode. Both branches write a non-null mode
     * back under CHECK_QUIZ_MODE.
     */
    override fun onDestroy() {
        super.onDestroy()
        val checkQuizEndScreen = AppPreferenceManager.getInstanced(requireActivity()).getBoolean("QuizEndScreen")
        val checkQuizMode= AppPreferenceManager.getInstanced(requireActivity()).getString(AppConstant.PreferenceKey.CHECK_QUIZ_MODE)
        if(checkQuizEndScreen == true){
            if (checkQuizMode != null) {
                AppPreferenceManager.getInstanced(requireContext()).setString(AppConstant.PreferenceKey.CHECK_QUIZ_MODE,checkQuizMode)
            }
        }else{
            if (checkQuizMode != null) {
                AppPreferenceManager.getInstanced(requireContext()).setString(AppConstant.PreferenceKey.CHECK_QUIZ_MODE,checkQuizMode)
            }
        }
    }

}
