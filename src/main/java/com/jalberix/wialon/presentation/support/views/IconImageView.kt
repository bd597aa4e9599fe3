/*
 * Image view that loads an icon from a URL through Glide, showing a placeholder drawable until the
 * load finishes. It remembers the last requested URL, so asking for the same URL again does
 * nothing.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support.GlideApp
import com.jalberix.wialon.presentation.support.dpToPx

class IconImageView : AppCompatImageView {

    //TODO delegate

    private var loadedUrl: String? = null

    /**
     * Reading returns the last URL requested, which is stored before Glide starts. Setting uses
     * the car drawable as the placeholder, at the default size of 30dp.
     */
    var iconUrl: String?
        get() = loadedUrl
        set(value) {
            setUrlWithDefaultDrawable(value, R.drawable.ic_car_default)
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setUrlWithDefaultDrawable(
        iconUrl: String?,
        @DrawableRes defaultDrawable: Int,
        imagePxSize: Int = dpToPx(30f)
    ) {
        // A repeat of the remembered URL returns early, including null after null, so no second
        // Glide request is made.
        if (iconUrl == this.iconUrl) return
        loadedUrl = iconUrl
        try {
            GlideApp.with(context)
                .load(iconUrl)
                .override(imagePxSize, imagePxSize)
                .placeholder(defaultDrawable)
                .fitCenter()
                .into(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
}
