package kotlinx.android.synthetic.main.controller_map.view

import android.view.View
import com.jalberix.wialon.presentation.support.views.SearchView
import com.secuirtyconceptspty.security_concepts.R

// The views of layout/controller_map.xml, as the retired kotlin-android-extensions plugin offered them
val View.searchView: SearchView get() = findViewById(R.id.searchView)
