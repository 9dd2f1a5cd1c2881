/*
 * Shows an AdMob app-open ad whenever the app's process comes to the foreground, and keeps one ad
 * loaded for next time. The constructor registers for activity callbacks, which point
 * currentActivity at the latest started or resumed activity. It also registers for process
 * lifecycle events, whose ON_START runs showAdIfAvailable. An ad is shown only when none is on
 * screen, a held ad is under four hours old and an activity is known; otherwise fetchAd starts a
 * load. Dismissing a shown ad starts the next load.
 */
package net.dalrevio.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import net.dalrevio.activity.App
import java.util.Date

/**
 * AdMob app-open ad, the twin of PangleOpenAds.
 */
class AdmobOpenAds(private val application: App, isConsent: Boolean) : LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Held from onAdLoaded until it is shown; null means there is nothing to show.
     */
    private var appOpenAd: AppOpenAd? = null
    private var loadTime: Long = 0
    private var currentActivity: Activity? = null
    /**
     * Set by the ad's own callbacks, so it stays true from display to dismissal and blocks a
     * second show over the first.
     */
    private var isShowingAd = false

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdIfAvailable()
    }

    private fun showAdIfAvailable() {
        val activity = currentActivity
        if (!isShowingAd && isAdAvailable() && activity != null) {
            appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    isShowingAd = true
                }

                override fun onAdDismissedFullScreenContent() {
                    isShowingAd = false
                    this@AdmobOpenAds.fetchAd()
                }
            }
            appOpenAd?.show(activity)
            // Dropped at once so one ad is never shown twice; isAdAvailable then gives false until
            // a new load arrives.
            appOpenAd = null
        } else {
            // Also reached while an ad is on screen, because the shown ad was already dropped.
            this.fetchAd()
        }
    }

    fun fetchAd() {
        // A fresh ad makes a load pointless; an expired one falls through and is replaced when the
        // next load arrives.
        if (this.isAdAvailable()) {
            return
        }

        AppOpenAd.load(
            application,
            AdsUtils.ADMOB_OPEN,
            // AdsUtils.init has run AdmobUtils.init first, which built this request with isConsent.
            AdmobUtils.request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    loadTime = Date().time
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    App.log("ADMOB OPEN: FAILED - ${loadAdError.message}")
                }
            })
    }

    private fun wasLoadTimeLessThanNHoursAgo(): Boolean {
        val dateDifference = Date().time - this.loadTime
        val numMilliSecondsPerHour: Long = 3600000
        // An ad loaded 3 h 59 m 59 s ago gives 14,399,000 ms, under 4 × 3,600,000, and still
        // counts; at exactly 4 h the difference equals 14,400,000 and the ad expires.
        return dateDifference < numMilliSecondsPerHour * 4
    }

    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo()
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the tracked activity is forgotten, so destroying an older activity after a newer
        // one started keeps the newer one.
        if (activity == currentActivity) currentActivity = null
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
