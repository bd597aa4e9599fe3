package kotlinx.android.extensions

import android.view.View

// Stands in for the interface of the retired kotlin-android-extensions plugin: a holder of an inflated view
interface LayoutContainer {
    val containerView: View?
}
