/*
 * Shows a scrollable strip of three icon buttons (gallery, camera, colour) that choose where the
 * suit view's new background comes from. The constructor creates one shared click listener, then
 * inflates the scroll layout and adds the buttons, tagging each with its index. A tap highlights
 * the button and calls selectMode, which asks EditorActivity for the gallery fragment or camera,
 * or opens a colour dialog, each with a listener that writes the result back to suitView. A posted
 * task then scrolls the strip to selectedIndex.
 */
package com.zendebex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.activity.EditorActivity;
import com.velrenix.salwarkameez.suit.AppUtils;
import com.view.SuitView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class BackGroundPanel extends BasicPanel {

    /**
     * Host activity; the listener classes use it for decoding and back handling, and selectMode
     * casts it to EditorActivity.
     */
    Activity activity;


    /**
     * Gives the child at index the theme's primary colour and every other child a transparent
     * background; an index outside the range leaves them all transparent.
     */
    protected void highlightSelected(int index) {
        int selectedColor = AppUtils.getThemeColor(getContext(), R.attr.colorPrimary);
        if (filterContainer.getChildCount() > 0) {
            for (int i = 0; i < filterContainer.getChildCount(); i++) {
                View view = filterContainer.getChildAt(i);
                if (view != null) if (index == i)
                    view.setBackgroundColor(selectedColor);
                else
                    view.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    private LinearLayout filterContainer;
    private View.OnClickListener clickListener;
    SuitView suitView;
    /**
     * Last chosen mode; it starts at 0, so the gallery button is highlighted when the panel opens.
     */
    int selectedIndex = 0;
    private void initItems(Activity activity) {
        this.activity = activity;

        int[] icons = new int[]{R.mipmap.ic_gallery, R.mipmap.ic_camera, R.mipmap.ic_color};
        int[] names = new int[]{R.string.gallery_text, R.string.camera_text, R.string.color_text};

        addButtons(this.activity, icons, names);

    }


    /**
     * The context must be an Activity because initItems casts it, and clickListener is assigned
     * first so the buttons built there receive it.
     */
    public BackGroundPanel(Context context, SuitView suitView) {
        super(context);
        this.clickListener = new BackGroundClickListener(this);
        this.suitView = suitView;
        initItems((Activity) context);
    }

    protected void addButtons(Activity activity, int[] icons, int[] names) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rootView = inflater.inflate(R.layout.panel_scroll_layout, this, true);

        HorizontalScrollView filterHolder = rootView.findViewById(R.id.hsv_pn_filter);
        filterContainer = rootView.findViewById(R.id.ln_pn_filter_con);
        if (null != filterContainer) {
            filterContainer.removeAllViews();
            // Buttons are a ninth of the screen height tall, e.g. 213 pixels on a 1920-pixel-high
            // screen.
            int buttonSize = AppUtils.screenHeight / 9;
            int padding = (int) AppUtils.dpToPx(3);
            FrameLayout.LayoutParams params;
            // With fewer than five names the buttons split the screen width equally, e.g. three
            // names on a 1080-pixel-wide screen give 360 pixels each; otherwise each wraps its
            // content.
            if (names != null && names.length < 5) {
                params = new FrameLayout.LayoutParams(AppUtils.screenWidth / names.length, buttonSize);
            } else {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonSize);
            }
            params.leftMargin = padding;
            params.rightMargin = padding;
            int topColor = AppUtils.getThemeColor(activity, R.attr.titleTextColor);
            // icons is read at the same index as names, so it needs at least as many entries.
            for (int i = 0; i < names.length; i++) {
                Button button = new Button(activity);
                Drawable d;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    d = activity.getResources().getDrawable(icons[i], getContext().getTheme());
                } else {
                    d = activity.getResources().getDrawable(icons[i]);
                }
                button.setCompoundDrawables(null, d, null, null);
                button.setSingleLine(true);
                button.setTextColor(topColor);
                button.setSingleLine(true);
                button.setText(names[i]);
                button.setTypeface(Typeface.SANS_SERIF);
                // This white replaces the theme text colour set above.
                button.setTextColor(Color.WHITE);
                button.setTag(i);
                button.setLayoutParams(params);
                button.setOnClickListener(clickListener);
                filterContainer.addView(button);
            }
            // Posted so the scroll runs after the new buttons have been laid out.
            filterHolder.post(new BackGroundScrollTask(this, filterHolder, buttonSize));
        }
        highlightSelected(selectedIndex);
    }


    /**
     * Stores the index and then starts the matching flow, each with a new listener bound to this
     * panel; an index other than 0 to 2 only updates selectedIndex.
     */
    public void selectMode(int position) {
        this.selectedIndex = position;

        switch (position) {
            case 0:
                ((EditorActivity) activity).showGalleryFragment(new BackGroundGalleryListener(this));
                break;
            case 1:
                ((EditorActivity) activity).openCamera(new BackGroundCameraListener(this));
                break;
            case 2:
                // The picker opens on red, and its confirmed colour arrives in
                // BackGroundColorListener.onOk.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(activity, Color.RED, new BackGroundColorListener(this));
                dialog.show();
                break;
            default:

        }

    }

    public interface OnCameraClickedListener {
        void onCameraClicked(Uri data);
    }
}
