/*
 * Hosts the app's fragments in fl_container above a bottom navigation bar. Fragments call its
 * public methods to swap the shown fragment, check a navigation item, hide or show the bar, or
 * open registration.
 */
package com.belmevik.skool.dashboard.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.belmevik.skool.R
import com.belmevik.skool.dashboard.view.fragment.SelectmodeFragment
import com.belmevik.skool.registration.RegistrationActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/** The launcher: a fragment container above the bottom navigation, opening on the select-mode screen. */
class BottomNavigationActivity : AppCompatActivity() {
    private lateinit var bottomNavigation: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bottom_navigation)
        bottomNavigation = findViewById(R.id.bottom_navigation)
        // Only on first creation: after recreation the FragmentManager restores the shown
        // fragment, which a new replace would discard.
        if (savedInstanceState == null) loadFragment(SelectmodeFragment())
    }

    fun loadFragment(fragment: Fragment) {
        // Nothing is added to the back stack, so Back does not return to the replaced fragment.
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commit()
    }

    fun bottomNavigationStateSelector(index: Int) {
        bottomNavigation.menu.getItem(index).isChecked = true
    }

    fun bottomNavigationHideShow(show: Boolean) {
        bottomNavigation.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun startRegistration(from: String) {
        startActivity(Intent(this, RegistrationActivity::class.java).putExtra("from", from))
    }
}
