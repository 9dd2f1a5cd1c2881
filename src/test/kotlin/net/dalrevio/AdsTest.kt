/*
 * Robolectric tests of the ad flow. They cover banners falling through slots, interstitials and
 * rewards calling back at once or after dismissal, the tap counter that spaces interstitials, and
 * the app-open ad when the app returns. Before each test, the splash screen runs against settings
 * fed through TestHost until slot 1 reads ADMOB. The slot list and the held AdMob and Pangle ads
 * are then cleared, so no ad starts out loaded.
 */
package net.dalrevio

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import net.dalrevio.activity.ActivitySplash
import net.dalrevio.activity.MainActivity
import net.dalrevio.utils.AdmobUtils
import net.dalrevio.utils.AdsUtils
import net.dalrevio.utils.FanUtils
import net.dalrevio.utils.PangleUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @Before
    fun settingsFromTheServer() {
        TestHost.notif("""{"checkUpdate": false, "versionName": "1.0", "appPackageName": "net.dalrevio", "updateDialogType": 0}""")
        // Cleared first, so the wait below ends only once the settings have been loaded anew.
        AdsUtils.ADS_1 = ""
        Robolectric.buildActivity(ActivitySplash::class.java).setup()
        TestHost.idleUntil { AdsUtils.ADS_1 == "ADMOB" }
        AdsUtils.adsList.clear()
        AdmobUtils.mInter = null
        AdmobUtils.mReward = null
        PangleUtils.mReward = null
    }

    private fun banner(): Class<*> {
        // A new MainActivity loads a banner into its ad container. The test waits for the first
        // child and returns its class to tell which provider filled it.
        val adsView = Robolectric.buildActivity(MainActivity::class.java).setup().get().binding.adsView
        TestHost.idleUntil { adsView.childCount > 0 }
        return adsView.getChildAt(0).javaClass
    }

    @Test
    fun bannerOfTheFirstSlotAfterConsent() {
        assertEquals(com.google.android.gms.ads.AdView::class.java, banner())
    }

    @Test
    fun bannerFallsThroughToTheNextSlot() {
        // An empty AdMob banner id makes the first slot fail, so the container passes to the next
        // slot's provider.
        AdsUtils.ADMOB_BANNER = ""
        assertEquals(com.facebook.ads.AdView::class.java, banner())
    }

    @Test
    fun interstitialCallsBackAtOnceOrAfterDismissal() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdsUtils.ADS_2 = ""
        AdsUtils.ADS_3 = ""
        var calls = 0
        // Nothing is loaded yet, so the callback runs before showInterstitial returns.
        AdsUtils.showInterstitial(activity) { calls++ }
        assertEquals(1, calls)

        AdmobUtils.init(activity, false)
        TestHost.idleUntil { AdmobUtils.isInterLoaded() }
        AdsUtils.showInterstitial(activity) { calls++ }
        // This time an ad is shown, so the count stays at 1 until it is dismissed.
        assertEquals(1, calls)
        TestHost.idleUntil { calls == 2 }

        // no reward ready: the reward falls back to the reloaded interstitial
        TestHost.idleUntil { AdmobUtils.isInterLoaded() }
        AdmobUtils.mReward = null
        // mReward was cleared, so the reward goes through the interstitial, and calls stays at 2
        // until its dismissal.
        AdsUtils.showReward(activity) { calls++ }
        assertEquals(2, calls)
        TestHost.idleUntil { calls == 3 }
    }

    @Test
    fun eachShowGoesOnWhenNoFreshAdIsReady() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdsUtils.ADS_2 = ""
        AdsUtils.ADS_3 = ""
        AdmobUtils.init(activity, false)
        TestHost.idleUntil { AdmobUtils.isInterLoaded() && AdmobUtils.isRewardLoaded() }
        var calls = 0
        // two taps before the next ad has loaded: the shown ad is not shown again
        repeat(2) { AdsUtils.showInterstitial(activity) { calls++ } }
        TestHost.idleUntil { calls == 2 }
        repeat(2) { AdsUtils.showReward(activity) { calls++ } }
        TestHost.idleUntil { calls == 4 }

        // Audience Network's interstitial failed to load
        AdsUtils.FAN_INTERSTITIAL = ""
        FanUtils.init(activity)
        // Waits until the load with an empty id has left no interstitial, then expects the
        // callback at once.
        TestHost.idleUntil { !FanUtils.isInterLoaded() }
        FanUtils.showInter(activity) { calls++ }
        assertEquals(5, calls)
    }

    @Test
    fun interstitialWithCountShowsEveryRandomthTap() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdmobUtils.init(activity, false)
        TestHost.idleUntil { AdmobUtils.isInterLoaded() }
        // A spacing of 1 shows an ad on this very tap, so the callback waits for dismissal.
        AdsUtils.random = 1
        var calls = 0
        AdsUtils.showInterstitialWithCount(activity) { calls++ }
        assertEquals(0, calls)
        TestHost.idleUntil { calls == 1 }
        // the reload picked the spacing from the server's range
        assertTrue(AdsUtils.random in 3..6)
        // Sets the spacing to a known value, so the expected count below is fixed.
        AdsUtils.random = 3
        repeat(3) { AdsUtils.showInterstitialWithCount(activity) { calls++ } }
        // two went on at once, the third waits for its interstitial
        assertEquals(3, calls)
        TestHost.idleUntil { calls == 4 }
    }

    @Test
    fun appOpenAdShowsWhenTheAppComesBack() {
        // the host's part: ProcessLifecycleOwner's initialiser from the manifest, reset for this test
        val owner = ProcessLifecycleOwner.get()
        // ProcessLifecycleOwner is a process-wide singleton. Counters left by earlier activities
        // are reset to the state with nothing started, so the next start raises ON_START again.
        for ((field, value) in listOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true)) {
            ProcessLifecycleOwner::class.java.getDeclaredField(field).apply { isAccessible = true }.set(owner, value)
        }
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "net.dalrevio.lifecycle-process")

        fun shownOnReturn(tag: String): Int {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            // consent ran and AdsUtils.init created the app-open ad
            TestHost.idleUntil { main.get().binding.adsView.childCount > 0 }
            main.pause().stop()
            // The process stop is dispatched after a delay, so this waits until the process
            // lifecycle reaches CREATED.
            TestHost.idleUntil { owner.lifecycle.currentState == Lifecycle.State.CREATED }
            // Coming back starts the process lifecycle again, which is when the app-open ad is
            // shown.
            main.restart().resume()
            TestHost.idleUntil { true }
            main.pause().stop().destroy()
            return ShadowLog.getLogsForTag(tag).size
        }
        // the server's slots name ADMOB: AdMob's app-open ad
        assertEquals(1, shownOnReturn("AppOpenAd"))
        assertEquals(0, ShadowLog.getLogsForTag("PAGAppOpenAd").size)

        // With FAN first and PANGLE second, the Pangle app-open ad is expected instead.
        AdsUtils.adsList.clear()
        AdsUtils.ADS_1 = "FAN"
        AdsUtils.ADS_2 = "PANGLE"
        AdsUtils.ADS_3 = ""
        assertEquals(1, shownOnReturn("PAGAppOpenAd"))
    }
}
