/*
 * Gathers user consent through Google's User Messaging Platform before ads are requested. request
 * refreshes the consent information, then either goes through loadForm or reports straight to
 * onSuccess. The Boolean tells whether the form path was taken.
 */
package net.dalrevio.utils

import android.app.Activity
import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import net.dalrevio.activity.App

object AdsConsent {
    private const val TAG = "AdsConsent"

    fun request(activity: Activity, onSuccess: (isNewConsent: Boolean) -> Unit) {
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        // If the update fails, onSuccess(false) still runs; if no form is available and ads cannot
        // be requested, onSuccess is never called.
        consentInformation.requestConsentInfoUpdate(activity, params, {
            App.log("consentInformation.isConsentFormAvailable : ${consentInformation.isConsentFormAvailable}")
            if (consentInformation.isConsentFormAvailable) {
                loadForm(activity, consentInformation, onSuccess)
            } else {
                // Already collect consent, init now
                if (consentInformation.canRequestAds()) {
                    onSuccess(false)
                }
            }
        }, { onSuccess(false) })
    }

    private fun loadForm(act: Activity, consentInformation: ConsentInformation, onSuccess: (isNewConsent: Boolean) -> Unit) {
        // Loads and shows the consent form if required.
        App.log("UserMessagingPlatform.loadConsentForm")
        // The SDK shows the form only when it is required. The error is null on success, so the
        // log then reads "null: null". onSuccess(true) follows whenever ads may be requested.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(act) { loadAndShowError ->
            Log.w(
                TAG, String.format(
                    "%s: %s",
                    loadAndShowError?.errorCode,
                    loadAndShowError?.message
                )
            )

            // Consent has been gathered, init now
            if (consentInformation.canRequestAds()) {
                onSuccess(true)
            }
        }
    }
}
