/*
 * Builds the app's main screen: a three-page tab pager, a toolbar with an overflow menu, a rating
 * prompt and a banner ad that loads only after the consent callback. onCreate runs the storage
 * permission check, the tab setup, the toolbar and the rating prompt in that order, then hands ad
 * work to AdsConsent. The tab listener and the menu handler share the binding's views, and tab
 * selection controls whether the banner is visible. Menu items start outside intents for sharing,
 * mail, browser and store pages, and the back key opens a dialog that either opens the store or
 * closes the app.
 */
package net.dalrevio.activity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.menu.MenuBuilder
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.suddenh4x.ratingdialog.AppRating
import com.suddenh4x.ratingdialog.preferences.RatingThreshold
import net.dalrevio.R
import net.dalrevio.adapter.TabAdapter
import net.dalrevio.base.BaseActivity
import net.dalrevio.databinding.ActivityMainBinding
import net.dalrevio.fragment.FragmentCategories
import net.dalrevio.fragment.FragmentFavourite
import net.dalrevio.fragment.FragmentWallpaper
import net.dalrevio.utils.AdsConsent
import net.dalrevio.utils.AdsUtils
import pub.devrel.easypermissions.EasyPermissions

class MainActivity : BaseActivity<ActivityMainBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The request is made only when either storage permission is missing, and the screen setup
        // below continues without waiting for the answer.
        if (!hasPermissions()) {
            EasyPermissions.requestPermissions(
                this, "", 100,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
        setupTabView()
        binding.toolbar.title = getString(R.string.app_name)

        setSupportActionBar(binding.toolbar)
        callFiveStarts()

        // AdsUtils.init runs first and loadBanner second, both inside the callback, so no ad is
        // requested until consent has been resolved and passed in.
        AdsConsent.request(this) { consent ->
            App.log("init main")
            AdsUtils.init(this, consent)

            AdsUtils.loadBanner(this, binding.adsView)
        }
    }

    /**
     * Returns true only when both the write and the read storage permissions are granted, so one
     * missing permission is enough to trigger the request in onCreate.
     */
    private fun hasPermissions(): Boolean {
        return EasyPermissions.hasPermissions(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * Declared lateinit and assigned only in callFiveStarts, so it must not be read before
     * onCreate has called that method.
     */
    private lateinit var ratingDialog: AppRating.Builder

    /**
     * The first prompt needs at least two launches and no minimum number of days. Later showings
     * are governed by the show-again values of three launches and two days, with FOUR as the
     * rating threshold. showIfMeetsConditions checks these each time onCreate runs.
     */
    private fun callFiveStarts() {
        ratingDialog = AppRating.Builder(this)
            .useGoogleInAppReview()
            .setMinimumLaunchTimes(2)
            .setMinimumDays(0)
            .setMinimumLaunchTimesToShowAgain(3)
            .setMinimumDaysToShowAgain(2)
            .setRatingThreshold(RatingThreshold.FOUR)
        ratingDialog.showIfMeetsConditions()
    }

    /**
     * Fragments are added in the order wallpaper, categories, favourites, so positions 0, 1 and 2
     * in the listener and in the icon mapper below refer to those pages. Reordering the
     * addFragment calls means updating both.
     */
    private fun setupTabView() {
        val adapter = TabAdapter(supportFragmentManager, lifecycle)
        adapter.addFragment(FragmentWallpaper())
        adapter.addFragment(FragmentCategories())
        adapter.addFragment(FragmentFavourite())

        // The adapter is set before TabLayoutMediator.attach runs, and attach requires the pager
        // to already have an adapter.
        binding.viewpager.adapter = adapter

        // Only selection changes are handled: every onTabSelected call sets the banner state
        // itself, so reselecting or leaving a tab needs no action.
        binding.viewPagerTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The banner is hidden on the categories tab only
                if (tab != null && tab.position == 1) {
                    binding.adsView.visibility = View.GONE
                } else {
                    binding.adsView.visibility = View.VISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })

        // Called for each page position when the mediator builds the tabs; positions outside 0 to
        // 2 get no icon.
        TabLayoutMediator(
            binding.viewPagerTab,
            binding.viewpager
        ) { tab, position ->
            when (position) {
                0 -> {
                    tab.icon = AppCompatResources.getDrawable(this, R.drawable.ic_home)
                }
                1 -> {
                    tab.icon = AppCompatResources.getDrawable(this, R.drawable.ic_view_list)
                }
                2 -> {
                    tab.icon = AppCompatResources.getDrawable(this, R.drawable.ic_favorite_fill)
                }
            }
        }.attach()
    }

    /**
     * setOptionalIconsVisible is a MenuBuilder method that makes icons show in the overflow list,
     * and the type check keeps it from running on other Menu implementations.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
        menuInflater.inflate(R.menu.main_menu, menu)
        val count = menu!!.size()
        for (i in 0 until count) {
            // mutate gives each icon its own drawable state, so later tint or alpha changes on one
            // item do not spread to other users of the same drawable resource.
            menu.getItem(i).icon?.mutate()
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_clear_cache -> {
                // Glide requires the disk cache to be cleared off the main thread, hence the new
                // thread. The toast is shown straight away, not after the clearing finishes.
                Thread { Glide.get(this).clearDiskCache() }.start()
                App.toast("Cache cleared")
            }
            R.id.menu_share -> {
                // The shared text is the app name followed by this package's store page address,
                // sent as plain text through a chooser.
                val shareBody =
                    getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=$packageName"
                val myIntent = Intent(Intent.ACTION_SEND)
                myIntent.type = "text/plain"
                myIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_text))
                myIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                startActivity(Intent.createChooser(myIntent, "Share With"))
            }
            R.id.menu_rate -> {
                // If no app can open the store page, the exception is caught and the tap does
                // nothing.
                try {
                    val appPackage =
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    startActivity(appPackage)
                } catch (e: ActivityNotFoundException) {
                }
            }
            // The mail address and subject come from string resources, with the subject built as
            // the configured text plus " - " and the app name. Any exception from starting the
            // intent is swallowed.
            R.id.menu_contact -> try {
                val appPackage = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "mailto:" + getString(R.string.email_dev) + "?Subject=" + getString(R.string.email_subject) +
                            " - " + getString(R.string.app_name)
                    )
                )
                startActivity(appPackage)
            } catch (e: Exception) {
            }
            R.id.menu_dmca -> try {
                val appPackage = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://" + getString(R.string.site_domain) + "/dmca.html")
                )
                startActivity(appPackage)
            } catch (e: ActivityNotFoundException) {
            }
            // The privacy page address is built from the site_domain resource, with this package
            // name and fungsi=privacy appended as query values.
            R.id.menu_privacy -> try {
                val appPackage = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://" + getString(R.string.site_domain) + "/?app_id=" + packageName + "&fungsi=privacy")
                )
                startActivity(appPackage)
            } catch (e: ActivityNotFoundException) {
            }
        }
        // Returning true for every item, including unrecognised ones, marks the selection as
        // handled.
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super is not called, so the back key never closes the screen directly; the exit dialog
        // is the only way out through it.
        dialogExit()
    }

    /**
     * Yes first tries the market scheme so an installed store app opens, and falls back to the web
     * store page when nothing handles that scheme. Exit dismisses the dialog and calls
     * finishAffinity, which closes this activity and those below it in the same task. Because the
     * dialog is cancelable, back or an outside tap dismisses it without either action.
     */
    private fun dialogExit() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle("Like ${getString(R.string.app_name)}?")
        alertDialogBuilder.setMessage(getString(R.string.dialog_exit))
            .setCancelable(true)
            .setPositiveButton("Yes"
            ) { dialog, _ ->
                val appPackage = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)
                )
                try {
                    startActivity(appPackage)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName )
                        )
                    )
                }
                dialog.dismiss()
            }.setNeutralButton("Exit")
            { dialog, _ ->
                dialog.dismiss()
                finishAffinity()
            }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }
}
