/*
 * Tests UITools helpers under Robolectric: dp-to-pixel rounding, tinting of a vector resource, and
 * the background and text colours set on a MaterialButton. Tints and backgrounds are read by
 * reflection and by casting down the drawable layers, so the helpers below depend on the current
 * platform and Material drawable structure.
 */
package com.belmevik.skool.view

import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.VectorDrawable
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.belmevik.skool.R
import com.belmevik.skool.app
import com.belmevik.skool.view.spinner.tools.UITools
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class UIToolsTest {
    /**
     * getDeclaredField finds only fields declared on owner itself, so the caller must pass the
     * class that declares the field, not a subclass.
     */
    private fun Any.field(name: String, owner: Class<*>): Any? = owner.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /** The tint a vector drawable draws with; VectorDrawableCompat hands it to its platform delegate. */
    private fun Drawable.tintColor(): Int? {
        // getDeclaredField doesn't search inherited fields, so the delegate is looked up on the
        // compat class's superclass.
        val vector = if (this is VectorDrawableCompat) field("mDelegateDrawable", javaClass.superclass) else this
        return (vector?.field("mBlendModeColorFilter", VectorDrawable::class.java) as BlendModeColorFilter?)?.color
    }

    /** MaterialButton paints its background colour as the tint of the shape inside its ripple. */
    private fun MaterialButton.backgroundColour(): Int? {
        val layers = ((background as RippleDrawable).getDrawable(0) as InsetDrawable).drawable as LayerDrawable
        return (layers.getDrawable(1) as MaterialShapeDrawable).tintList?.defaultColor
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun dpToPxRoundsToWholePixels() {
        // xhdpi is density 2: 8 dp gives 16 px, and 1.3 dp gives 2.6, which is rounded up to 3
        // rather than cut to 2.
        assertEquals(16, UITools.dpToPx(app, 8f))
        assertEquals(3, UITools.dpToPx(app, 1.3f))
    }

    @Test
    fun tintDrawableColoursTheDrawable() {
        assertEquals(Color.RED, UITools.tintDrawable(app, R.drawable.ic_setting, Color.RED).tintColor())
    }

    @Test
    fun tintVectorDrawableColoursTheVector() {
        assertEquals(Color.GREEN, UITools.tintVectorDrawable(app, R.drawable.ic_setting, Color.GREEN)!!.tintColor())
    }

    @Test
    fun buttonColoursFollowTheState() {
        // MaterialButton requires a Material Components theme; wrapping app in AppTheme supplies
        // the theme the button is built with.
        val context = android.view.ContextThemeWrapper(app, R.style.AppTheme)
        val button = MaterialButton(context)
        fun colours() = listOf(button.backgroundColour(), button.currentTextColor)
        val purple = app.getColor(R.color.color_8000FF)
        val grey = app.getColor(R.color.color_E8E8E8)
        val white = app.getColor(R.color.white)
        // Disabled gives a grey background with BBBBBB text, enabled gives purple with white, and
        // the disabled white-blue variant gives grey with white text.
        UITools.enableDisableButton(button, context, false)
        assertEquals(listOf(grey, app.getColor(R.color.color_BBBBBB)), colours())
        UITools.enableDisableButton(button, context, true)
        assertEquals(listOf(purple, white), colours())
        UITools.enableDisableButtonWhiteBlue(button, context, false)
        assertEquals(listOf(grey, white), colours())
    }
}
