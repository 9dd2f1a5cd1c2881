/*
 * Builds the fragment's view binding from the subclass's type argument, using the static
 * three-argument inflate with attach false, and returns its root for the framework to attach. It
 * then calls onStarted each time a view is created, so subclasses put their setup there and find
 * binding already set.
 */
package net.dalrevio.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    lateinit var binding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates the binding named by the type argument through its generated static inflate method
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        // Boolean::class.java is the primitive boolean type, which is what lets getMethod match
        // the three-argument inflate(LayoutInflater, ViewGroup, boolean).
        @Suppress("UNCHECKED_CAST")
        binding = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, inflater, container, false) as VB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onStarted(savedInstanceState)
    }

    open fun onStarted(savedInstanceState: Bundle?) {}
}
