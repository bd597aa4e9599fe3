package com.jalberix.wialon.presentation.support

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

// Stands for the GlideApp that Glide's annotation processor generates (the app has no own Glide module)
object GlideApp {
    fun with(context: Context): RequestManager = Glide.with(context)
}
