/*
 * Row holder that keeps a view binding and gives RecyclerView the binding's root.
 */
package net.dalrevio.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BaseViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
