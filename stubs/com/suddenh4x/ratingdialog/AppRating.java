// Stand-in for AppRating: counts launches and days in SharedPreferences, then shows a plain store prompt.
package com.suddenh4x.ratingdialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.suddenh4x.ratingdialog.preferences.RatingThreshold;

public final class AppRating {
    public static class Builder {
        private static final long DAY_MS = 24L * 60 * 60 * 1000;
        private final AppCompatActivity activity;
        private int minimumLaunchTimes, minimumDays, minimumLaunchTimesToShowAgain, minimumDaysToShowAgain;
        private RatingThreshold ratingThreshold;

        public Builder(AppCompatActivity activity) { this.activity = activity; }

        /**
         * Ignored here, whereas the library would switch to Google Play's in-app review flow.
         */
        public Builder useGoogleInAppReview() { return this; }

        public Builder setMinimumLaunchTimes(int launchTimes) { minimumLaunchTimes = launchTimes; return this; }

        public Builder setMinimumDays(int days) { minimumDays = days; return this; }

        public Builder setMinimumLaunchTimesToShowAgain(int launchTimes) { minimumLaunchTimesToShowAgain = launchTimes; return this; }

        public Builder setMinimumDaysToShowAgain(int days) { minimumDaysToShowAgain = days; return this; }

        public Builder setRatingThreshold(RatingThreshold threshold) { ratingThreshold = threshold; return this; }

        public void showIfMeetsConditions() {
            SharedPreferences prefs = activity.getSharedPreferences("app_rating", Context.MODE_PRIVATE);
            long now = System.currentTimeMillis(), since = prefs.getLong("since", now);
            int launches = prefs.getInt("launches", 0) + 1;
            boolean shown = prefs.getBoolean("shown", false);
            if (launches >= (shown ? minimumLaunchTimesToShowAgain : minimumLaunchTimes)
                    && (now - since) / DAY_MS >= (shown ? minimumDaysToShowAgain : minimumDays)) {
                prefs.edit().putInt("launches", 0).putLong("since", now).putBoolean("shown", true).apply();
                // The rating threshold is never read: a plain two-button prompt that opens the
                // Play Store takes the place of the library's star-rating dialog.
                new AlertDialog.Builder(activity).setTitle("Rate this app")
                        .setPositiveButton("Rate", (dialog, which) -> {
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                            } catch (ActivityNotFoundException ignored) {
                            }
                        })
                        .setNegativeButton("Later", null).show();
            } else {
                prefs.edit().putInt("launches", launches).putLong("since", since).apply();
            }
        }
    }
}
