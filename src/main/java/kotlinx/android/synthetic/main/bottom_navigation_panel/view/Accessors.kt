/*
 * Gives any View typed getters for the views of the bottom navigation panel layout, looked up by
 * id. Each read runs findViewById again, and nothing is cached. The ids cover the navigation view,
 * the extra menu with its clickable background, and four menu sections: dashboard, geofences,
 * notifications and settings. Each section has a section view and an image, plus a title and a
 * divider or a badge.
 */
package kotlinx.android.synthetic.main.bottom_navigation_panel.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.secuirtyconceptspty.security_concepts.R

// The views of layout/bottom_navigation_panel.xml, as the retired kotlin-android-extensions plugin offered them
val View.navigationView: BottomNavigationView get() = findViewById(R.id.navigationView)
/**
 * The result is cast to ConstraintLayout at the call, so a view of another class under this id
 * throws ClassCastException.
 */
val View.additionalMenu: ConstraintLayout get() = findViewById(R.id.additionalMenu)
val View.rootClickableBackground: View get() = findViewById(R.id.rootClickableBackground)
val View.dashboardMenuSection: View get() = findViewById(R.id.dashboardMenuSection)
val View.dashboardImageView: ImageView get() = findViewById(R.id.dashboardImageView)
val View.dashboardTitleTextView: TextView get() = findViewById(R.id.dashboardTitleTextView)
val View.dashboardLayerDivider: View get() = findViewById(R.id.dashboardLayerDivider)
val View.geofencesMenuSection: View get() = findViewById(R.id.geofencesMenuSection)
val View.geofencesImageView: ImageView get() = findViewById(R.id.geofencesImageView)
val View.geofencesTitleTextView: TextView get() = findViewById(R.id.geofencesTitleTextView)
val View.geofencesLayerDivider: View get() = findViewById(R.id.geofencesLayerDivider)
val View.notificationsMenuSection: View get() = findViewById(R.id.notificationsMenuSection)
val View.notificationsImageView: ImageView get() = findViewById(R.id.notificationsImageView)
val View.notificationsBadge: View get() = findViewById(R.id.notificationsBadge)
val View.settingsMenuSection: View get() = findViewById(R.id.settingsMenuSection)
val View.settingsImageView: ImageView get() = findViewById(R.id.settingsImageView)
val View.settingsBadge: View get() = findViewById(R.id.settingsBadge)
