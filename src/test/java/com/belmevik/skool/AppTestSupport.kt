package com.belmevik.skool

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.belmevik.skool.dashboard.view.BottomNavigationActivity
import com.belmevik.skool.sharef.AppPreferenceManager
import com.belmevik.skool.stubs.ApiStubServer
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import kotlin.reflect.KMutableProperty0
import java.net.URL

/** Shared by the tests and the start runner: the stub API server, stored state, launching, waiting. */
val app: BelmevikSkoolApplication get() = RuntimeEnvironment.getApplication() as BelmevikSkoolApplication

private var apiStarted = false

fun startApiServer() {
    if (!apiStarted) ApiStubServer.start(URL(app.getString(R.string.api_base_url)).port)
    apiStarted = true
}

/** Stores each entry of a JSON object as the screens before these would: objects as JSON text. */
fun seed(json: String) {
    val preferences = AppPreferenceManager.getInstanced(app)
    JsonParser.parseString(json).asJsonObject.entrySet().forEach { (key, value) ->
        when {
            value.isJsonPrimitive && value.asJsonPrimitive.isBoolean -> preferences.setBoolean(key, value.asBoolean)
            value.isJsonPrimitive -> preferences.setString(key, value.asString)
            else -> preferences.setString(key, value.toString())
        }
    }
}

const val STATE = """{"COUNTRY_CODE": "IN", "token_type": "Bearer t", "SUBJECT_NAME": "Science", "CHAPTER_ID": "12",
  "CHAPTER_NUMBER_DATA": "4", "boardData": {"id": 1, "title": "CBSE"}, "classData": {"id": 10, "title": "10"},
  "global_config_response": {"response": {"avtars": [], "app_selected_board": [1], "app_selected_class": [10],
    "boards": [{"id": 1, "title": "CBSE"}, {"id": 2, "title": "ICSE"}], "classes": [{"id": 10, "title": "10"}, {"id": 12, "title": "12"}]}}}"""

/** Starts the launcher on the stored state STATE, changed by the entries of extra. */
fun launchApp(extra: String = "{}"): ActivityController<BottomNavigationActivity> {
    startApiServer()
    seed(STATE)
    seed(extra)
    return Robolectric.buildActivity(BottomNavigationActivity::class.java).setup()
}

fun launcherIntent(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)

/** The activity that the manifest's LAUNCHER intent resolves to. */
fun launcherActivityName(): String = app.packageManager.queryIntentActivities(launcherIntent(), 0).single().activityInfo.name

/** An int as AppPreferenceManager stores it; it has no getter of its own. */
fun storedInt(key: String, default: Int) = app.getSharedPreferences("belmevik_skool_preferences", Context.MODE_PRIVATE).getInt(key, default)

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun BottomNavigationActivity.waitForChapter() = idleUntil { text(R.id.tv_chapterName).isNotEmpty() }

fun BottomNavigationActivity.started(): String? = shadowOf(this).nextStartedActivity?.component?.className

fun BottomNavigationActivity.shownFragment() = supportFragmentManager.findFragmentById(R.id.fl_container)

fun closeAdDialog() {
    idle()
    ShadowAlertDialog.getLatestAlertDialog().dismiss()
    idle()
}

/** Runs block with an ad unit blanked, as the blank INTL ids of AddUnit are. */
fun blankAdUnit(unit: KMutableProperty0<String>, block: () -> Unit) {
    val saved = unit.get()
    unit.set("")
    try { block() } finally { unit.set(saved) }
}

fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        idle()
        Thread.sleep(10)
    }
}

fun BottomNavigationActivity.text(id: Int): String = findViewById<TextView>(id).text.toString()
