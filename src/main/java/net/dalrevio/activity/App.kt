/*
 * Application subclass that, once per process, initialises NetUtils and PRDownloader and publishes
 * itself and a FavouriteTable repository through companion fields.
 */
package net.dalrevio.activity

import android.app.Application
import android.os.StrictMode
import android.util.Log
import android.widget.Toast
import com.downloader.PRDownloader
import net.dalrevio.database.FavouriteTable
import net.dalrevio.utils.NetUtils

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this

        // permitAll disables StrictMode thread checks, so disk and network calls on the main
        // thread are not flagged.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        NetUtils.init(this)
        PRDownloader.initialize(this)
        database = FavouriteTable.getRepo(this)

    }

    companion object {
        /**
         * Both fields are lateinit, so reading them before onCreate throws, and toast relies on
         * instance being set.
         */
        lateinit var instance: App
        lateinit var database: FavouriteTable
        fun log(any: Any) {
            Log.e("appLog : ", " $any")
        }

        fun toast(any: Any) {
            Toast.makeText(instance.applicationContext, " $any", Toast.LENGTH_SHORT).show()
        }
    }
}
