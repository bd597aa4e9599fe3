/*
 * Signs in, waits until a text beginning with Truck is on screen, prints the top controller's
 * class name and every visible text, then draws the whole window into a PNG. The text walk goes
 * depth-first in child order and never enters a view that isn't shown, so hidden pages add
 * nothing.
 */
package com.jalberix.wialon

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

// The README's start command: signs in as demo, prints the texts on screen and writes target/first-screen.png
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShowFirstScreen : AppTest() {

    @Test
    fun show() {
        signIn()
        waitUntil("the units list") { texts(activity.window.decorView).any { it.startsWith("Truck") } }
        println("Screen: " + top()!!.javaClass.simpleName)
        texts(activity.window.decorView).forEach { println("  $it") }
        val root = activity.window.decorView
        // The decor view is measured and laid out at exactly 480 by 800 so the drawn view matches
        // the bitmap it is drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        // A TextView whose text is blank adds nothing, so the printed list holds only texts with
        // content.
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
