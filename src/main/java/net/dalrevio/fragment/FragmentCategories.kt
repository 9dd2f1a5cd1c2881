/*
 * Loads the category list once the view is created. NetUtils fetches the JSON at LINK_CATEGORY,
 * and Gson turns each element of its data array into a ModelCategories. The RecyclerView then gets
 * a vertical layout and an AdapterCategories, so it stays empty until the callback runs.
 */
package net.dalrevio.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import net.dalrevio.adapter.AdapterCategories
import net.dalrevio.base.BaseFragment
import net.dalrevio.databinding.FragmentCategoriesBinding
import net.dalrevio.model.ModelCategories
import net.dalrevio.setting.LINK_CATEGORY
import net.dalrevio.utils.NetUtils

class FragmentCategories : BaseFragment<FragmentCategoriesBinding>() {

    override fun onStarted(savedInstanceState: Bundle?) {
        super.onStarted(savedInstanceState)
        setupData()
    }

    private fun setupData() {
        val list = ArrayList<ModelCategories>()
        NetUtils.getAsObject(LINK_CATEGORY) {
            // Requires a non-null response that holds a data array; anything else throws here.
            val itemsList = it!!.get("data").asJsonArray
            for (item in itemsList) {
                list.add(Gson().fromJson(item, ModelCategories::class.java))
            }
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.recyclerView.adapter = AdapterCategories(requireContext(), list)
        }
    }
}
