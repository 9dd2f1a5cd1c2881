/*
 * Checks the details screen's download and share buttons against the local server, for one
 * wallpaper served from images/animals/cat.png in the server's data. A download must save the
 * served bytes unchanged into the public Pictures folder, either directly when no reward ad is
 * ready or after the user agrees in a dialog when one is. Sharing must hand other apps an image
 * copied into the app's own folder through the file provider. Results take several looper steps,
 * so every check waits through TestHost.idleUntil.
 */
package net.dalrevio

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import java.io.File
import net.dalrevio.activity.ActivityDetails
import net.dalrevio.model.ModelWallpaper
import net.dalrevio.setting.SERVER_URL
import net.dalrevio.utils.AdmobUtils
import net.dalrevio.utils.AdsUtils
import net.dalrevio.utils.PangleUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareDownloadTest {

    private lateinit var activity: ActivityDetails
    /**
     * Where a successful download is expected to land.
     */
    private val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "cat.png")

    @Before
    fun setUp() {
        TestHost.data
        // These ad fields are static, so they are blanked before every test to keep a reward
        // loaded in one test from changing the download path of the next.
        AdsUtils.ADS_1 = ""
        AdsUtils.ADS_2 = ""
        AdsUtils.ADS_3 = ""
        AdmobUtils.mReward = null
        PangleUtils.mReward = null
        // Deleted first so a file left by an earlier test can neither pass the byte check nor fail
        // the check that declining saves nothing.
        saved.delete()
        // Built on SERVER_URL so the image comes from TestHost's data copy, the very file
        // savedIsTheServedFile compares against.
        val list = arrayListOf(ModelWallpaper("$SERVER_URL/images/animals/cat.png", "animals"))
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityDetails::class.java)
            .putParcelableArrayListExtra("details", list).putExtra("id", list[0].id)
        activity = Robolectric.buildActivity(ActivityDetails::class.java, intent).setup().get()
    }

    private fun savedIsTheServedFile() {
        // The success toast signals that the write has ended; comparing bytes then shows the file
        // holds what was served, not merely that it exists.
        TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == " Picture saved successfully" }
        assertArrayEquals(File(TestHost.data, "images/animals/cat.png").readBytes(), saved.readBytes())
    }

    @Test
    fun downloadWithoutRewardGoesThroughTheInterstitial() {
        activity.binding.buttonDownload.performClick()
        savedIsTheServedFile()
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
    }

    @Test
    fun downloadWithRewardAsksFirst() {
        AdsUtils.ADS_1 = "ADMOB"
        AdsUtils.ADMOB_REWARD = "admob-reward-test"
        // With the first slot and a reward unit set, initialising makes a reward ready, which
        // turns a download click into a question.
        AdmobUtils.init(activity, false)
        TestHost.idleUntil { AdsUtils.isRewardLoaded() }

        activity.binding.buttonDownload.performClick()
        TestHost.idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Watch ad to download?", shadowOf(ask).title)
        // Declining hides the progress bar; one more looper step gives any late save a chance to
        // run before the file is checked absent.
        TestHost.click(ask, android.content.DialogInterface.BUTTON_NEGATIVE)
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        TestHost.idleUntil { true }
        assertFalse(saved.exists())

        activity.binding.buttonDownload.performClick()
        // The latest dialog stays the declined one until the new click shows another, so waiting
        // for a different object avoids clicking the old one.
        TestHost.idleUntil { ShadowAlertDialog.getLatestAlertDialog() != ask }
        TestHost.click(ShadowAlertDialog.getLatestAlertDialog(), android.content.DialogInterface.BUTTON_POSITIVE)
        savedIsTheServedFile()
    }

    @Test
    fun shareSendsTheImageThroughTheFileProvider() {
        activity.binding.buttonShare.performClick()
        var chooser: Intent? = null
        // The chooser starts only after some looper steps, so the loop polls for it.
        TestHost.idleUntil { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream URI carries the file provider's authority, and its last segment names a
        // non-empty PNG in the app's external Pictures folder.
        assertEquals("net.dalrevio.fileprovider", uri.authority)
        val name = uri.lastPathSegment!!
        assertTrue(name.endsWith(".png"))
        assertTrue(File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name).length() > 0)
    }
}
