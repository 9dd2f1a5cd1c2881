// View binding of layout/activity_main.xml, as the Android build would generate it.
package net.dalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import net.dalrevio.R;

/**
 * Keeps references to the toolbar, the tab strip, the ViewPager2 and the ad container of layout
 * activity_main, each resolved by id once at construction.
 */
public final class ActivityMainBinding implements ViewBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final TabLayout viewPagerTab;
    public final ViewPager2 viewpager;
    public final FrameLayout adsView;

    private ActivityMainBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        viewPagerTab = rootView.findViewById(R.id.viewPagerTab);
        viewpager = rootView.findViewById(R.id.viewpager);
        adsView = rootView.findViewById(R.id.adsView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Matches the reflective lookup in BaseActivity, which takes a single LayoutInflater parameter
     * and no parent.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent when one is given, even though the attaching is left to
        // the next line.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Builds the binding over an existing root without inflating anything.
     */
    public static ActivityMainBinding bind(View rootView) {
        return new ActivityMainBinding(rootView);
    }
}
