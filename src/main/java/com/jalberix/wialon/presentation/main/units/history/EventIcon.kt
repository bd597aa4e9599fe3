/*
 * Paints a marker bitmap in code, with no layout. Notifications reuse a vector drawable; every
 * other event type is drawn onto a new square bitmap.
 */
package com.jalberix.wialon.presentation.main.units.history

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.map.base.entities.EventType
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.vectorDrawableToBitmap

// The map icon of a one-point event: the pin for a notification, else a dot with the event's letter
fun createEventIconBitmap(context: Context, type: EventType): Bitmap {
    if (type == EventType.NOTIFICATION) return vectorDrawableToBitmap(context, R.drawable.active_map_pin)
    val size = dpToPx(28f)
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    // Thefts are red; every other painted type uses the primary color.
    paint.color = ContextCompat.getColor(context, if (type == EventType.THEFT) R.color.red_2 else R.color.colorPrimary)
    canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
    paint.color = Color.WHITE
    paint.textSize = size * 0.55f
    paint.textAlign = Paint.Align.CENTER
    // The first letter of the enum name, e.g. "T" for THEFT, is centered vertically: ascent is
    // negative, so ascent -20 and descent 5 put the baseline 7.5 px below the center.
    canvas.drawText(type.name.take(1), size / 2f, size / 2f - (paint.ascent() + paint.descent()) / 2, paint)
    return bitmap
}
