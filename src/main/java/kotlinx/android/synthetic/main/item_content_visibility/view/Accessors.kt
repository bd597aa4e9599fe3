/*
 * Gives any View typed getters for the item content visibility row, looked up by id with
 * findViewById on each read: its checkable layout, check box, unit icon and unit name.
 */
package kotlinx.android.synthetic.main.item_content_visibility.view

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.jalberix.wialon.presentation.support.views.CheckableLayout
import com.jalberix.wialon.presentation.support.views.IconImageView
import com.secuirtyconceptspty.security_concepts.R

// The views of layout/item_content_visibility.xml, as the retired kotlin-android-extensions plugin offered them
val View.checkableLayout: CheckableLayout get() = findViewById(R.id.checkableLayout)
val View.checkBox: CheckBox get() = findViewById(R.id.checkBox)
val View.unitIconImageView: IconImageView get() = findViewById(R.id.unitIconImageView)
val View.unitNameTextView: TextView get() = findViewById(R.id.unitNameTextView)
