/*
 * Robolectric tests that pin the output of the AndroidUtils formatting helpers.
 */
package com.belmevik.skool.common

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AndroidUtilsTest {
    @Test
    fun dayOfMonthSuffix() {
        // 11 to 13 and 111 check the teens rule; "Nursery" checks that text which is not a number
        // passes through unchanged.
        val numbers = listOf("1", "2", "3", "4", "11", "12", "13", "21", "22", "111", "Nursery")
        assertEquals(
            listOf("1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "22nd", "111th", "Nursery"),
            numbers.map { AndroidUtils.getDayOfMonthSuffix(it) }
        )
    }

    @Test
    fun roundingAndAmounts() {
        assertEquals(66.67, AndroidUtils.round(66.666, 2), 0.0)
        // 2.5 already fits in two places, so rounding leaves it unchanged.
        assertEquals(2.5, AndroidUtils.round(2.5, 2), 0.0)
        // The comma grouping assumes a default locale that groups digits this way.
        assertEquals("1,234,567", AndroidUtils.getFormatedAmount(1234567))
        assertEquals("986", AndroidUtils.getFormatedAmount(986))
    }

    @Test
    fun userNameWithDot() {
        assertEquals("Meera", AndroidUtils.setUserNameWithDot("Meera"))
        assertEquals("Aarav Shar..", AndroidUtils.setUserNameWithDot("Aarav Sharma Venkataraman"))
    }
}
