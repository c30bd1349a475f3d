package com.belmevik.skool.registration

import androidx.appcompat.app.AppCompatActivity

/** The registration screen; its content is not in this source. */
class RegistrationActivity : AppCompatActivity()
