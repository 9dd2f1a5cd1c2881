/*
 * Shows a swipeable pager of wallpapers passed in through the launching Intent, opening on the one
 * whose id matches the "id" extra. Each wallpaper's id is used both as its favourites key and as
 * the image URL that Glide loads. The heart icon follows the page shown and toggles a database
 * entry. Sharing renders the image to a PNG in app storage and sends it through a FileProvider
 * URI. Downloading goes through a rewarded ad or an interstitial ad first.
 */
package net.dalrevio.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import net.dalrevio.R
import net.dalrevio.adapter.AdapterDetails
import net.dalrevio.base.BaseActivity
import net.dalrevio.databinding.ActivityDetailsBinding
import net.dalrevio.model.ModelWallpaper
import net.dalrevio.utils.AdsUtils
import net.dalrevio.utils.Downloader
import net.dalrevio.utils.Utils

class ActivityDetails : BaseActivity<ActivityDetailsBinding>() {

    /**
     * Index in wallpaperList of the wallpaper to open on; stays 0 when no id matches.
     */
    private var position = 0

    private var wallpaperList: ArrayList<ModelWallpaper> = ArrayList()

    /**
     * setupData must run before setupPager, because the pager reads wallpaperList and position.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupData()
        setupPager()
        setupButton()
        AdsUtils.loadBanner(this, binding.adsView)
    }

    private fun setupData() {
        // Both extras are force-unwrapped, so the launching code must supply "details" and "id" or
        // this screen throws on start.
        val wallpaperListLocal: ArrayList<ModelWallpaper> = intent.getParcelableArrayListExtra("details")!!
        val selectedId: String = intent.getStringExtra("id")!!

        for (i in wallpaperListLocal.indices) {
            wallpaperList.add(wallpaperListLocal[i])
        }

        // Takes the first match: with ids [a, b, c] and selectedId b, position becomes 1.
        for (i in wallpaperList.indices) {
            if (wallpaperList[i].id == selectedId) {
                position = i
                break
            }
        }
    }

    private fun setupPager() {
        // The listener is added after setCurrentItem, so the starting page's icon is set here
        // directly.
        setIsFavourite(position)
        binding.viewPager.adapter = AdapterDetails(this, wallpaperList)
        binding.viewPager.setCurrentItem(position)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // This parameter shadows the field, so the field position keeps the starting index
            // while the user swipes.
            override fun onPageSelected(position: Int) {
                setIsFavourite(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun setupButton() {
        binding.buttonShare.setOnClickListener { shareImage() }
        binding.buttonFavourite.setOnClickListener { setFavourite() }
        binding.buttonDownload.setOnClickListener { downloadImage() }
    }

    // mendeteksi gambar masuk kedalam favorit atau tidak
    private fun setIsFavourite(currentItem: Int) {
        // The id serves as the lookup key, and shareImage and downloadImage use the same id as the
        // image URL.
        val url = wallpaperList[currentItem].id

        try {
            // The returned value is discarded; the icon depends only on whether the lookup or the
            // category_name read throws.
            App.database.getById(url).category_name
            binding.ivFav.setImageResource(R.drawable.ic_favorite_fill_dark)

        } catch (e: Exception) {
            binding.ivFav.setImageResource(R.drawable.ic_favorite)
        }

    }

    // fungsi untuk memasukan gambar foto ke dalam favorit
    private fun setFavourite() {
        // Works as a toggle: the code treats a failed insert as meaning the wallpaper is already
        // saved, and deletes it instead.
        try {
            App.database.insert(wallpaperList[binding.viewPager.currentItem])
            binding.ivFav.setImageResource(R.drawable.ic_favorite_fill_dark)
            App.toast("added to favorite")

        } catch (e: Exception) {
            val url = wallpaperList[binding.viewPager.currentItem].id
            App.database.delete(url)
            binding.ivFav.setImageResource(R.drawable.ic_favorite)
            App.toast("removed from favorite")
        }
    }

    private fun shareImage() {
        binding.progressBar.visibility = View.VISIBLE

        val url = wallpaperList[binding.viewPager.currentItem].id
        // submit() has no view target, so the listener callbacks alone update the UI and start the
        // share.
        Glide.with(this)
            .asBitmap()
            .load(url)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide continue its normal failure handling.
                    binding.progressBar.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The bitmap is shared after a 1500 ms delay on the main looper; the spinner
                    // stays visible until then.
                    CoroutineScope(Dispatchers.Main).launch {
                        Handler(Looper.myLooper()!!).postDelayed({
                            binding.progressBar.visibility = View.GONE
                            prepareShareIntent(resource)
                        }, 1500) // set delay 1500 millis
                    }
                    return false
                }

            }).submit()
    }

    // Fungsi untuk menyiapkan gambar untuk dibagikan
    fun prepareShareIntent(bmp: Bitmap) {
        // bmpUri is null if writing the file failed, and the chooser is still opened with that
        // null stream.
        val bmpUri = getLocalBitmapUri(bmp)
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // The text combines the app name with a Play Store link built from this app's packageName.
        val shareMessage =
            "${getString(R.string.app_name)} - https://play.google.com/store/apps/details?id=$packageName"
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri)
        shareIntent.type = "image/*"
        startActivity(Intent.createChooser(shareIntent, "Share Opportunity"))
    }

    /**
     * Writes to the app-specific Pictures directory with a millisecond timestamp in the name, so
     * each share makes a new file that is not removed here.
     */
    private fun getLocalBitmapUri(bmp: Bitmap): Uri? {
        // Mengekstrak Bitmap ke file sementara.
        val file =
            File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_${System.currentTimeMillis()}.png")
        var fileUri: Uri? = null
        try {
            val fileOutputStream = FileOutputStream(file)
            // For PNG the quality argument has no effect, since the format is lossless.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)
            try {
                fileOutputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // The authority must match a FileProvider entry declared as packageName plus
            // ".fileprovider".
            fileUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return fileUri
    }

    private fun downloadImage() {
        binding.progressBar.visibility = View.VISIBLE
        val url = wallpaperList[binding.viewPager.currentItem].id
        // Waits 500 ms, then chooses the ad path based on whether a rewarded ad is loaded.
        Handler(Looper.myLooper()!!).postDelayed({
            // The rewarded-ad dialog is offered only on API 24 or higher when a reward is loaded;
            // every other case uses the interstitial.
            if (AdsUtils.isRewardLoaded() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Utils.dialogUnlock(this, "Watch ad to download?", binding.progressBar) {
                    AdsUtils.showReward(this) {
                        Downloader.startDownload(this, url) {
                            App.toast("Picture saved successfully")
                        }
                    }
                    // The spinner is hidden right after showReward is called, without waiting for
                    // the download to finish.
                    binding.progressBar.visibility = View.GONE
                }
            } else {
                AdsUtils.showInterstitial(this) {
                    Downloader.startDownload(this, url) {
                        App.toast("Picture saved successfully")
                    }
                    // Here the spinner is hidden inside the interstitial callback, alongside the
                    // download start.
                    binding.progressBar.visibility = View.GONE
                }
            }
        }, 500)
    }
}
