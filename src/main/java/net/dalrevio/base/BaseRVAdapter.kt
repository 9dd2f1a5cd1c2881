/*
 * Generic RecyclerView adapter. A subclass makes holders in viewHolder and fills them in convert,
 * while the base keeps a private copy of the items and binds each row by its position.
 */
package net.dalrevio.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseRVAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseViewHolder<VB>>() {

    private val list = ArrayList<T>()

    abstract fun viewHolder(parent: ViewGroup): BaseViewHolder<VB>

    abstract fun convert(binding: VB, item: T, position: Int)

    /**
     * Replaces the contents rather than appending to them, so an empty list clears the view.
     */
    fun setupData(list: List<T>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB> {
        return viewHolder(parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<VB>, position: Int) {
        convert(holder.binding, list[position], position)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
