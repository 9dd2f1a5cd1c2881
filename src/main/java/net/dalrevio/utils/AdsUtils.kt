/*
 * Routes ad requests across three provider slots, ADS_1 to ADS_3, each holding an AdsProvider enum
 * name, to AdmobUtils, FanUtils or PangleUtils. Callers assign slot names and unit ids first, then
 * call init, which initialises each slot's provider and starts app-open ads. Interstitials and
 * rewards try slot 1, then 2, then 3, and run the caller's callback directly when nothing is
 * ready, so the caller's flow continues either way. tapCount and random pace
 * showInterstitialWithCount, with random set by FanUtils when an interstitial loads.
 */
package net.dalrevio.utils

import android.app.Activity
import android.view.ViewGroup

import net.dalrevio.activity.App

object AdsUtils {

    /**
     * Slots are compared with enum names such as AdsProvider.ADMOB.name; a value matching no
     * provider leaves that slot unused everywhere below.
     */
    var ADS_1 = ""
    var ADS_2 = ""
    var ADS_3 = ""
    /**
     * Filled by init from the three slots and used only to decide which app-open ads to start.
     */
    val adsList = ArrayList<String>()

    var ADMOB_BANNER = ""
    var ADMOB_INTERSTITIAL = ""
    var ADMOB_REWARD = ""
    var ADMOB_OPEN = ""

    var FAN_BANNER = ""
    var FAN_INTERSTITIAL = ""
    var FAN_REWARD = ""

    var PANGLE_APP_ID = ""
    var PANGLE_BANNER = ""
    var PANGLE_INTERSTITIAL = ""
    var PANGLE_REWARD = ""
    var PANGLE_OPEN = ""

    /**
     * Inclusive bounds for the interval FanUtils draws into random, e.g. 3..6 gives one of 3, 4, 5
     * or 6.
     */
    var INTERSTITIAL_RANDOM_START = 3
    var INTERSTITIAL_RANDOM_END = 6

    /**
     * Counts showInterstitialWithCount calls since the last shown interstitial.
     */
    private var tapCount = 1
    /**
     * Interval between interstitials; stays 1 until a FAN interstitial load replaces it.
     */
    var random = 1


    fun init(activity: Activity, isConsent: Boolean) {
        // Slots are read at call time, so they must be assigned before init; each call appends
        // three more entries.
        adsList.add(ADS_1)
        adsList.add(ADS_2)
        adsList.add(ADS_3)

        initAds(activity, ADS_1, isConsent)
        initAds(activity, ADS_2, isConsent)
        initAds(activity, ADS_3, isConsent)

        // Admob app-open ads take precedence; Pangle's start only when no slot names Admob.
        if (adsList.contains(AdsProvider.ADMOB.name)) {
            App.log("ads app open: contains admob")
            AdmobOpenAds(App.instance, isConsent)
        } else {
            App.log("ads app open: not contains admob")
            if (adsList.contains(AdsProvider.PANGLE.name)) {
                App.log("ads app open: contains pangle")
                PangleOpenAds(App.instance)
            }
        }
    }

    /**
     * Admob and Pangle receive the consent flag, FAN does not.
     */
    private fun initAds(activity: Activity, adsProvider: String, isConsent: Boolean) {
        if (adsProvider == AdsProvider.ADMOB.name) {
            AdmobUtils.init(activity, isConsent)
        } else if (adsProvider == AdsProvider.FAN.name) {
            FanUtils.init(activity)
        } else if (adsProvider == AdsProvider.PANGLE.name) {
            PangleUtils.init(activity, isConsent)
        }
    }

    /**
     * True if either Admob or Pangle has a reward ready, whatever the slot order; FAN is not
     * consulted.
     */
    fun isRewardLoaded(): Boolean {
        return AdmobUtils.isRewardLoaded() || PangleUtils.isRewardLoaded()
    }

    fun showReward(activity: Activity, callback: () -> Unit) {
        // Only Admob and Pangle serve rewards; if ADS_1 is FAN or unknown, or its reward isn't
        // loaded, showRewardSecond decides.
        if (ADS_1 == AdsProvider.ADMOB.name) {
            if (AdmobUtils.isRewardLoaded()) AdmobUtils.showReward(
                activity,
                callback
            ) else showRewardSecond(activity, callback)
        } else if (ADS_1 == AdsProvider.PANGLE.name) {
            if (PangleUtils.isRewardLoaded()) PangleUtils.showReward(
                activity,
                callback
            ) else showRewardSecond(activity, callback)
        } else {
            showRewardSecond(activity, callback)
        }
    }

