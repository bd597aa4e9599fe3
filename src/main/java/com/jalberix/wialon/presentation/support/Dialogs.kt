/*
 * Context extensions that build and show alert dialogs at once. The OK dialog and the
 * OK-with-show-all dialog cannot be cancelled by the back key or an outside tap, so the user must
 * press a button. The yes/no dialog can be dismissed without either action running.
 */
package com.jalberix.wialon.presentation.support

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.jalberix.wialon.R

/**
 * A null title shows the dialog without a title line.
 */
fun Context.showOkDialog(message: String, title: String?, okAction: () -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok) { _, _ -> okAction() }
        .show()
}

// Several new messages: the newest is shown, with a button to the list of all
fun Context.showMultipleMessagesDialog(message: String, title: String?, okAction: () -> Unit, linkAction: () -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok) { _, _ -> okAction() }
        .setNeutralButton(R.string.show_all) { _, _ -> linkAction() }
        .show()
}

/**
 * The receiver is nullable, so callers may pass a context that is already gone.
 */
fun Context?.showYesNoDialog(message: String?, title: String?, positiveAction: () -> Unit, negativeAction: () -> Unit = {}) {
    // A null context returns silently: no dialog appears and neither action runs.
    if (this == null) return
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.yes) { _, _ -> positiveAction() }
        .setNegativeButton(R.string.no) { _, _ -> negativeAction() }
        .show()
}
