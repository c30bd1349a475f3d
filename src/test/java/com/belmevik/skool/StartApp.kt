package com.belmevik.skool

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The start, not part of the test run: the stub API server and the sample input state of stubs/, then
 * the manifest's launcher activity in Robolectric; prints the visible texts once the chapter arrives.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        startApiServer()
        seed(File("stubs/sample-state.json").readText())
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launcherActivityName()) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launcherIntent()).setup().get()
        idleUntil { activity.findViewById<TextView>(R.id.tv_chapterName).text.isNotEmpty() }
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        if (view is TextView && view.isShown && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
