/*
 * Main toolbar strip of six tabs (suits, background, filters, crop, stickers, text) built from
 * icon and name resource pairs. Tapping a tab removes any open sub-panel from frame_top and then
 * either adds a new SuitsPanel, BackGroundPanel or CropPanel there and slides it in, or hands
 * control to EditorActivity for filters, stickers and text. handleBack slides the open sub-panel
 * out and clears the tab selection, and BottomHideListener then removes it from the frame.
 */
package com.zendebex;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.activity.EditorActivity;
import com.velrenix.salwarkameez.suit.BitmapHolder;
import com.view.SuitView;

import java.util.ArrayList;
import java.util.List;

public class BottomPanel extends BaseOnlyScrollPanel<Integer[]> {

    private onBackStateChangeListener backStateListener;
    private Activity hostActivity = null;
    FrameLayout topFrame;

    /**
     * Needs to be set before the suits, background, filters or crop tab is tapped, since those
     * tabs pass or read it.
     */
    public void setSuitView(SuitView suitView) {
        this.suitView = suitView;
    }

    private SuitView suitView;

    private int[] iconNames;
    private int[] iconImages;

    public BottomPanel(Context context) {
        super(context);
        initIcons(context);
    }

    public BottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIcons(context);
    }

    public BottomPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIcons(context);
    }

    /**
     * Tabs are built only when the context is an Activity; otherwise the strip stays empty and
     * topFrame stays unset.
     */
    private void initIcons(Context context) {
        this.iconNames = new int[]{R.string.suits_text,
                R.string.background_text,
                R.string.filters_text,
                R.string.crop_text,
                R.string.stickers_text,
                R.string.text_text};
        this.iconImages = new int[]{R.mipmap.ic_suit,
                R.mipmap.ic_bg,
                R.mipmap.ic_filters,
                R.mipmap.ic_crop,
                R.mipmap.ic_sticker,
                R.mipmap.ic_text};
        if (context instanceof Activity)
            initTabs((Activity) context);
    }

    private void initTabs(Activity activity) {
        hostActivity = activity;
        List<Integer[]> sourceData = new ArrayList<>();
        for (int i = 0; i < iconNames.length; i++) {
            // Each item is an {icon, name} pair, which BaseOnlyScrollPanel passes to
            // PanelItemView.
            sourceData.add(new Integer[]{iconImages[i], iconNames[i]});
        }
        super.addItems(activity, sourceData);
        // onItemSelected looks this up again if it is still null.
        topFrame = findViewById(R.id.frame_top);
    }

    public void setIconName(int[] iconNames) {
        this.iconNames = iconNames;
    }

    public void setIconImage(int[] iconImages) {
        this.iconImages = iconImages;
    }

    BasicPanel currentPanel;

    @Override
    public void onItemSelected(int index) {
        Activity activity =(getContext() instanceof Activity) ? (Activity) (getContext()) : null;

        // Only one sub-panel is open at a time, and the previous one is removed at once without
        // its hide animation.
        if (currentPanel != null) {
            if (topFrame != null)
                topFrame.removeView(currentPanel);
            currentPanel = null;
        }
        if (topFrame == null) topFrame = findViewById(R.id.frame_top);
        switch (index) {
            case 0:
                currentPanel = new SuitsPanel(activity, suitView);
                topFrame.addView(currentPanel);
                break;
            case 1:
                currentPanel = new BackGroundPanel(activity, suitView);
                topFrame.addView(currentPanel);
                break;
            case 2: {
                // The filter tab puts the current suit bitmap in the shared BitmapHolder and
                // returns without opening a sub-panel.
                BitmapHolder.getInstance().setBitmap(suitView.bitmap);
                ((EditorActivity) activity).openFilterOrInstall();
                return;
            }
            case 3:
                currentPanel = new CropPanel(activity, suitView);
                topFrame.addView(currentPanel);
                break;
            case 4:
                ((EditorActivity) activity).showStickersFragment();
                return;
            case 5:
                ((EditorActivity) activity).showTextFragment();
                return;
            default:
                break;
        }
        // Starts GONE so show plays the slide-in animation.
        if (currentPanel != null) {
            currentPanel.setVisibility(View.GONE);
            currentPanel.show();
        }

    }

    /**
     * Notifies the listener with true on every call. Returns true only when a sub-panel was open
     * and clears the tab selection; false lets the caller handle back itself.
     */
    public boolean handleBack() {
        if (backStateListener != null)
            backStateListener.onBackStateChanged(true);
        if (currentPanel != null) {
            if(topFrame != null)
            currentPanel.hide(new BottomHideListener(this));
            clearSelection();

            return true;
        }
        return false;
    }


    @Override
    public boolean isSelectable() {
        // Tabs are never highlighted on tap.
        return false;
    }

    public interface onBackStateChangeListener {
        void onBackStateChanged(boolean newState);
    }
}
