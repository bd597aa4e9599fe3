/*
 * Each call builds an implicit intent from plain values and starts it from MainActivity, except
 * the clipboard copy, which stays in the app.
 */
package com.jalberix.wialon.presentation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.R

// Hands work to other apps: navigation, mail, browser; and the clipboard
class IntentNavigator(private val activity: MainActivity) {

    // A navigation app at the point; without one, the street view of the point in the browser
    fun showNavigatorOrStreetView(lat: Double, lon: Double, zoom: Int) {
        // With lat 55.75, lon 37.62 and zoom 12 the URI is geo:55.75,37.62?z=12&q=55.75,37.62; a
        // zoom of 0 or below drops the z= part.
        val geo = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lon?${if (zoom > 0) "z=$zoom&" else ""}q=$lat,$lon"))
        // resolveActivity is null when no installed app takes geo: URIs, which selects the browser
        // street-view link.
        activity.startActivity(
            if (geo.resolveActivity(activity.packageManager) != null) geo
            else Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.google.com/maps/@?api=1&map_action=pano&viewpoint=$lat,$lon"))
        )
    }

    fun copyCoordinates(coordinates: String) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The coordinates serve as both the clip's label and its text.
        clipboard.setPrimaryClip(ClipData.newPlainText(coordinates, coordinates))
    }

    fun showFeedback(userName: String?) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + BuildConfig.FEEDBACK_EMAIL)).apply {
            putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME)
            // A null user name is formatted as an empty string.
            putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.feedback_user, userName ?: ""))
        }
        // The chooser lets the user pick a mail app each time.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.feedback)))
    }

    fun openDocumentation() =
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.documentation_url))))
}
