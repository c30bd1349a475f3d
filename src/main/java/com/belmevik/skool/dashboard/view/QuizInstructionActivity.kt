package com.belmevik.skool.dashboard.view

import androidx.appcompat.app.AppCompatActivity

/** The quiz instruction screen; its content is not in this source. */
class QuizInstructionActivity : AppCompatActivity()
