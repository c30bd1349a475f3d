package com.belmevik.skool.dashboard.view.fragment

/** What a tap on a quiz of the list asks of its screen. */
interface QuizOnClickListener {
    fun playQuiz()
    fun quizPlayRewardedVideo()
    fun quizHistory()
}
