/*
 * Exercises the main screen after a normal launch: the action bar title and three icon tabs, the
 * banner that hides on the categories tab, the storage permission request, the menu intents, the
 * exit dialog on back and the rating prompt. Each test builds MainActivity through resume and
 * reads what it shows or starts through Robolectric's shadows, while TestHost finds and clicks the
 * dialogs.
 */
package net.dalrevio

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import net.dalrevio.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before
    fun setUp() {
        TestHost.data
    }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun showsTitleTabsAndHidesBannerOnCategories() {
        val activity = main()
        // One looper step lets posted work finish before the title and tabs are read.
        TestHost.idleUntil { true }
        assertEquals("Wallpapers", activity.supportActionBar!!.title)
        val tabs = activity.binding.viewPagerTab
        assertEquals(3, tabs.tabCount)
        for (i in 0 until 3) assertNotNull(tabs.getTabAt(i)!!.icon)
        // Tab 1 hides the banner and tab 2 shows it again, so the visibility follows the selected
        // tab rather than being set once.
        tabs.getTabAt(1)!!.select()
        assertEquals(View.GONE, activity.binding.adsView.visibility)
        tabs.getTabAt(2)!!.select()
        assertEquals(View.VISIBLE, activity.binding.adsView.visibility)
    }

    @Test
    fun asksForStorageWhenNotGranted() {
        // No permission is granted in these tests, so the screen must have asked for storage
        // writing while starting.
        val request = shadowOf(main()).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    @Test
    fun menuItemsSendTheirIntents() {
        val activity = main()
        val shadow = shadowOf(activity)
        // Each call takes the started intent off the shadow's queue, so every click is checked
        // against its own intent.
        fun click(id: Int): Intent {
            shadow.clickMenuItem(id)
            return shadow.nextStartedActivity
        }
        // Share goes through a chooser, and the text sits in the wrapped intent, not in the
        // chooser itself.
        val share = click(R.id.menu_share)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("Wallpapers - https://play.google.com/store/apps/details?id=net.dalrevio",
            share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("https://play.google.com/store/apps/details?id=net.dalrevio", click(R.id.menu_rate).dataString)
        assertEquals("mailto:developer@example.com?Subject=Feedback - Wallpapers", click(R.id.menu_contact).data.toString())
        assertEquals("https://wallpaper-api.example/dmca.html", click(R.id.menu_dmca).dataString)
        assertEquals("https://wallpaper-api.example/?app_id=net.dalrevio&fungsi=privacy", click(R.id.menu_privacy).dataString)
        // Clearing the cache starts no activity and only reports through a toast.
        shadow.clickMenuItem(R.id.menu_clear_cache)
        assertEquals(" Cache cleared", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backAsksBeforeExit() {
        val activity = main()
        // Back shows a dialog instead of finishing; its positive button opens the store through
        // the market scheme and leaves the activity running, so back can be pressed again.
        activity.onBackPressed()
        val dialog = TestHost.dialog()
        assertEquals("Like Wallpapers?", TestHost.title(dialog))
        TestHost.click(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals("market://details?id=net.dalrevio", shadowOf(activity).nextStartedActivity.dataString)

        activity.onBackPressed()
        // The neutral button is the one that closes the screen.
        TestHost.click(TestHost.dialog(), DialogInterface.BUTTON_NEUTRAL)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ratingPromptShowsFromTheSecondLaunch() {
        // The first launch in a test shows no rating prompt even after its posted work runs; the
        // second launch in the same test shows it.
        main()
        TestHost.idleUntil { true }
        assertNull(ShadowDialog.getLatestDialog())
        main()
        assertEquals("Rate this app", TestHost.title(TestHost.dialog()))
    }
}
