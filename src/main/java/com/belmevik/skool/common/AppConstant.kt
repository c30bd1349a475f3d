/*
 * Preference keys shared by the screens and helpers. Each value equals its constant's name, and
 * that text is what is stored on disk, so changing a value makes anything saved under the old text
 * unreachable.
 */
package com.belmevik.skool.common

object AppConstant {
    /** Keys of the values kept in AppPreferenceManager. */
    object PreferenceKey {
        const val COUNTRY_CODE = "COUNTRY_CODE"
        const val SUBJECT_NAME = "SUBJECT_NAME"
        const val CHAPTER_ID = "CHAPTER_ID"
        const val CHAPTER_NAME = "CHAPTER_NAME"
        const val CHAPTER_NUMBER = "CHAPTER_NUMBER"
        const val CHAPTER_NUMBER_DATA = "CHAPTER_NUMBER_DATA"
        const val INFO_PAGE_AVTAR = "INFO_PAGE_AVTAR"
        const val CHECK_QUIZ_MODE = "CHECK_QUIZ_MODE"
        /**
         * QuizLevelListAdapter stores the tapped quiz's level here as text before it calls its
         * listener.
         */
        const val LEVEL = "LEVEL"
        const val PLAYED_BY = "PLAYED_BY"
        const val RIGHT_ANS_PERC = "RIGHT_ANS_PERC"
        const val QUESTION_COUNT_NEW = "QUESTION_COUNT_NEW"
        const val QUIZ_TOTAL_SCORE = "QUIZ_TOTAL_SCORE"
        const val EASY_QUESTION_SIZE = "EASY_QUESTION_SIZE"
        const val MEDIUM_QUESTION_SIZE = "MEDIUM_QUESTION_SIZE"
        const val HARD_QUESTION_SIZE = "HARD_QUESTION_SIZE"
        const val ALL_LEVEL_COMPLETE = "ALL_LEVEL_COMPLETE"
        const val Event_First_Game_Play = "Event_First_Game_Play"
        const val CLICK_FIRST = "CLICK_FIRST"
        const val QUIZ_NOT_PLAY = "QUIZ_NOT_PLAY"
        /** JSON array of played quiz ids, "<chapter id>-<mode>-<level>"; the quiz screen adds to it. */
        const val PLAYED_QUIZ_IDS = "PLAYED_QUIZ_IDS"
        /**
         * Read as a boolean by Utils.isBottomNavigationNewUi; when it is unset, that reads as
         * false.
         */
        const val BOTTOM_NAVIGATION_NEW_UI = "BOTTOM_NAVIGATION_NEW_UI"
    }
}
