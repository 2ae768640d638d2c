/*
 * Photo filter screen: it shows the photo taken from BitmapHolder, opens a thumbnail panel for one
 * of four tools, and renders each preview the panel asks for on a background FilterTask. Tool
 * buttons record selectedTool, then ThumbLoader calls back onThumbsLoaded, which adds the
 * FilterFragment and hides the top bar. The fragment reports back through onPreview, onApply and
 * onCancel; previews go through startFilter, and ShowFilteredResult puts each result in
 * previewView and BitmapHolder. Done and cancel buttons only set the result and finish.
 */
package com.filter.salwarkameej.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.filter.core.data.FilterCatalog;
import app.filter.ui.FilterFragment;
import app.filter.ui.FilterFragmentBase;

import com.filter.salwarkameej.helper.ThumbLoader;
import com.velrenix.salwarkameez.activity.BaseActivity;
import com.velrenix.salwarkameez.filter_salwarkameej.R;
import com.velrenix.salwarkameez.suit.BitmapHolder;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FilterActivity extends BaseActivity
        implements ThumbLoader.OnThumbLoadListener, FilterFragment.FilterClickListener {

    /**
     * Static, so they keep the size measured by the latest onCreate across instances.
     */
    public static int screenWidth;
    public static int screenHeight;

    private RelativeLayout topBar;
    /**
     * Tool index: 0 filters, 1 effects, 2 overlays, 3 textures; onThumbsLoaded passes it to the
     * fragment, so it must be set before thumbnails load.
     */
    private int selectedTool = 0;

    Bitmap sourceBitmap;
    ImageView previewView;
    /** The newest preview; only its result is shown. */
    FilterTask lastTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_activity);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // With a data URI in the intent this block is skipped and sourceBitmap stays null.
        if (getIntent().getData() == null) {
            sourceBitmap = BitmapHolder.getInstance().detachBitmap(true, true);
            // Done before any preview hands the editor this unchanged photo.
            BitmapHolder.getInstance().setBitmap(sourceBitmap);
        }

        topBar = findViewById(R.id.rl_filter_top_bar);
        topBar.setVisibility(View.VISIBLE);

        RelativeLayout cancelButton = findViewById(R.id.back_filter_activity);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        RelativeLayout doneButton = findViewById(R.id.done_filter_activity);
        doneButton.setOnClickListener(new DoneClickListener(this));

        previewView = findViewById(R.id.image_view_filter);
        previewView.setImageBitmap(sourceBitmap);
    }

    public void filterIconClick(View v) {
        selectedTool = 0;
        FilterCatalog.init();
        ThumbLoader.loadThumbs(sourceBitmap, FilterCatalog.filters, this);
    }

    public void effectsIconClick(View v) {
        selectedTool = 1;
        FilterCatalog.init();
        ThumbLoader.loadThumbs(sourceBitmap, FilterCatalog.effects, this);
    }

    public void overlayIconClick(View v) {
        selectedTool = 2;
        ThumbLoader.loadAssetThumbs(sourceBitmap, 0, 26, this);
    }

    public void textureIconClick(View v) {
        selectedTool = 3;
        ThumbLoader.loadAssetThumbs(sourceBitmap, 1, 22, this);
    }

    @Override
    public void onBackPressed() {
        // The panel is found by the same tag onThumbsLoaded gave it; while it is shown, back
        // closes only the panel and restores the top bar.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragmentTag");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            ((FilterFragmentBase)fragment).handleBackPress();
            topBar.setVisibility(View.VISIBLE);
        } else {
            // With no panel open, back leaves the screen as cancelled.
            super.onBackPressed();
            setResult(RESULT_CANCELED);
        }
    }

    private void hideFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragmentTag");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            topBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onThumbsLoaded(List<Bitmap> thumbs) {
        // A new fragment is added on every load, under the tag that onBackPressed and hideFragment
        // look up.
        FilterFragmentBase filterFragment = new FilterFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, filterFragment, "fragmentTag")
                .commit();
        topBar.setVisibility(View.GONE);

        filterFragment.setCategory(selectedTool);
        filterFragment.showThumbnails(thumbs);
    }

    @Override
    public void onApply(GPUImageFilter filter) {
        // Applying only closes the panel; the last previewed result is already in previewView and
        // BitmapHolder.
        hideFragment();
    }

    @Override
    public void onCancel() {
        hideFragment();
        // A plain GPUImageFilter passes pixels through unchanged, so this re-renders the original
        // and puts it back in the preview and BitmapHolder.
        startFilter(new GPUImageFilter());
    }

    @Override
    public void onPreview(GPUImageFilter filter) {
        startFilter(filter);
    }

    /**
     * Null filters are ignored, and each preview renders on its own new thread; a result that
     * arrives after a newer preview started is dropped.
     */
    private void startFilter(GPUImageFilter filter) {
        if (filter == null) return;
        lastTask = new FilterTask(this, filter);
        new Thread(lastTask).start();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
