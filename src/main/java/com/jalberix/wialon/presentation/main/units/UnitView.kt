package com.jalberix.wialon.presentation.main.units

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.formatDateTime
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.views.IconImageView
import java.util.Locale

// A unit row: icon, name, where it is (address or coordinates) and when it last reported
class UnitView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun setUnitModel(unit: UnitModel) {
        findViewById<IconImageView>(R.id.unitIconImageView).iconUrl = unit.iconUrl
        findViewById<TextView>(R.id.unitNameTextView).text = unit.name
        findViewById<TextView>(R.id.unitInfoTextView).text =
            listOfNotNull(unit.place(), unit.timeInMs?.let(::formatDateTime)).joinToString("\n")
    }
}

// The unit's address, else its coordinates
fun UnitModel.place(): String? = address?.firstOrNull()?.name
    ?: position?.let { String.format(Locale.US, "%.6f, %.6f", it.latitude, it.longitude) }
