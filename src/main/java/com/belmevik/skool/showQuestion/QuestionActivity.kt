package com.belmevik.skool.showQuestion

import androidx.appcompat.app.AppCompatActivity

/** The quiz screen; its content is not in this source. */
class QuestionActivity : AppCompatActivity()
