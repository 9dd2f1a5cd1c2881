/*
 * Shows a yes/no dialog titled with desc that cannot be cancelled, so one button must be chosen:
 * Yes dismisses it and runs callback, and No dismisses it and hides progressBar without running
 * callback.
 */
package net.dalrevio.utils

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.ProgressBar

object Utils {
    fun dialogUnlock(context: Context, desc: String, progressBar: ProgressBar, callback: () -> Unit) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(desc)
            .setCancelable(false)
            .setPositiveButton("Yes") { dialogInterface, _ -> dialogInterface.dismiss(); callback() }
            .setNegativeButton("No") { dialogInterface, _ -> dialogInterface.dismiss(); progressBar.visibility = View.GONE }
        val alert = builder.create()
        alert.show()
    }
}
