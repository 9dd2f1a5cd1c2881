/*
 * Drives the splash screen through its launch paths: offline with a reconnect or exit dialog,
 * online on to the main screen after the ad settings are filled, and with an optional or forced
 * update prompt. The update prompt follows notif.json in the server's data; setUp resets it to no
 * update check, and two tests overwrite it before launching. The other tests check that the
 * application starts and that NetUtils answers null when a request fails or its body is not JSON.
 */
package net.dalrevio

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import net.dalrevio.activity.ActivitySplash
import net.dalrevio.activity.App
import net.dalrevio.activity.MainActivity
import net.dalrevio.database.FavouriteTable
import net.dalrevio.model.ModelWallpaper
import net.dalrevio.setting.LINK_UPDATE
import net.dalrevio.setting.SERVER_URL
import net.dalrevio.utils.AdsUtils
import net.dalrevio.utils.NetUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Before
    fun setUp() {
        // Writing notif.json also starts the server through TestHost's initializer; checkUpdate
        // false keeps the other tests free of an update dialog.
        TestHost.notif("""{"checkUpdate": false, "versionName": "1.0", "appPackageName": "net.dalrevio", "updateDialogType": 0}""")
    }

    private fun splash() = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()

    /**
     * Polls, because the splash starts its next activity only after some looper steps.
     */
    private fun nextStarted(activity: ActivitySplash): Intent {
        var next: Intent? = null
        TestHost.idleUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun startCreatesTheAppThenOpensTheSplash() {
        val app = RuntimeEnvironment.getApplication()
        // App.instance must be the very application Robolectric created, and a table opened on it
        // must start with no rows.
        assertSame(app, App.instance)
        assertEquals(ArrayList<Any>(), FavouriteTable(app).toList())
        assertEquals(ActivitySplash::class.java.name, app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
    }

    @Test
    fun offlineShowsReconnectThatGoesOnOnceOnline() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The real network info is kept for restoring, since a null one makes the device look
        // offline.
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        val activity = splash()
        val dialog = TestHost.dialog()
        assertEquals("No connection", TestHost.title(dialog))

        // The connection returns before the positive button is clicked, so the retry finds a
        // network and goes on to the main screen.
        shadowOf(cm).setActiveNetworkInfo(network)
        TestHost.click(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals(MainActivity::class.java.name, nextStarted(activity).component!!.className)
    }

    @Test
    fun offlineExitCloses() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        val activity = splash()
        // The neutral button exits instead of retrying.
        TestHost.click(TestHost.dialog(), DialogInterface.BUTTON_NEUTRAL)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onlineFillsAdSettingsThenOpensMain() {
        val activity = splash()
        assertEquals(MainActivity::class.java.name, nextStarted(activity).component!!.className)
        // The test only checks that the splash filled the ad settings before starting main,
        // including a non-empty banner unit and a start value of 3.
        assertEquals("ADMOB", AdsUtils.ADS_1)
        assertEquals("FAN", AdsUtils.ADS_2)
        assertEquals("PANGLE", AdsUtils.ADS_3)
        assertTrue(AdsUtils.ADMOB_BANNER.isNotEmpty())
        assertEquals(3, AdsUtils.INTERSTITIAL_RANDOM_START)
    }

    @Test
    fun optionalUpdateCanBeSkipped() {
        // checkUpdate true with updateDialogType 0 gives an update prompt whose neutral button
        // skips it.
        TestHost.notif("""{"checkUpdate": true, "versionName": "2.0", "appPackageName": "net.dalrevio", "updateDialogType": 0}""")
        val activity = splash()
        val dialog = TestHost.dialog()
        assertEquals("Update available", TestHost.title(dialog))
        TestHost.click(dialog, DialogInterface.BUTTON_NEUTRAL)
        assertEquals(MainActivity::class.java.name, nextStarted(activity).component!!.className)
    }

    @Test
    fun forcedUpdateOnlyOffersTheStore() {
        // Type 1 forces the update, and the package name differs from the app's so the test can
        // tell which one the store link uses.
        TestHost.notif("""{"checkUpdate": true, "versionName": "2.0", "appPackageName": "net.example.newer", "updateDialogType": 1}""")
        val activity = splash()
        val dialog = TestHost.dialog()
        // The neutral button is hidden, leaving no way to skip.
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).visibility)
        TestHost.click(dialog, DialogInterface.BUTTON_POSITIVE)
        val store = nextStarted(activity)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=net.example.newer", store.dataString)
    }

    @Test
    fun requestsAnswerNullOnAnErrorStatusOrABodyThatIsNotJson() {
        // The notif answer becomes HTML for the three calls on LINK_UPDATE, while /missing gets a
        // 404 because the server answers only / and /images/ paths.
        TestHost.notif("<html><body>Maintenance</body></html>")
        val answers = ArrayList<Any?>()
        NetUtils.getAsString("$SERVER_URL/missing") { answers.add(it) }
        NetUtils.getAsObject(LINK_UPDATE) { answers.add(it) }
        NetUtils.getAsArray(LINK_UPDATE) { answers.add(it) }
        NetUtils.getAsModel<ModelWallpaper>(LINK_UPDATE) { answers.add(it) }
        // The callbacks arrive later, so the loop waits for all four before comparing.
        TestHost.idleUntil { answers.size == 4 }
        assertEquals(listOf(null, null, null, null), answers)
    }
}
