/*
 * Loads and shows AdMob interstitial, rewarded and adaptive banner ads for an activity. init
 * builds the shared AdRequest, initializes the SDK and starts the first full-screen loads, so it
 * should run before anything else. Each full-screen ad waits in a nullable field until shown, is
 * then cleared, and a new load starts on dismissal, on a failed show, or when none was ready. A
 * banner that fails to load passes its container to another banner source through AdsUtils.
 */
package net.dalrevio.utils

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import net.dalrevio.activity.App

object AdmobUtils {
    /**
     * These fields hold the one loaded ad of each kind; null means none is ready, both before the
     * first load finishes and right after one is shown.
     */
    var mInter: InterstitialAd? = null
    var mReward: RewardedAd? = null

    /**
     * Every interstitial, rewarded and banner load uses this request; init replaces it, so loads
     * started before init use the plain request.
     */
    var request: AdRequest = AdRequest.Builder().build()

    fun init(activity: Activity, isConsent: Boolean) {
        // When isConsent is true the request carries the npa=1 network extra, which AdMob reads as
        // a request for non-personalized ads; otherwise a plain request is built.
        request = if (isConsent) {
            val extras = Bundle()
            extras.putString("npa", "1")
            AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
        } else {
            AdRequest.Builder().build()
        }

        MobileAds.initialize(activity)

        loadInter(activity)

        // Rewarded ads load only on API 24 and later, so on older devices mReward stays null and
        // showReward runs its callback straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            loadReward(activity)
        }
    }

    //================================================================================
    // REWARD
    //================================================================================

    fun isRewardLoaded(): Boolean {
        return mReward != null
    }

    private fun loadReward(act: Activity) {
        RewardedAd.load(act, AdsUtils.ADMOB_REWARD, request, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                mReward = null
                App.log("ADMOB REWARD: FAILED - ${adError.message}")
            }

            override fun onAdLoaded(ad: RewardedAd) {
                App.log("Admob reward loaded")
                mReward = ad
            }
        })
    }

    /**
     * The callback runs only if the earned-reward listener passed to show set rewardSuccess before
     * the ad was dismissed; otherwise a toast is shown. With no ad loaded, the callback runs at
     * once so the caller goes on without an ad, and a load is started.
     */
    fun showReward(activity: Activity, callback: () -> Unit) {
        if (mReward != null) {
            var rewardSuccess = false
            mReward?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    App.log("ADMOB REWARD SHOW: FAILED - ${p0.message}")
                    loadReward(activity)
                }

                override fun onAdShowedFullScreenContent() {

                }

                override fun onAdDismissedFullScreenContent() {
                    if (rewardSuccess) {
                        callback()
                    } else {
                        App.toast("Failed due to ad skipped")
                    }

                    loadReward(activity)
                }
            }

            mReward?.show(activity) {
                rewardSuccess = true
            }
            // A reward ad shows once; the next one comes from loadReward.
            mReward = null
        } else {
            App.log("ADMOB showREWARD: mReward == null")
            callback()
            loadReward(activity)
        }
    }

    //================================================================================
    // INTERSTITIAL
    //================================================================================

    fun isInterLoaded(): Boolean {
        return mInter != null
    }

    private fun loadInter(act: Activity) {
        InterstitialAd.load(
            act,
            AdsUtils.ADMOB_INTERSTITIAL,
            request,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    App.log("ADMOB INTER: FAILED - ${adError.message}")
                    mInter = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    App.log("Admob inter loaded")
                    mInter = interstitialAd

                    // shuffled().last() picks one value at random from the inclusive range;
                    // AdsUtils.random is redrawn on a load only while it equals 1, and any other
                    // value is left as it is.
                    if (AdsUtils.random == 1) {
                        AdsUtils.random = (AdsUtils.INTERSTITIAL_RANDOM_START..AdsUtils.INTERSTITIAL_RANDOM_END).shuffled().last()
                    }
                }
            }
        )
    }

    /**
     * This works like showReward but has no reward check: the callback runs when the ad is
     * dismissed, or at once if none is loaded, and a new load begins in both cases.
     */
    fun showInter(activity: Activity, callback: () -> Unit) {
        if (mInter != null) {
            mInter!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(e: AdError) {
                    App.log("ADMOB INTER SHOW: FAILED - ${e.message}")
                    super.onAdFailedToShowFullScreenContent(e)
                    loadInter(activity)
                }

                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    callback()
                    loadInter(activity)
                }
            }

            mInter!!.show(activity)
            // An interstitial shows once; the next one comes from loadInter.
            mInter = null
        } else {
            callback()
            loadInter(activity)
        }
    }

    //================================================================================
    // BANNER
    //================================================================================

    fun loadBanner(activity: Activity, view: ViewGroup) {
        App.log("ADMOB BANNER: load")

        val adView = AdView(activity)
        adView.adUnitId = AdsUtils.ADMOB_BANNER
        adView.adSize = adSize(activity, view)

        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(e: LoadAdError) {
                App.log("ADMOB BANNER: FAILED - ${e.message}")

                // When the ADMOB name equals AdsUtils.ADS_1 the second banner source is tried, and
                // when it equals ADS_2 the third; if it matches neither, nothing more is tried.
                when (AdsProvider.ADMOB.name) {
                    AdsUtils.ADS_1 -> AdsUtils.loadBannerSecond(activity, view)
                    AdsUtils.ADS_2 -> AdsUtils.loadBannerThird(activity, view)
                }
            }

            override fun onAdLoaded() {
                App.log("ADMOB BANNER: LOADED")

                // Clearing the container first leaves the new banner as its only child, replacing
                // whatever was there.
                view.removeAllViews()
                view.addView(adView, 0)
            }

            override fun onAdClicked() {}
            override fun onAdClosed() {}
            override fun onAdOpened() {}
        }

        adView.loadAd(request)
    }

    /**
     * Anchored adaptive banners need a width in dp. This takes the container width in pixels, or
     * the screen width if the container is not laid out yet (width 0), and divides it by density;
     * for example, 1080 px at density 2.625 gives 411 dp.
     */
    private fun adSize(act: Activity, view: ViewGroup): AdSize {
        val display = act.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        val adWidthPixels = if (view.width == 0) outMetrics.widthPixels.toFloat() else view.width.toFloat()
        val adWidth = (adWidthPixels/density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(act, adWidth)
    }


}
