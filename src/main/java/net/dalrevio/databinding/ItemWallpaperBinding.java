// View binding of layout/item_wallpaper.xml, as the Android build would generate it.
package net.dalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import net.dalrevio.R;

/**
 * Binding for one wallpaper tile of layout item_wallpaper. AdapterWallpapers creates one per
 * holder and loads the image into wallpaperImage.
 */
public final class ItemWallpaperBinding implements ViewBinding {
    private final View rootView;
    public final ImageView wallpaperImage;

    private ItemWallpaperBinding(View rootView) {
        this.rootView = rootView;
        wallpaperImage = rootView.findViewById(R.id.wallpaperImage);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemWallpaperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * AdapterWallpapers calls this with the RecyclerView as parent and attach false. The parent
     * gives the row its layout params, while RecyclerView adds the view itself.
     */
    public static ItemWallpaperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_wallpaper, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Only looks up wallpaperImage.
     */
    public static ItemWallpaperBinding bind(View rootView) {
        return new ItemWallpaperBinding(rootView);
    }
}
