/*
 * Shows a dialog of time options for sharing the location of the given units. All options share
 * one click listener, which reads the option's tag as a Long time and asks the presenter for a
 * token. A non-empty result goes to the system share chooser as plain text and an empty one shows
 * an error toast. In both cases, and when the surrounding window is tapped, the controller pops
 * itself.
 */
package com.jalberix.wialon.presentation.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.showToast
import com.jalberix.wialon.presentation.support.toStringWithLocale

class ShareLocationController(val unitId: LongArray) : BaseController<ShareLocationContract.ContractView,
        ShareLocationContract.Presenter>(), ShareLocationContract.ContractView {

    // MARK: - Constructors

    init {
        // Stored under the key the Bundle constructor reads, so a controller rebuilt from its
        // arguments gets the same ids; a missing key yields an empty array.
        args.putLongArray("UnitId", unitId)

    }
    constructor(args: Bundle): this(args.getLongArray("UnitId") ?: LongArray(0))

    // MARK: - UI

    val listener = object : View.OnClickListener {
        // Never reset, so only the first tap on any option reaches the presenter and later taps
        // are ignored.
        var isPressed = false

        override fun onClick(v: View) {
            if (isPressed) return
            isPressed = true

            // The tag must hold a string that parses as a Long, or toLong throws.
            presenter.createLocatorToken((v.tag as String).toLong(), unitId)
        }
    }

    // MARK: - MvpController

    override fun createPresenter(): ShareLocationPresenter {
        return component.getShareLocationPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_share_location)

        val h = container.context.getString(R.string.h)

        view.findViewById<TextView>(R.id.hour1).setOnClickListener(listener)
        view.findViewById<TextView>(R.id.hour1).text = 1.toStringWithLocale() + " " + h
        view.findViewById<TextView>(R.id.hour3).setOnClickListener(listener)
        view.findViewById<TextView>(R.id.hour3).text = 3.toStringWithLocale() + " " + h
        view.findViewById<TextView>(R.id.hour6).setOnClickListener(listener)
        view.findViewById<TextView>(R.id.hour6).text = 6.toStringWithLocale() + " " + h
        view.findViewById<TextView>(R.id.day).setOnClickListener(listener)
        view.findViewById<TextView>(R.id.week).setOnClickListener(listener)
        view.findViewById<FrameLayout>(R.id.dialog_window).setOnClickListener{router.popController(this)}

        return view
    }

    /**
     * An empty url is the presenter's sign that token creation failed.
     */
    override fun onTokenCreated(url: String) {
        if (url.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, url)
            }
            activity?.startActivity(Intent.createChooser(intent, ""))
        } else {
            activity.showToast(activity?.getString(R.string.error_create_link))
        }

        router.popController(this)
    }

    override fun update(isActive: Boolean) {}
}
