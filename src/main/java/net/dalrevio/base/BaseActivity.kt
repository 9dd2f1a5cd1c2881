/*
 * Builds the activity's view binding by reflection and shows its root. It takes the subclass's
 * first type argument as a class and calls that class's static inflate(LayoutInflater). The
 * subclass must extend this class directly with a concrete binding type, and binding is set only
 * after super.onCreate has run.
 */
package net.dalrevio.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the binding named by the type argument through its generated static inflate method
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        @Suppress("UNCHECKED_CAST")
        binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(binding.root)
    }
}
