// View binding of layout/activity_details.xml, as the Android build would generate it.
package net.dalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import net.dalrevio.R;

/**
 * Holds the views of layout activity_details, each looked up once by id when the binding is built;
 * a missing id would leave that field null.
 */
public final class ActivityDetailsBinding implements ViewBinding {
    private final View rootView;
    public final ViewPager viewPager;
    public final ProgressBar progressBar;
    public final Button buttonShare;
    public final FrameLayout buttonFavourite;
    public final ImageView ivFav;
    public final Button buttonDownload;
    public final FrameLayout adsView;

    private ActivityDetailsBinding(View rootView) {
        this.rootView = rootView;
        viewPager = rootView.findViewById(R.id.viewPager);
        progressBar = rootView.findViewById(R.id.progressBar);
        buttonShare = rootView.findViewById(R.id.buttonShare);
        buttonFavourite = rootView.findViewById(R.id.buttonFavourite);
        ivFav = rootView.findViewById(R.id.ivFav);
        buttonDownload = rootView.findViewById(R.id.buttonDownload);
        adsView = rootView.findViewById(R.id.adsView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * This is the one-argument form that BaseActivity finds by reflection. It inflates without a
     * parent and never attaches.
     */
    public static ActivityDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false and adds the root itself when asked. This means
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_details, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Wraps an already inflated view and runs only the id lookups.
     */
    public static ActivityDetailsBinding bind(View rootView) {
        return new ActivityDetailsBinding(rootView);
    }
}
