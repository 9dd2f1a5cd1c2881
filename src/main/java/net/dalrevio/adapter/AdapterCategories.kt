/*
 * Binds a list of category models to card rows in a RecyclerView, each showing a name and an image
 * loaded through Glide. Tapping a card opens the store page for the package name held by that
 * row's model.
 */
package net.dalrevio.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import net.dalrevio.R
import net.dalrevio.model.ModelCategories

class AdapterCategories(
    private val context: Context,
    private val categoriesList: ArrayList<ModelCategories>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MainViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_categories, parent, false)
        )
    }

    /**
     * Every row uses the same layout, so the single view type 0 covers the whole list and the cast
     * in onBindViewHolder always holds.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        return categoriesList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val model = categoriesList[position]
        val mainViewHolder = viewHolder as MainViewHolder
        mainViewHolder.itemName.text = model.category_name

        // thumbnail(0.2f) shows a copy at 20 percent of full size while the full image loads.
        // DiskCacheStrategy.ALL keeps both the source and the resized result on disk for later
        // binds.
        Glide.with(mainViewHolder.itemImage)
            .asBitmap()
            .load(model.category_image)
            .thumbnail(0.2f)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(mainViewHolder.itemImage)

        // The listener captures this position's model, so each card opens the page for its own
        // packagename. If no app can handle the link, the exception is caught and ignored.
        mainViewHolder.lytParent.setOnClickListener {
            try {
                val appPackage = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${model.packagename}")
                )
                context.startActivity(appPackage)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    inner class MainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The non-null assertions make a layout that lacks any of these ids fail at once, when the
         * holder is created.
         */
        var itemImage = itemView.findViewById<ImageView>(R.id.itemImage)!!
        var itemName = itemView.findViewById<TextView>(R.id.itemName)!!
        var lytParent = itemView.findViewById<CardView>(R.id.cv_item)!!
    }
}
