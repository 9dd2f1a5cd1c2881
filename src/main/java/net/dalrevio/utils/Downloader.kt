package net.dalrevio.utils

import android.app.Activity
import android.os.Environment
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import net.dalrevio.activity.App

object Downloader {
    /**
     * Saves the image at url in the pictures folder under the file name the url ends in; callback
     * runs on the main thread once the file is complete, and not at all when the download fails.
     */
    fun startDownload(activity: Activity, url: String, callback: () -> Unit) {
        val dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path
        PRDownloader.download(url, dirPath, url.substringAfterLast('/')).build()
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    callback()
                }

                override fun onError(error: Error?) {
                    App.log("DOWNLOAD: FAILED - ${error?.serverErrorMessage}")
                }
            })
    }
}
