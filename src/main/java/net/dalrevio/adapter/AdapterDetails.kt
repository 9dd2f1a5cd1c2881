/*
 * Supplies full-screen wallpaper pages to a ViewPager, inflating one image view per position and
 * loading the item's id value into it through Glide. The inflated view itself is returned as the
 * page key, and isViewFromObject and destroyItem rely on that.
 */
package net.dalrevio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import net.dalrevio.R
import net.dalrevio.model.ModelWallpaper

class AdapterDetails(
    private val context: Context,
    private val wallpaperList: ArrayList<ModelWallpaper>
) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return wallpaperList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Because instantiateItem returns the view as its key, a page matches only when the pager
        // hands back that same view.
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without attaching to the container, so the explicit addView below is the only
        // place the page joins the pager.
        val view = inflater.inflate(R.layout.item_details, container, false)
        val wallpaperImage = view.findViewById<ImageView>(R.id.wallpaperImage)
        Glide.with(context)
            .load(wallpaperList[position].id)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(wallpaperImage)

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Removes the view that instantiateItem added, since obj is that same view.
        container.removeView(obj as View?)
    }
}
