package net.dalrevio

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import appserver.AppServer
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The server stand-in, started once per JVM on a free loopback port over a copy of its data that
 * tests rewrite; server.url points the app at it before any link is read.
 */
object TestHost {

    val data: File

    init {
        if (System.getProperty("server.data") == null) {
            val copy = Files.createTempDirectory("server-data").toFile()
            File("stubs/appserver/data").copyRecursively(copy)
            val server = AppServer.start(0, copy)
            System.setProperty("server.url", "http://127.0.0.1:${server.address.port}")
            System.setProperty("server.data", copy.path)
        }
        data = File(System.getProperty("server.data"))
    }

    fun notif(json: String) = File(data, "notif.json").writeText(json)

    /** Runs the main looper, its clock 20 ms a step, until the condition holds while other threads answer. */
    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** Waits for a dialog to show and returns it. */
    fun dialog(): AlertDialog {
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** Clicks a dialog button; its listener runs once the main looper has run. */
    fun click(dialog: Dialog, which: Int) {
        val id = when (which) {
            DialogInterface.BUTTON_POSITIVE -> android.R.id.button1
            DialogInterface.BUTTON_NEGATIVE -> android.R.id.button2
            else -> android.R.id.button3
        }
        dialog.findViewById<View>(id).performClick()
        idleUntil { true }
    }

    fun title(dialog: Dialog): String =
        dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle).text.toString()
}
