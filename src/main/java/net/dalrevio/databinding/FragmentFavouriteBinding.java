// View binding of layout/fragment_favourite.xml, as the Android build would generate it.
package net.dalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import net.dalrevio.R;

/**
 * Binding over layout fragment_favourite: a pull-to-refresh wrapper, its list, and a text view
 * named noFavouriteLayout, each found by id once.
 */
public final class FragmentFavouriteBinding implements ViewBinding {
    private final View rootView;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final TextView noFavouriteLayout;

    private FragmentFavouriteBinding(View rootView) {
        this.rootView = rootView;
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        noFavouriteLayout = rootView.findViewById(R.id.noFavouriteLayout);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * No parent is given here, so the root gets no layout params from a container.
     */
    public static FragmentFavouriteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * This is the overload BaseFragment finds by reflection. The parent only supplies layout
     * params, because attach is false in the inflate call.
     */
    public static FragmentFavouriteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_favourite, parent, false);
        // Only reached when attachToParent is true, which needs a non-null parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Wraps a view that already holds these ids, without inflating anything.
     */
    public static FragmentFavouriteBinding bind(View rootView) {
        return new FragmentFavouriteBinding(rootView);
    }
}
