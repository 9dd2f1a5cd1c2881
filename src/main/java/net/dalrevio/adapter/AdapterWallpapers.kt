/*
 * Shows wallpapers as image tiles in a RecyclerView built on BaseRVAdapter, which binds rows by
 * position from its own copy of the list. Each tile loads its image with Glide from the item's id.
 * A tap passes through AdsUtils' interstitial counter and then opens the details screen with the
 * whole list and the tapped id.
 */
package net.dalrevio.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import net.dalrevio.activity.ActivityDetails
import net.dalrevio.base.BaseRVAdapter
import net.dalrevio.base.BaseViewHolder
import net.dalrevio.databinding.ItemWallpaperBinding
import net.dalrevio.model.ModelWallpaper
import net.dalrevio.utils.AdsUtils

class AdapterWallpapers(
    private val context: Context,
    private val wallpaperList: ArrayList<ModelWallpaper>
) : BaseRVAdapter<ModelWallpaper, ItemWallpaperBinding>() {

    init {
        // The base adapter copies the list here, while wallpaperList itself is what goes into the
        // intent.
        setupData(wallpaperList)
    }

    override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemWallpaperBinding> {
        return BaseViewHolder(ItemWallpaperBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun convert(binding: ItemWallpaperBinding, item: ModelWallpaper, position: Int) {
        Glide.with(context).asBitmap().load(item.id).thumbnail(0.2f)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.wallpaperImage)

        // Every tap counts toward the next interstitial; the details screen opens after it.
        binding.root.setOnClickListener {
            // The adapter must be built with an Activity context, because it is cast here to show
            // the ad.
            AdsUtils.showInterstitialWithCount(context as Activity) {
                val intent = Intent(context, ActivityDetails::class.java)
                intent.putParcelableArrayListExtra("details", wallpaperList)
                intent.putExtra("id", item.id)
                context.startActivity(intent)
            }
        }
    }
}
