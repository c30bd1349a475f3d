package com.belmevik.skool.token

class Constant {
    /** Flags shared between the quiz screens for the current quiz flow. */
    class BoardSchoolAndClass {
        companion object {
            var isButtonPlayClick = false
            var isOtherNavigationBack = false
            var isPlayEndQuiz = false
            var isRelatedQuestion = false
        }
    }
}
