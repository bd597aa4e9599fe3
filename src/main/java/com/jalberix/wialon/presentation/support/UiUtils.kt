/*
 * Small independent helpers for views, resources and bitmaps, used across the presentation layer.
 * None of them keeps state. The two bitmap builders size their output so that it is never zero
 * wide or high.
 */
package com.jalberix.wialon.presentation.support

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import java.util.Locale

/**
 * With attachToRoot false, the view gets the parent's layout params but is not added to it; the
 * caller adds it.
 */
fun ViewGroup._inflate(@LayoutRes layoutId: Int): View =
    LayoutInflater.from(context).inflate(layoutId, this, false)

/**
 * Uses the system density rather than a context's, e.g. 24dp at density 2.75 gives 66px.
 */
fun dpToPx(dp: Float): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)

fun Context.getDimenPx(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

fun Context.getColorFromResource(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun View.setVisibilityVisible() {
    visibility = View.VISIBLE
}

fun View.setVisibilityInvisible() {
    visibility = View.INVISIBLE
}

fun View.setVisibilityGone() {
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The same as the extension, with the view passed last.
 */
fun setVisible(visible: Boolean, view: View) = view.setVisible(visible)

/**
 * Formats with the default locale, so the digits follow the device's locale.
 */
fun Int.toStringWithLocale(): String = String.format(Locale.getDefault(), "%d", this)

fun TextView.linkifyPhonesAndUrls() {
    Linkify.addLinks(this, Linkify.PHONE_NUMBERS or Linkify.WEB_URLS)
}

/**
 * A null context shows nothing.
 */
fun Context?.showToast(message: String?) {
    if (this != null) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

// The device as named in the user's list of registered mobile apps, e.g. "samsung SM-G960F"
fun getDeviceNameForNotification(): String =
    if (Build.MODEL.startsWith(Build.MANUFACTURER, ignoreCase = true)) Build.MODEL
    else "${Build.MANUFACTURER} ${Build.MODEL}"

/**
 * Throws when the id resolves to no drawable.
 */
fun vectorDrawableToBitmap(context: Context, @DrawableRes drawableId: Int): Bitmap {
    val drawable = ContextCompat.getDrawable(context, drawableId)!!
    // A drawable without an intrinsic size, which reports -1, is drawn at 24dp square.
    val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else dpToPx(24f)
    val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else dpToPx(24f)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    drawable.setBounds(0, 0, width, height)
    drawable.draw(Canvas(bitmap))
    return bitmap
}

// A map label: the text in the given colour, 12dp high
fun textAsBitmap(text: String, density: Float, color: Int): Bitmap {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.textSize = 12 * density
    paint.color = color
    // The ascent is negative, so its negation is the distance from the top to the baseline.
    val baseline = -paint.ascent()
    // Sizes are rounded up and kept at least 1, because an empty text measures 0 wide and a bitmap
    // needs a positive size.
    val width = Math.max(1, Math.ceil(paint.measureText(text).toDouble()).toInt())
    val height = Math.max(1, Math.ceil((baseline + paint.descent()).toDouble()).toInt())
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    Canvas(bitmap).drawText(text, 0f, baseline, paint)
    return bitmap
}
