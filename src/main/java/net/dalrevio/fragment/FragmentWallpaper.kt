/*
 * Fetches JSON from LINK_LATEST through NetUtils and builds a ModelWallpaper from each entry of
 * its "data" array. It then shows the wallpapers in a two-column grid. Swipe-to-refresh repeats
 * the fetch, and each result replaces the adapter.
 */
package net.dalrevio.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import net.dalrevio.adapter.AdapterWallpapers
import net.dalrevio.base.BaseFragment
import net.dalrevio.databinding.FragmentWallpaperBinding
import net.dalrevio.model.ModelWallpaper
import net.dalrevio.setting.LINK_LATEST
import net.dalrevio.utils.NetUtils

class FragmentWallpaper : BaseFragment<FragmentWallpaperBinding>() {

    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)
        setupData()
        setupView()
    }

    private fun setupView() {
        binding.swipeRefresh.setOnRefreshListener { setupData() }
    }

    private fun setupData() {
        // A new list is made for each fetch, so a refresh replaces the shown items instead of
        // appending to them.
        val list = ArrayList<ModelWallpaper>()
        NetUtils.getAsObject(LINK_LATEST) {
            // A null response fails this assertion and throws.
            val itemsList = it!!.get("data").asJsonArray

            for (i in 0 until itemsList.size()) {
                val obj = itemsList[i].asJsonObject
                val url = obj.get("url_file").asString
                val category = obj.get("category_name").asString
                // The entry's url_file becomes the wallpaper id.
                list.add(ModelWallpaper(url, category))
            }

            setupRecyclerView(list)
        }
    }

    internal fun setupRecyclerView(listWallpaper: ArrayList<ModelWallpaper>) {
        // Each call builds a new adapter and layout manager, which replace the previous ones.
        val adapter = AdapterWallpapers(requireContext(), listWallpaper)
        val layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // Items of view type 1 take the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // In a grid of 2 spans, a type-1 item returns 2 and fills its row, while any other
                // item returns 1 and sits beside another.
                return if (adapter.getItemViewType(position) == 1) 2 else 1
            }
        }

        binding.loadingView.visibility = View.GONE
        binding.swipeRefresh.isRefreshing = false
    }

}
