/*
 * Wraps one named SharedPreferences file. getInstanced builds a new wrapper on each call, but
 * every wrapper opens the same file through the application context, so a value set through one is
 * read by all. Setters use apply, which updates memory at once and writes to disk in the
 * background. Objects are stored as JSON text and read back through getObject; the config helpers
 * pick lists and titles out of a parsed BaseResponse.
 */
package com.belmevik.skool.sharef

import android.content.Context
import com.belmevik.skool.staticmasterdata.BaseResponse
import com.belmevik.skool.staticmasterdata.Boards
import com.belmevik.skool.staticmasterdata.Classes
import com.google.gson.Gson

/** The app's one SharedPreferences store; objects are kept as JSON. */
class AppPreferenceManager private constructor(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String? = null): String? = preferences.getString(key, defaultValue)

    fun setString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = preferences.getBoolean(key, defaultValue)

    fun setBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun setInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getlong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun setlong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    /** Parses the JSON stored under key as the given class; null when nothing is stored. */
    fun getObject(key: String, type: Class<*>): Any? = getString(key)?.let { Gson().fromJson(it, type) }

    /** The global config's "class" or "board" list. */
    fun getConfigDataKeyWise(key: String, config: BaseResponse): ArrayList<*> = when (key) {
        "class" -> ArrayList(config.response?.classes.orEmpty())
        "board" -> ArrayList(config.response?.boards.orEmpty())
        else -> ArrayList<Any>()
    }

    /**
     * Returns the first entry with a matching id, or null when none matches.
     */
    fun getClassNameById(id: Int, classes: ArrayList<Classes>): String? = classes.firstOrNull { it.id == id }?.title

    fun getBoardNameById(id: Int, boards: ArrayList<Boards>): String? = boards.firstOrNull { it.id == id }?.title

    companion object {
        private const val PREFERENCE_NAME = "belmevik_skool_preferences"

        fun getInstanced(context: Context) = AppPreferenceManager(context)
    }
}
