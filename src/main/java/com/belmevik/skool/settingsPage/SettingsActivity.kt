package com.belmevik.skool.settingsPage

import androidx.appcompat.app.AppCompatActivity

/** The settings screen; its content is not in this source. */
class SettingsActivity : AppCompatActivity()
