// View binding of layout/activity_splash.xml, as the Android build would generate it.
package net.dalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import net.dalrevio.R;

/**
 * Binding over layout activity_splash: a progress bar and two text views, each looked up by id
 * once.
 */
public final class ActivitySplashBinding implements ViewBinding {
    private final View rootView;
    public final ProgressBar loadingView;
    public final TextView loadingData;
    public final TextView updateCheck;

    private ActivitySplashBinding(View rootView) {
        this.rootView = rootView;
        loadingView = rootView.findViewById(R.id.loadingView);
        loadingData = rootView.findViewById(R.id.loadingData);
        updateCheck = rootView.findViewById(R.id.updateCheck);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * BaseActivity calls this overload through reflection. It delegates with a null parent and
     * attach false.
     */
    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        // When attachToParent is true, the root is added to parent after its existing children.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Never inflates anything, so a view that lacks these ids gives null fields.
     */
    public static ActivitySplashBinding bind(View rootView) {
        return new ActivitySplashBinding(rootView);
    }
}
