// View binding of layout/fragment_wallpaper.xml, as the Android build would generate it.
package net.dalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import net.dalrevio.R;

/**
 * Binding over layout fragment_wallpaper, holding a SwipeRefreshLayout, a RecyclerView and a
 * loading ProgressBar, each looked up once by id in the constructor.
 */
public final class FragmentWallpaperBinding implements ViewBinding {
    private final View rootView;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final ProgressBar loadingView;

    private FragmentWallpaperBinding(View rootView) {
        this.rootView = rootView;
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        loadingView = rootView.findViewById(R.id.loadingView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Shortcut that uses no parent and does no attaching.
     */
    public static FragmentWallpaperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentWallpaperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for its layout params. Attaching is done separately on the
        // next line.
        View root = inflater.inflate(R.layout.fragment_wallpaper, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Skips inflation, so it serves a view inflated elsewhere that holds these ids.
     */
    public static FragmentWallpaperBinding bind(View rootView) {
        return new FragmentWallpaperBinding(rootView);
    }
}
