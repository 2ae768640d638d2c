package app.filter.ui;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import java.util.List;

/**
 * A picker of one category's entries. The host sets the category and thumbnails right after
 * committing the fragment, before its view exists, so they are only stored here.
 */
public abstract class FilterFragmentBase extends Fragment {

    /**
     * 0 filters, 1 effects, 2 overlays, 3 textures.
     */
    protected int category;
    /**
     * One thumbnail per entry, in entry order.
     */
    protected List<Bitmap> thumbnails;

    public void setCategory(int category) {
        this.category = category;
    }

    public void showThumbnails(List<Bitmap> thumbnails) {
        this.thumbnails = thumbnails;
    }

    /**
     * Called when the host's back has removed this picker.
     */
    public abstract void handleBackPress();
}
