/*
 * Runs the launch screen. When a network is available it fetches a settings object, copies its ad
 * configuration into static fields of AdsUtils, then fetches an update descriptor and either opens
 * MainActivity or shows an update dialog. Without a connection it shows a dialog that cannot be
 * cancelled, whose Reconnect button runs the same fetch chain again. The two requests are strictly
 * sequential because checkUpdate is only called from inside the settings callback, so AdsUtils is
 * filled before MainActivity can start.
 */
package net.dalrevio.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import net.dalrevio.R
import net.dalrevio.base.BaseActivity
import net.dalrevio.databinding.ActivitySplashBinding
import net.dalrevio.setting.LINK_SETTINGS
import net.dalrevio.setting.LINK_UPDATE
import net.dalrevio.utils.AdsUtils
import net.dalrevio.utils.NetUtils

class ActivitySplash : BaseActivity<ActivitySplashBinding>() {

    /**
     * Holds the wording chosen for the update dialog; it stays null until showUpdateDialog runs.
     */
    private var updateMessage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getData()
    }

    /**
     * Start of the fetch chain, called from onCreate and again from Reconnect, so every retry
     * begins with a fresh network check.
     */
    private fun getData() {
        if (NetUtils.isNetworkAvailable(this)) {
            binding.loadingData.visibility = View.VISIBLE
            NetUtils.getAsObject(LINK_SETTINGS) { resp ->
                val adsConfig = resp!!.get("adsonlineconfig").asJsonObject
                // Each key of the adsonlineconfig object is read with asString or asInt and
                // written into process-wide static fields of AdsUtils.
                AdsUtils.ADS_1 = adsConfig["ADS_PRIORITY_NO_1"].asString
                AdsUtils.ADS_2 = adsConfig["ADS_PRIORITY_NO_2"].asString
                AdsUtils.ADS_3 = adsConfig["ADS_PRIORITY_NO_3"].asString
                AdsUtils.ADMOB_BANNER = adsConfig["ADMOB_BANNER"].asString
                AdsUtils.ADMOB_INTERSTITIAL = adsConfig["ADMOB_INTERSTITIALS"].asString
                AdsUtils.ADMOB_OPEN = adsConfig["ADMOB_APP_OPEN"].asString
                AdsUtils.ADMOB_REWARD = adsConfig["ADMOB_REWARD"].asString
                AdsUtils.PANGLE_APP_ID = adsConfig["PANGLE_APP_ID"].asString
                AdsUtils.PANGLE_BANNER = adsConfig["PANGLE_BANNER"].asString
                AdsUtils.PANGLE_INTERSTITIAL = adsConfig["PANGLE_INTERSTITIAL"].asString
                AdsUtils.PANGLE_OPEN = adsConfig["PANGLE_OPEN"].asString
                AdsUtils.PANGLE_REWARD = adsConfig["PANGLE_REWARD"].asString
                AdsUtils.FAN_BANNER = adsConfig["FAN_BANNER"].asString
                AdsUtils.FAN_INTERSTITIAL = adsConfig["FAN_INTERSTITIAL"].asString
                AdsUtils.FAN_REWARD = adsConfig["FAN_REWARD"].asString
                AdsUtils.INTERSTITIAL_RANDOM_START = adsConfig["INTERSTITIAL_RANDOM_START"].asInt
                AdsUtils.INTERSTITIAL_RANDOM_END = adsConfig["INTERSTITIAL_RANDOM_END"].asInt
                // The settings loader is hidden before the update check begins, because that check
                // shows its own indicator.
                binding.loadingData.visibility = View.GONE
                checkUpdate()
            }
        } else {
            showNoConnectionDialog()
        }
    }

    /**
     * When checkUpdate is false, versionName and appPackageName are never read and MainActivity
     * opens directly.
     */
    private fun checkUpdate() {
        binding.updateCheck.visibility = View.VISIBLE
        NetUtils.getAsObject(LINK_UPDATE) { resp ->
            val ob = resp!!
            val checkUpdate = ob["checkUpdate"].asBoolean
            if (checkUpdate) {
                val versionName  = ob["versionName"].asString
                val appPackageName  = ob["appPackageName"].asString
                // Continue only when the server reports this exact build as current
                if (versionName == "1.21"  && appPackageName  == "net.dalrevio.toca_boca_outfit_ideas") {
                    binding.updateCheck.visibility = View.GONE
                    // Calling finish after starting MainActivity removes the splash from the back
                    // stack, so Back on the main screen does not return here.
                    startActivity(Intent(this@ActivitySplash, MainActivity::class.java))
                    finish()
                } else{
                    binding.updateCheck.visibility = View.GONE
                    // A mismatch in either the version or the package name leads here, and
                    // updateDialogType picks between the optional and the forced dialog.
                    showUpdateDialog(ob["appPackageName"].asString, ob["updateDialogType"].asInt)
                }
            } else {
                binding.updateCheck.visibility = View.GONE
                startActivity(Intent(this@ActivitySplash, MainActivity::class.java))
                finish()
            }

        }
    }

    /**
     * The user must choose Reconnect or Exit, because setCancelable(false) blocks dismissing the
     * dialog any other way.
     */
    private fun showNoConnectionDialog() {
        binding.loadingView.visibility = View.GONE
        val builder = AlertDialog.Builder(
            this
        )
        builder.setTitle(getString(R.string.no_connection_title))
        builder.setMessage(getString(R.string.no_connection_message))
            .setCancelable(false)
            .setPositiveButton(
                "Reconnect"
            ) { di, i ->
                binding.loadingView.visibility = View.VISIBLE
                // Running getData again shows this same dialog if the network is still
                // unavailable.
                getData()
                di.dismiss()
            }
            .setNeutralButton(
                "Exit"
            ) { di, i ->
                di.dismiss()
                // finishAffinity closes this activity and any below it in the same task.
                finishAffinity()
            }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * packageName comes from the server response, so the store page that opens belongs to
     * whichever package the server names.
     */
    private fun showUpdateDialog(packageName: String, dialogType: Int) {
        binding.loadingView.visibility = View.GONE
        val builder = AlertDialog.Builder(
            this
        )
        // A type of 0 gets the optional wording, and any other value, for example 1, gets the
        // forced wording.
        updateMessage =
            if (dialogType == 0) getString(R.string.update_message) else getString(R.string.force_update_message)
        builder.setTitle(getString(R.string.update_title))
        builder.setMessage(updateMessage)
            .setCancelable(false)
            .setPositiveButton(
                "Update Now"
            ) { di, _ ->
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                } catch (activityNotFoundException: ActivityNotFoundException) {
                }
                // In a forced update this is the only button, and it never starts MainActivity.
                di.dismiss()
            }
        // Only the optional update (type 0) can be skipped
        if (dialogType == 0) builder.setNeutralButton("No, Thanks") { di, _ ->
            di.dismiss()
            // This restores the loading view hidden at the top of the method before moving on to
            // MainActivity.
            binding.loadingView.visibility = View.VISIBLE
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        val dialog = builder.create()
        dialog.show()
    }

}
