/*
 * Gson models of the chapter details answer: response, then chapter, then its top performer, level
 * lists and stats. Every field is nullable, so a key missing from the JSON leaves null; the
 * property names match the JSON keys as written.
 */
package com.belmevik.skool.dashboard.chapterdetailsmodel

/** The chapter details answer of the app's API. */
data class ChapterDetailsResponse(val response: Response?)

data class Response(val chapter: Chapter?)

data class Chapter(
    val id: Int?,
    val chapter_name: String?,
    val chapter_number: Int?,
    val easy: Int?,
    val medium: Int?,
    val hard: Int?,
    val top_performer: TopPerformer?,
    val level_info: LevelInfo?,
    val stats: Stats?,
)

data class TopPerformer(val title: String?, val score: String?, val image: String?)

/**
 * The lists are keyed EASY, MEDIUM and HARD in the JSON; each element class implements QuizLevel,
 * so one adapter can show any of them.
 */
data class LevelInfo(val EASY: List<EASY>?, val MEDIUM: List<MEDIUM>?, val HARD: List<HARD>?)

data class Stats(val quiz_played: String?, val que_played: String?, val right_ans: String?, val user_opted: String?)

/** One quiz of a level list; status "1" means played. */
interface QuizLevel {
    val help_text: String?
    val level: Int?
    val status: String?
}

data class EASY(override val help_text: String?, override val level: Int?, override val status: String?) : QuizLevel

data class MEDIUM(override val help_text: String?, override val level: Int?, override val status: String?) : QuizLevel

data class HARD(override val help_text: String?, override val level: Int?, override val status: String?) : QuizLevel