    // Falls back to an interstitial when no reward ad is ready.
    private fun showRewardSecond(activity: Activity, callback: () -> Unit) {
        // Pangle is tried as a last reward source even when no slot names it, e.g. ADS_2 = FAN
        // with a loaded Pangle reward shows Pangle; otherwise the interstitial chain runs.
        if (ADS_2 == AdsProvider.ADMOB.name) {
            if (AdmobUtils.isRewardLoaded()) AdmobUtils.showReward(
                activity,
                callback
            ) else if (PangleUtils.isRewardLoaded()) PangleUtils.showReward(
                activity, callback
            ) else showInterstitial(activity, callback)
        } else if (ADS_2 == AdsProvider.PANGLE.name) {
            if (PangleUtils.isRewardLoaded()) PangleUtils.showReward(
                activity,
                callback
            ) else showInterstitial(activity, callback)
        } else {
            if (PangleUtils.isRewardLoaded()) PangleUtils.showReward(
                activity,
                callback
            ) else showInterstitial(activity, callback)
        }
    }

    // Shows an interstitial only every `random`-th call; otherwise just continues.
    fun showInterstitialWithCount(activity: Activity, callback: () -> Unit) {
        // Trace with random = 4 after a reset: calls bring tapCount to 1, 2, 3 (callback only),
        // then 4 shows the ad. While random is 1 every call shows one.
        tapCount++

        if (tapCount % random == 0) {
            showInterstitial(activity, callback)
            tapCount = 0
            // Resetting to 1 lets the next FAN interstitial load draw a fresh interval.
            random = 1

        } else {
            callback()
        }
    }


    fun showInterstitial(activity: Activity, callback: () -> Unit) {
        // First step of the chain ADS_1, ADS_2, ADS_3; each step shows its provider's interstitial
        // if loaded, else moves on.
        if (ADS_1 == AdsProvider.ADMOB.name) {
            if (AdmobUtils.isInterLoaded()) AdmobUtils.showInter(
                activity,
                callback
            ) else showInterSecond(activity, callback)
        } else if (ADS_1 == AdsProvider.FAN.name) {
            if (FanUtils.isInterLoaded()) FanUtils.showInter(
                activity,
                callback
            ) else showInterSecond(activity, callback)
        } else if (ADS_1 == AdsProvider.PANGLE.name) {
            if (PangleUtils.isInterLoaded()) PangleUtils.showInter(
                activity,
                callback
            ) else showInterSecond(activity, callback)
        } else {
            showInterSecond(activity, callback)
        }
    }

    private fun showInterSecond(activity: Activity, callback: () -> Unit) {
        if (ADS_2 == AdsProvider.ADMOB.name) {
            if (AdmobUtils.isInterLoaded()) AdmobUtils.showInter(
                activity,
                callback
            ) else showInterThird(activity, callback)
        } else if (ADS_2 == AdsProvider.FAN.name) {
            if (FanUtils.isInterLoaded()) FanUtils.showInter(
                activity,
                callback
            ) else showInterThird(activity, callback)
        } else if (ADS_2 == AdsProvider.PANGLE.name) {
            if (PangleUtils.isInterLoaded()) PangleUtils.showInter(
                activity,
                callback
            ) else showInterThird(activity, callback)
        } else {
            showInterThird(activity, callback)
        }
    }

    private fun showInterThird(activity: Activity, callback: () -> Unit) {
        // End of the chain: with no loaded ad here the callback runs directly, so the caller
        // proceeds without an ad.
        if (ADS_3 == AdsProvider.ADMOB.name) {
            if (AdmobUtils.isInterLoaded()) AdmobUtils.showInter(
                activity,
                callback
            ) else callback()
        } else if (ADS_3 == AdsProvider.FAN.name) {
            if (FanUtils.isInterLoaded()) FanUtils.showInter(activity, callback) else callback()
        } else if (ADS_3 == AdsProvider.PANGLE.name) {
            if (PangleUtils.isInterLoaded()) PangleUtils.showInter(
                activity,
                callback
            ) else callback()
        } else {
            callback()
        }
    }


    /**
     * Each banner call uses one slot; FanUtils calls loadBannerSecond or loadBannerThird on
     * failure to move down the slots.
     */
    fun loadBanner(activity: Activity, view: ViewGroup) {
        if (ADS_1 == AdsProvider.ADMOB.name) {
            AdmobUtils.loadBanner(activity, view)
        } else if (ADS_1 == AdsProvider.FAN.name) {
            FanUtils.loadBanner(activity, view)
        } else if (ADS_1 == AdsProvider.PANGLE.name) {
            PangleUtils.loadBanner(activity, view)
        }
    }

    fun loadBannerSecond(activity: Activity, view: ViewGroup) {
        if (ADS_2 == AdsProvider.ADMOB.name) {
            AdmobUtils.loadBanner(activity, view)
        } else if (ADS_2 == AdsProvider.FAN.name) {
            FanUtils.loadBanner(activity, view)
        } else if (ADS_2 == AdsProvider.PANGLE.name) {
            PangleUtils.loadBanner(activity, view)
        }
    }

    fun loadBannerThird(activity: Activity, view: ViewGroup) {
        if (ADS_3 == AdsProvider.ADMOB.name) {
            AdmobUtils.loadBanner(activity, view)
        } else if (ADS_3 == AdsProvider.FAN.name) {
            FanUtils.loadBanner(activity, view)
        } else if (ADS_3 == AdsProvider.PANGLE.name) {
            PangleUtils.loadBanner(activity, view)
        }
    }

}
