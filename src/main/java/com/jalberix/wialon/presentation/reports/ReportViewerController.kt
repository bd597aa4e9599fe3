/*
 * Displays a report file stored on the device in a WebView, under a toolbar whose back arrow pops
 * this controller. The file path is the screen's only state and lives in the args bundle. A
 * controller recreated from that bundle therefore shows the same file.
 */
package com.jalberix.wialon.presentation.reports

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate
import java.io.File

// The finished report's file
class ReportViewerController(args: Bundle) : Controller(args) {

    constructor(filePath: String) : this(Bundle().apply { putString("FilePath", filePath) })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container._inflate(R.layout.controller_report_viewer)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(R.string.report)
            setNavigationOnClickListener { router.popController(this@ReportViewerController) }
        }
        // Turns the path into a file URI for the WebView; a missing FilePath argument throws at
        // the !! assertion.
        view.findViewById<WebView>(R.id.webView).loadUrl(Uri.fromFile(File(args.getString("FilePath")!!)).toString())
        return view
    }
}
