/*
 * Shows a Pangle app-open ad each time the app process comes to the foreground and keeps one
 * loaded ad ready for the next time. The constructor registers for activity callbacks, which track
 * the activity to show on, and for process lifecycle events, whose ON_START triggers
 * showAdIfAvailable. A held ad younger than four hours is shown and then dropped, and any other
 * state starts a load. The load callback stores the ad and its time, and dismissing an ad starts
 * the next load. pagOpenAd, loadTime and isShowingAd are shared between the lifecycle handlers and
 * the SDK listeners.
 */
package net.dalrevio.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest
import net.dalrevio.activity.App
import java.util.Date

class PangleOpenAds(application: App) : LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private var pagOpenAd: PAGAppOpenAd? = null
    private var loadTime: Long = 0
    /**
     * Passed to PAGAppOpenRequest.setTimeout for each load.
     */
    private val loadTimeOut: Int = 3000
    private var currentActivity: Activity? = null
    private var isShowingAd = false

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdIfAvailable()
    }

    /**
     * The listener is set before show so that onAdShowed and onAdDismissed keep isShowingAd
     * current. pagOpenAd is cleared right after show, so the same ad is never shown twice and the
     * next fetchAd is not skipped by isAdAvailable.
     */
    private fun showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            pagOpenAd?.setAdInteractionListener(object : PAGAppOpenAdInteractionListener {
                override fun onAdClicked() {
                }

                override fun onAdShowed() {
                    isShowingAd = true
                }

                override fun onAdDismissed() {
                    isShowingAd = false
                    this@PangleOpenAds.fetchAd()
                }
            })
            pagOpenAd?.show(currentActivity!!)
            pagOpenAd = null
        } else {
            // While an ad is showing, pagOpenAd is already null, so this branch also starts a
            // load.
            this.fetchAd()
        }
    }

    /**
     * Returns early only while a fresh ad is held; a missing ad, or one older than four hours,
     * leads to a new load.
     */
    fun fetchAd() {
        if (this.isAdAvailable()) {
            return
        }

        val request = PAGAppOpenRequest()
        request.setTimeout(loadTimeOut)
        PAGAppOpenAd.loadAd(
            AdsUtils.PANGLE_OPEN,
            request,
            object : PAGAppOpenAdLoadListener {
                override fun onAdLoaded(appOpenAd: PAGAppOpenAd) {
                    pagOpenAd = appOpenAd
                    loadTime = Date().time
                }

                // Load errors are dropped; the next ON_START calls fetchAd again through
                // showAdIfAvailable.
                override fun onError(code: Int, message: String) {
                }
            })
    }

    /**
     * Four hours is 14,400,000 ms, so an ad loaded 3h59m earlier (14,340,000 ms) still counts,
     * while one loaded exactly four hours earlier does not.
     */
    private fun wasLoadTimeLessThanNHoursAgo(): Boolean {
        val dateDifference = Date().time - this.loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * 4
    }

    private fun isAdAvailable(): Boolean {
        return pagOpenAd != null && wasLoadTimeLessThanNHoursAgo()
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    /**
     * Clears the reference only when the tracked activity itself is destroyed, so destroying some
     * other activity keeps the current one.
     */
    override fun onActivityDestroyed(activity: Activity) {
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
