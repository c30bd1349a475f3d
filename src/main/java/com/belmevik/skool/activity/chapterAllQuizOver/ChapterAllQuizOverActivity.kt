package com.belmevik.skool.activity.chapterAllQuizOver

import androidx.appcompat.app.AppCompatActivity

/** The screen shown when every quiz of a chapter is played; its content is not in this source. */
class ChapterAllQuizOverActivity : AppCompatActivity()
