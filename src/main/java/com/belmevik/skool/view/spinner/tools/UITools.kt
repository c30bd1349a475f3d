/*
 * Converts dp sizes to pixels, tints drawable resources and recolors MaterialButtons by an on/off
 * flag. The functions share no state and none calls another. The tint helpers load a drawable,
 * wrap it, set the tint on the wrapper and return it.
 */
package com.belmevik.skool.view.spinner.tools

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.button.MaterialButton
import com.belmevik.skool.R
import kotlin.math.roundToInt

object UITools {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        // Multiplies by screen density and rounds to the nearest int, e.g. 3 dp at density 1.5 is
        // 4.5, which rounds to 5.
        return (dp * context.resources.displayMetrics.density).roundToInt()
    }

    /**
     * The context must be non-null and the resource must resolve, because both are
     * force-unwrapped.
     */
    fun tintDrawable(context: Context?, @DrawableRes drawable: Int, @ColorInt color: Int): Drawable {
        val _drawable = AppCompatResources.getDrawable(context!!, drawable)
        val wrapDrawable: Drawable = DrawableCompat.wrap(_drawable!!)
        DrawableCompat.setTint(wrapDrawable, color)
        return wrapDrawable
    }

    fun tintVectorDrawable(context: Context, @DrawableRes drawable: Int, @ColorInt color: Int): Drawable? {
        // Loads the resource as a vector with no theme, so a null result from create stops at the
        // force-unwrap.
        val _drawable = VectorDrawableCompat.create(context.resources, drawable, null)
        val wrapDrawable = DrawableCompat.wrap(_drawable!!)
        DrawableCompat.setTint(wrapDrawable, color)
        return wrapDrawable
    }

    /**
     * Only the background follows the flag; the text stays white either way.
     */
    fun enableDisableButtonWhiteBlue(button: MaterialButton, context: Context?, isActivated: Boolean) {
        var color = R.color.color_8000FF
        if (!isActivated) {
            color = R.color.color_E8E8E8
        }
        val textColor = R.color.white

        button.setBackgroundColor(ContextCompat.getColor(context!!, color))
        button.setTextColor(ContextCompat.getColor(context, textColor))
    }


    fun enableDisableButton(button: MaterialButton, context: Context?, isActivated: Boolean) {
        var color = R.color.color_8000FF
        var textColor = R.color.white
        // When inactive, both background and text switch, to the E8E8E8 and BBBBBB resources.
        if (!isActivated) {
            color = R.color.color_E8E8E8
            textColor = R.color.color_BBBBBB
        }
        button.setBackgroundColor(ContextCompat.getColor(context!!, color))
        button.setTextColor(ContextCompat.getColor(context, textColor))
    }
}
