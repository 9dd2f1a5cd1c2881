/*
 * Defines a table of ModelWallpaper records with one shared instance, created on the first getRepo
 * call.
 */
package net.dalrevio.database

import android.content.Context

import com.ali77gh.easydata.sqlite.EasyTable

import net.dalrevio.model.ModelWallpaper

class FavouriteTable(context: Context) : EasyTable<ModelWallpaper>(context, ModelWallpaper::class.java) {

    companion object {

        private var repo: FavouriteTable? = null

        fun getRepo(context: Context): FavouriteTable {
            // Only the first call's context is used; later calls return the same instance and
            // ignore their argument.
            if (repo == null) {
                repo = FavouriteTable(context)
            }
            return repo!!
        }
    }
}
