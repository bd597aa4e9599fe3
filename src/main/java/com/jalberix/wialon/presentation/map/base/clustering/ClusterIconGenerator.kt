/*
 * Draws the bitmaps for map clusters and for single unit markers. A cluster becomes a 44dp filled
 * circle with a white ring and the item count. A single item either uses one of the built-in
 * motion or stop drawables, or, when useIcon is set, its own icon downloaded through Glide. Either
 * source then goes through prepareBitmap, which can add a highlight disc for active units and a
 * direction arrow placed around the icon by course. The drawables are turned into bitmaps once,
 * when the object is built, and reused for every marker.
 */
package com.jalberix.wialon.presentation.map.base.clustering

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface

import androidx.core.content.ContextCompat

import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.support.GlideApp
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.toStringWithLocale

class ClusterIconGenerator<T : ClusterItem>(private val context: Context) : IconGenerator<T> {

    override fun isUseIcon() = useIcon

    override fun setUseIcon(isUseIcon: Boolean) {
        useIcon = isUseIcon
    }

    /**
     * Decoded once at construction and shared by every marker, so each call does not reload the
     * drawables.
     */
    private var useIcon = false
    private var mapUnitMotion = getBitmap(R.drawable.ic_unit_navigation)
    private var mapUnitStop = getBitmap(R.drawable.ic_unit_stop)
    private var mapArrowMovement = getBitmap(R.drawable.ic_arrow_direction)

    override fun getClusterIcon(cluster: Cluster<T>): Bitmap {
        val bmp = Bitmap.createBitmap(dpToPx(44f), dpToPx(44f), Bitmap.Config.ARGB_8888)
        bmp.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(bmp)
        val centerX = dpToPx(44f) shr 1
        // Leaves a 2dp margin so that the 2dp white ring, which is centred on this radius, stays
        // inside the bitmap.
        val radius = centerX - dpToPx(2f)

        //background circle
        val myPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        myPaint.color = ContextCompat.getColor(context, R.color.colorPrimary)
        myPaint.style = Paint.Style.FILL
        myPaint.isFilterBitmap = true
        canvas.drawCircle(centerX.toFloat(), centerX.toFloat(), radius.toFloat(), myPaint)

        //background circle stroke
        myPaint.color = Color.WHITE
        myPaint.strokeWidth = dpToPx(2f).toFloat()
        myPaint.style = Paint.Style.STROKE
        myPaint.isAntiAlias = true
        canvas.drawCircle(centerX.toFloat(), centerX.toFloat(), radius.toFloat(), myPaint)

        //number color
        myPaint.color = Color.WHITE
        myPaint.style = Paint.Style.FILL
        myPaint.textSize = dpToPx(16f).toFloat()
        myPaint.typeface = Typeface.DEFAULT
        val textWidth = myPaint.measureText(cluster.items.size.toStringWithLocale())
        // Centres the text horizontally by its measured width. The baseline sits half of 16dp/2
        // below the centre, which is 4dp, to roughly centre the digits vertically.
        canvas.drawText(cluster.items.size.toStringWithLocale(), 0.5f * (canvas.width - textWidth), 0.5f * (canvas.height + dpToPx(16f) / 2), myPaint)
        return bmp
    }

    override fun getClusterItemIcon(clusterItem: T): Bitmap {
        // Items that are not UnitMarker get the defaults below: no course, no rotation, no arrow,
        // not active.
        val item = (clusterItem as? UnitMarker)
        val course = item?.course ?: 0
        val needRotate = item?.rotateIcon ?: false
        val showDirection = item?.showDirection ?: false
        val isActive = item?.isActive ?: false

        // With built-in drawables a moving unit's icon is rotated by its course, while a stopped
        // unit stays upright and never gets an arrow.
        return if (!useIcon) {
            val iconToRotate: Bitmap
            val angle: Int
            if (item?.isMoving == true) {
                angle = item.course ?: 0
                iconToRotate = mapUnitMotion
            } else {
                angle = 0
                iconToRotate = mapUnitStop
            }
            prepareBitmap(iconToRotate, iconToRotate, angle, false, dpToPx(45f), isActive, true)
        } else {
            // Glide's submit().get() blocks until the image loads and throws on the main thread,
            // so this branch must run on a background thread. Any failure falls back to the
            // default car drawable.
            try {
                val target = GlideApp.with(context)
                        .asBitmap()
                        .load(clusterItem.iconUrl)
                        .override(dpToPx(30f), dpToPx(30f))
                        .placeholder(R.drawable.ic_car_default)
                        .fitCenter()
                        .submit(dpToPx(30f), dpToPx(30f))
                // The target is cleared only after prepareBitmap has copied its pixels into a new
                // bitmap, so Glide may then reuse the loaded bitmap.
                prepareBitmap(target.get(), mapArrowMovement, course.toInt(), showDirection, dpToPx(45f), isActive, needRotate)
                        .also { GlideApp.with(context).clear(target) }
            } catch (e: Exception) {
                getBitmap(R.drawable.ic_car_default)
            }
        }
    }

