package com.belmevik.skool.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.belmevik.skool.R
import com.belmevik.skool.app
import com.belmevik.skool.view.spinner.tools.UITools
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UIToolsTest {
    private fun Drawable.centerColor(): Int {
        val bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)
        setBounds(0, 0, 24, 24)
        draw(Canvas(bitmap))
        return bitmap.getPixel(12, 12)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun dpToPxRoundsToWholePixels() {
        assertEquals(16, UITools.dpToPx(app, 8f))
        assertEquals(3, UITools.dpToPx(app, 1.3f))
    }

    @Test
    fun tintDrawableColoursTheDrawable() {
        assertEquals(Color.RED, UITools.tintDrawable(app, R.drawable.ic_setting, Color.RED).centerColor())
    }

    @Test
    fun tintVectorDrawableColoursTheVector() {
        assertEquals(Color.GREEN, UITools.tintVectorDrawable(app, R.drawable.ic_setting, Color.GREEN)!!.centerColor())
    }

    @Test
    fun buttonColoursFollowTheState() {
        val context = android.view.ContextThemeWrapper(app, R.style.AppTheme)
        val button = MaterialButton(context)
        fun colours() = listOf(button.background.centerColor(), button.currentTextColor)
        val purple = app.getColor(R.color.color_8000FF)
        val grey = app.getColor(R.color.color_E8E8E8)
        val white = app.getColor(R.color.white)
        UITools.enableDisableButton(button, context, false)
        assertEquals(listOf(grey, app.getColor(R.color.color_BBBBBB)), colours())
        UITools.enableDisableButton(button, context, true)
        assertEquals(listOf(purple, white), colours())
        UITools.enableDisableButtonWhiteBlue(button, context, false)
        assertEquals(listOf(grey, white), colours())
    }
}
