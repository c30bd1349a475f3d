/*
 * Checks AppPreferenceManager lookups against the seeded STATE: the stored global config read back
 * as a BaseResponse, its class and board lists fetched by key, and names found by id.
 */
package com.belmevik.skool.sharef

import com.belmevik.skool.STATE
import com.belmevik.skool.app
import com.belmevik.skool.seed
import com.belmevik.skool.staticmasterdata.BaseResponse
import com.belmevik.skool.staticmasterdata.Boards
import com.belmevik.skool.staticmasterdata.Classes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppPreferenceManagerTest {
    @Test
    fun configListsAndLookupsById() {
        seed(STATE)
        val preferences = AppPreferenceManager.getInstanced(app)
        val config = preferences.getObject("global_config_response", BaseResponse::class.java) as BaseResponse
        // The list type is picked by the key, and erasure means its element type can't be checked
        // at run time.
        @Suppress("UNCHECKED_CAST")
        val classes = preferences.getConfigDataKeyWise("class", config) as ArrayList<Classes>
        @Suppress("UNCHECKED_CAST")
        val boards = preferences.getConfigDataKeyWise("board", config) as ArrayList<Boards>
        assertEquals(listOf("10", "12"), classes.map { it.title })
        // getClassNameById gives the bare title "12"; board id 3, which has no entry, gives null,
        // as does an object key that this state lacks.
        assertEquals("12", preferences.getClassNameById(12, classes))
        assertEquals("ICSE", preferences.getBoardNameById(2, boards))
        assertNull(preferences.getBoardNameById(3, boards))
        assertNull(preferences.getObject("UPDATE_PROFILE_DATA", BaseResponse::class.java))
    }
}
