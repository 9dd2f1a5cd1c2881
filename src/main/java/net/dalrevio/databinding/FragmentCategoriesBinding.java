// View binding of layout/fragment_categories.xml, as the Android build would generate it.
package net.dalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import net.dalrevio.R;

/**
 * Binding over layout fragment_categories, holding only its RecyclerView, which FragmentCategories
 * fills once its data arrives.
 */
public final class FragmentCategoriesBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView recyclerView;

    private FragmentCategoriesBinding(View rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflating with no parent means the root's layout attributes from the XML have no container
     * to apply to.
     */
    public static FragmentCategoriesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * BaseFragment reaches this overload by reflection and passes attach false. The framework then
     * attaches the root returned from onCreateView.
     */
    public static FragmentCategoriesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_categories, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Only runs the lookup; no inflation happens here.
     */
    public static FragmentCategoriesBinding bind(View rootView) {
        return new FragmentCategoriesBinding(rootView);
    }
}