    private fun getBitmap(drawableId: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableId)
        val canvas: Canvas
        // Sizes the bitmap to the drawable's intrinsic size. The !! throws if the resource cannot
        // be loaded.
        val bitmap = Bitmap.createBitmap(drawable!!.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    private fun prepareBitmap(
            srcBmp: Bitmap,
            directionBtm: Bitmap,
            angle: Int,
            showDirection: Boolean,
            icSize: Int,
            isActive: Boolean,
            needRotate: Boolean): Bitmap {
        val srcBmpWidth = srcBmp.width
        val srcBmpHeight = srcBmp.height
        var iconSize = icSize
        var directionBmpHeight = 0
        // The square grows by the arrow's height so the arrow, drawn outside the icon, still fits.
        // For example, 45dp plus a 10dp arrow gives a 55dp square.
        if (showDirection) {
            directionBmpHeight = directionBtm.height
            iconSize += directionBmpHeight
        }

        //put only icon
        val icon = Bitmap.createBitmap(iconSize, iconSize, srcBmp.config)
        val rotatedSrcBmp: Bitmap
        rotatedSrcBmp = if (needRotate) rotateBitmap(srcBmp, angle.toFloat())
        else srcBmp
        val iconCanvas = Canvas(icon)
        iconCanvas.drawColor(Color.TRANSPARENT)
        iconCanvas.drawBitmap(rotatedSrcBmp, (iconSize / 2 - rotatedSrcBmp.width / 2).toFloat(), (iconSize / 2 - rotatedSrcBmp.height / 2).toFloat(), null)

        //cancel is not active
        if (!isActive && !showDirection) return icon
        val shift = dpToPx(5f)
        val maxSize = if (icon.height > icon.width) icon.height else icon.width
        val result = Bitmap.createBitmap(iconSize, iconSize, icon.config)
        val canvas = Canvas(result)
        val centerX = canvas.width / 2
        val centerY = canvas.height / 2
        if (isActive) {
            val paint = Paint()
            paint.color = ContextCompat.getColor(context, R.color.colorPrimary)
            paint.alpha = 77
            paint.isAntiAlias = true
            //round fill
            canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), (iconSize.toFloat() - directionBmpHeight) / 2, paint)
        }
        // icon is square and the same size as result, so both offsets are 0.
        canvas.drawBitmap(icon, (centerX - maxSize / 2).toFloat(), (centerY - maxSize / 2).toFloat(), null)
        if (showDirection) {
            val distance = (canvas.height / 2 - directionBmpHeight / 2 + shift).toDouble() //радиус от центра маркера в который нужно нарисовать стрелку
            // Subtracts 90 because course 0 means up, while canvas angle 0 points right and y
            // grows downward. Course 0 gives -90°, which puts the arrow straight above the centre,
            // and course 90 puts it to the right.
            val a = (angle - 90) * Math.PI / 180
            val toX = (centerX + distance * Math.cos(a)).toFloat()
            val toY = (centerY + distance * Math.sin(a)).toFloat()
            canvas.rotate(angle.toFloat(), toX, toY) //поворачиваем канвас для отрисовки
            // The arrow is treated as square, using its height for both offsets. The canvas was
            // rotated around the arrow's centre so that it points along the course.
            canvas.drawBitmap(directionBtm, (toX - directionBmpHeight / 2), (toY - directionBmpHeight / 2), null) //put image on canvas
        }
        return result
    }

    /**
     * For angles that are not multiples of 90 the result grows to the rotated bounding box, and
     * the last argument turns on smoothing.
     */
    fun rotateBitmap(srcBmp: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.width, srcBmp.height, matrix, true)
    }

}
