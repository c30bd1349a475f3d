/*
 * Binding classes for the quiz info screen. inflate inflates fragment_quiz_info and passes its
 * root to bind, which casts the root to ScrollView and finds each view by id. The included layout
 * goes to LayoutRegistrationChapterQuizInfoBinding.bind, which in turn binds its own included
 * layout_registration, so one call fills all three levels. The constructors are private, so bind
 * is the only way to build a binding.
 */
package com.belmevik.skool.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.belmevik.skool.R

/*
 * The view bindings of fragment_quiz_info and the layouts it includes, written as Android's view
 * binding generates them: one field per view id, included layouts as nested bindings.
 */
class FragmentQuizInfoBinding private constructor(
    val root: ScrollView,
    @JvmField val btNext: Button,
    @JvmField val flAdplaceholder: FrameLayout,
    @JvmField val ivSetting: ImageView,
    @JvmField val layoutRegistrationChapterQuizInfo: LayoutRegistrationChapterQuizInfoBinding,
    @JvmField val quizInfo: LinearLayout,
    @JvmField val quizInfoRegistration: LinearLayout,
    @JvmField val rlPlayedBy: LinearLayout,
    @JvmField val rlRightAnsPercentage: LinearLayout,
    @JvmField val tvBoard: TextView,
    @JvmField val tvChapterName: TextView,
    @JvmField val tvChapterNumber: TextView,
    @JvmField val tvClass: TextView,
    @JvmField val tvLevel: TextView,
    @JvmField val tvMode: TextView,
    @JvmField val tvPlayedBy: TextView,
    @JvmField val tvQuizInstruction: TextView,
    @JvmField val tvRightAnsPercentage: TextView,
    @JvmField val tvSubjectName: TextView,
    @JvmField val tvTotalQuestion: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentQuizInfoBinding =
            bind(inflater.inflate(R.layout.fragment_quiz_info, parent, attachToParent))

        /**
         * Arguments follow the constructor's order, and each findViewById takes its type from the
         * matching parameter. A root that is not a ScrollView, or a view whose class differs from
         * its field, therefore fails with a ClassCastException here rather than later in the
         * fragment.
         */
        @JvmStatic
        fun bind(view: View) = FragmentQuizInfoBinding(
            view as ScrollView, view.findViewById(R.id.bt_next), view.findViewById(R.id.fl_adplaceholder),
            view.findViewById(R.id.iv_setting),
            LayoutRegistrationChapterQuizInfoBinding.bind(view.findViewById(R.id.layout_registration_chapter_quiz_info)),
            view.findViewById(R.id.quiz_info), view.findViewById(R.id.quiz_info_registration),
            view.findViewById(R.id.rl_playedBy), view.findViewById(R.id.rl_rightAnsPercentage),
            view.findViewById(R.id.tv_board), view.findViewById(R.id.tv_chapterName),
            view.findViewById(R.id.tv_chapterNumber), view.findViewById(R.id.tv_class), view.findViewById(R.id.tv_level),
            view.findViewById(R.id.tv_mode), view.findViewById(R.id.tv_playedBy),
            view.findViewById(R.id.tv_quizInstruction), view.findViewById(R.id.tv_rightAnsPercentage),
            view.findViewById(R.id.tv_subjectName), view.findViewById(R.id.tv_totalQuestion),
        )
    }
}

/**
 * Binding of the included chapter quiz info layout: its root LinearLayout, the guest block
 * rl_guest, five texts and the nested registration layout.
 */
class LayoutRegistrationChapterQuizInfoBinding private constructor(
    val root: LinearLayout,
    @JvmField val layoutRegistration: LayoutRegistrationBinding,
    @JvmField val rlGuest: LinearLayout,
    @JvmField val tvModeType: TextView,
    @JvmField val tvQuestionNumber: TextView,
    @JvmField val tvQuiz: TextView,
    @JvmField val tvQuizPlayedBy: TextView,
    @JvmField val tvRightAnswer: TextView,
) {
    companion object {
        /**
         * An include's id replaces the id of the included root, so layout_registration is looked
         * up as the included layout's root itself, and it must be a LinearLayout.
         */
        @JvmStatic
        fun bind(view: View) = LayoutRegistrationChapterQuizInfoBinding(
            view as LinearLayout, LayoutRegistrationBinding.bind(view.findViewById(R.id.layout_registration)),
            view.findViewById(R.id.rl_guest), view.findViewById(R.id.tv_modeType),
            view.findViewById(R.id.tv_questionNumber), view.findViewById(R.id.tv_quiz),
            view.findViewById(R.id.tv_quizPlayedBy), view.findViewById(R.id.tv_rightAnswer),
        )
    }
}

/**
 * Innermost binding, of the registration prompt: the continue-as-guest and register-now views and
 * the tv_or text. Field names come from the view ids, so constraintContinueAsGuest and
 * constraintLayout are LinearLayouts whatever their names suggest.
 */
class LayoutRegistrationBinding private constructor(
    val root: LinearLayout,
    @JvmField val constraintContinueAsGuest: LinearLayout,
    @JvmField val constraintLayout: LinearLayout,
    @JvmField val tvContinueAsGuest: TextView,
    @JvmField val tvOr: TextView,
    @JvmField val tvRegisterNow: TextView,
) {
    companion object {
        /**
         * A leaf binding: every field is a direct findViewById, with no nested bind.
         */
        @JvmStatic
        fun bind(view: View) = LayoutRegistrationBinding(
            view as LinearLayout, view.findViewById(R.id.constraintContinueAsGuest),
            view.findViewById(R.id.constraintLayout), view.findViewById(R.id.tv_continueAsGuest),
            view.findViewById(R.id.tv_or), view.findViewById(R.id.tv_registerNow),
        )
    }
}
