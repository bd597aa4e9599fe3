/*
 * A text view whose presenter arrives by field injection; reading it before injection throws,
 * because the property is lateinit.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import javax.inject.Inject

class AddressTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    @Inject
    lateinit var unitViewPresenter: AddressTextViewPresenter
}
