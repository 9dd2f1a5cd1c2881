/*
 * Shows the wallpapers held in App.database as a two-column grid. The list is reloaded on every
 * resume and on each swipe-to-refresh. An empty list shows a placeholder layout. Tapping a
 * wallpaper opens ActivityDetails with the current list and the tapped id.
 */
package net.dalrevio.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import net.dalrevio.activity.ActivityDetails
import net.dalrevio.activity.App
import net.dalrevio.base.BaseFragmentRefreshed
import net.dalrevio.base.BaseRVAdapter
import net.dalrevio.base.BaseViewHolder
import net.dalrevio.databinding.FragmentFavouriteBinding
import net.dalrevio.databinding.ItemWallpaperBinding
import net.dalrevio.model.ModelWallpaper

class FragmentFavourite : BaseFragmentRefreshed<FragmentFavouriteBinding>() {

    /**
     * One adapter instance is reused; setupView reattaches it and hands it fresh data each time.
     */
    private val adapter : Adapter = Adapter()

    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)
        // The listener is set once at start, and each refresh simply reruns setupView.
        setupRefreshListener()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here makes favourites changed while this fragment was hidden appear on return.
        setupView()
    }

    private fun setupView() {
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.adapter = adapter

        val list = App.database.toList()
        // The placeholder is visible only when the list has no items; otherwise it is hidden.
        binding.noFavouriteLayout.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        adapter.setupData(list)

        // The list is read within this call, so the spinner can be cleared right away.
        binding.swipeRefresh.isRefreshing = false
    }

    private fun setupRefreshListener() {
        binding.swipeRefresh.setOnRefreshListener { setupView() }
    }

    private inner class Adapter : BaseRVAdapter<ModelWallpaper, ItemWallpaperBinding>() {

        // Inflates the item binding through its generated static inflate method
        override fun viewHolder(parent: ViewGroup): BaseViewHolder<ItemWallpaperBinding> {
            val binding = ItemWallpaperBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BaseViewHolder(binding)
        }

        override fun convert(binding: ItemWallpaperBinding, item: ModelWallpaper, position: Int) {
            // The item id is used as the image source; a 20%-size thumbnail shows first, and both
            // original and transformed images are disk-cached.
            Glide.with(requireActivity()).asBitmap().load(item.id).thumbnail(0.2f)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.wallpaperImage)

            binding.root.setOnClickListener {
                val intent = Intent(context, ActivityDetails::class.java)
                // The list is read again at click time, so the details screen gets the favourites
                // as they are when tapped.
                intent.putParcelableArrayListExtra("details", App.database.toList())
                intent.putExtra("id", item.id)
                requireActivity().startActivity(intent)
            }
        }
    }
}
