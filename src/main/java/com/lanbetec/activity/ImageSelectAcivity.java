/*
 * Runs a full-screen picker with albums in a list beside a grid of the selected album's photos,
 * and returns a tapped photo's file Uri as the activity result. onCreate reads the intent extras,
 * computes the thumbnail size, sets up the views and asks GalleryLoader for albums. The album
 * result selects the first album and requests its photos, and each photo result fills the grid.
 * Separate listener classes call back into onItemsLoaded and loadPhotos. The static
 * selectedAlbumIndex is shared by the album click listener and the adapter's row highlight.
 */
package com.lanbetec.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.gallery.AppContextHolder;
import app.image.gallery.GalleryLoader;
import app.image.gallery.MediaItem;
import app.image.loader.ImageLoader;
import com.velrenix.salwarkameez.R;

import java.util.List;

public class ImageSelectAcivity extends AppCompatActivity {
    /**
     * Side of a square thumbnail in pixels. It is static so the static holder classes can read it,
     * and onCreate sets it before any cell is built.
     */
    private static int thumbSize;
    private ListView albumList;
    /**
     * Package-visible, like photoAdapter, so the click listeners can reach items and ids.
     */
    ImageAdapter albumAdapter;
    private GridView photoGrid;
    /**
     * The first photo result creates this adapter, and each later album's photos are copied into
     * it in place.
     */
    ImageAdapter photoAdapter;
    private AdapterView.OnItemClickListener albumClickListener;
    private AdapterView.OnItemClickListener photoClickListener;
    /**
     * Row of the highlighted album. It is static and so shared by every instance; the album click
     * listener writes it and getView reads it.
     */
    static int selectedAlbumIndex = 0;
    private static long selectedAlbumId = 0;
    private int maxCount = 10;
    private int initialIndex = -1;
    /**
     * Read from the "type" extra, and -1 when that extra is absent.
     */
    private int type;

    public ImageSelectAcivity() {
        // Each listener is built once here and attached again whenever an adapter is set.
        this.albumClickListener = new ActivityAlbumClickListener(this);
        this.photoClickListener = new ActivityPhotoClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initViews looks up views in it.
        this.setContentView(R.layout.image_select_activity);
        AppContextHolder.init(this);
        // Read before initViews, which branches on it.
        this.type = this.getIntent().getIntExtra("type", -1);
        // Example: a screen width of 720 gives 720 / 4.1 = 175.6, truncated to 175 px, so the
        // album list becomes 185 px wide.
        thumbSize = (int)(AppContextHolder.screenWidth / 4.1F);
        this.initViews();
        // The "index" extra counts only for type 0. Type 0 with index 2 gives maxCount 1; type 1,
        // or type 0 without an index, leaves initialIndex at -1 and maxCount at 10.
        if (this.type == 0 && this.getIntent().hasExtra("index")) {
            this.initialIndex = this.getIntent().getIntExtra("index", -1);
        }

        if (this.initialIndex >= 0) {
            this.maxCount = 1;
        } else {
            this.maxCount = 10;
        }

        // The albums come back through ActivityAlbumLoadListener into onItemsLoaded with kind 100.
        this.loadAlbums();
    }

    private void initViews() {
        this.albumList = this.findViewById(R.id.lv_ip_album);
        this.photoGrid = this.findViewById(R.id.gv_ip_photo);
        // Width is one thumbnail plus 10 px of padding. These are RelativeLayout params, so the
        // list's parent must be a RelativeLayout.
        this.albumList.setLayoutParams(new RelativeLayout.LayoutParams(thumbSize + 10, ViewGroup.LayoutParams.MATCH_PARENT));
        // Any type except 0, including -1 when the extra is missing, sets both views to full
        // height and redraws them.
        if (this.type != 0) {
            this.albumList.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.photoGrid.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.albumList.invalidate();
            this.photoGrid.invalidate();
        }

    }

    private void loadAlbums() {
        GalleryLoader.loadAlbums(this, new ActivityAlbumLoadListener(this));
    }

    // kind 100 delivers the albums, kind 101 the photos of the selected album
    final void onItemsLoaded(List<MediaItem> items, int kind) {
        // A null or empty result changes nothing, so the current adapters and selection stay as
        // they were.
        if (items != null && !items.isEmpty()) {
            if (kind == 100) {
                this.albumAdapter = new ImageAdapter(this, items, 100);
                this.albumList.setAdapter(this.albumAdapter);
                // The selection is reset to row 0 before that row's id is read, so the highlight
                // and the loaded photos match.
                selectedAlbumIndex = 0;
                this.loadPhotos(items.get(selectedAlbumIndex).getId());
                this.albumList.setOnItemClickListener(this.albumClickListener);
            } else if (kind == 101) {
                // The first photo result wraps the given list; later results empty and refill that
                // same list.
                if (this.photoAdapter == null) {
                    this.photoAdapter = new ImageAdapter(this, items, 101);
                } else {
                    this.photoAdapter.replaceItems(items);
                }

                this.photoGrid.setAdapter(this.photoAdapter);
                this.photoGrid.setOnItemClickListener(this.photoClickListener);
                return;
            }
        } else {
            return;
        }

    }

    void loadPhotos(long albumId) {
        // The id is stored before the request is made; the photos return through
        // ActivityPhotoLoadListener as kind 101.
        selectedAlbumId = albumId;
        GalleryLoader.loadPhotos(this, albumId, new ActivityPhotoLoadListener(this));
    }

    public void onClick(View view) {
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller gets the default RESULT_CANCELED with
        // no data.
        this.finish();
    }

    // mode 100 shows album rows, 102 selected items with a delete button, anything else photo cells
    class ImageAdapter extends BaseAdapter {
        /**
         * The list this adapter reads; replaceItems clears and refills this same object.
         */
        List<MediaItem> items;
        private LayoutInflater inflater;
        private int mode;
        private ImageSelectAcivity activity;

        public ImageAdapter(ImageSelectAcivity activity, List<MediaItem> items, int mode) {
            this.activity = activity;
            this.items = items;
            this.mode = mode;
            this.inflater = activity.getLayoutInflater();
        }

        /**
         * Changes the constructor's list in place, then tells the attached view to bind its cells
         * again.
         */
        public void replaceItems(List<MediaItem> newItems) {
            this.items.clear();
            this.items.addAll(newItems);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // In album mode this is the album id, which the album click listener passes to
            // loadPhotos.
            return this.items.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a newly inflated view gets its sections and holder set up; a recycled view
            // keeps both, with the holder in its tag.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.gallery_image_adapter, parent, false);
                if (this.mode == 100) {
                    this.showOnly(convertView, R.id.adapter_item_album);
                    holder = new ViewAlbumHolder(convertView);
                } else if (this.mode == 102) {
                    this.showOnly(convertView, R.id.adapter_item_scroll);
                    holder = new ViewSelectHolder(convertView);
                } else {
                    this.showOnly(convertView, R.id.adapter_item_photo);
                    holder = new ViewHolder(convertView, R.id.im_row_album_adapter_item_photo);
                }

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            // Binding for each mode runs on every call, because a recycled view may last have
            // shown another position.
            if (this.mode == 100) {
                if (ImageSelectAcivity.selectedAlbumIndex == position) {
                    // Both colours are set on every bind because a recycled row keeps its old colour.
                    convertView.setBackgroundColor(Color.DKGRAY);
                } else {
                    convertView.setBackgroundColor(Color.LTGRAY);
                }

                ((ViewAlbumHolder)holder).label.setText("" + this.items.get(position).getName());
            } else if (this.mode == 102) {
                ViewSelectHolder selectHolder = (ViewSelectHolder)holder;
                // The delete button is tagged with its position as text, for example "0" for the
                // first cell, and gets a new listener on each bind.
                selectHolder.button.setTag("" + position);
                selectHolder.button.setOnClickListener(new ActivitySelectClickListener(this));
            }

            // In every mode, the item's image is loaded by path into the holder's image view.
            ImageLoader.getInstance().displayImage(this.items.get(position).getPath(), holder.itemView);
            return convertView;
        }

        /**
         * All three sections are hidden first so a cell shows exactly one.
         */
        private void showOnly(View view, int visibleId) {
            view.findViewById(R.id.adapter_item_album).setVisibility(View.GONE);
            view.findViewById(R.id.adapter_item_scroll).setVisibility(View.GONE);
            view.findViewById(R.id.adapter_item_photo).setVisibility(View.GONE);
            view.findViewById(visibleId).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps a cell's image view and sets it to a square of thumbSize on each side.
     */
    private static class ViewHolder {
        final View itemView;

        ViewHolder(View view, int imageId) {
            this.itemView = view.findViewById(imageId);
            // These are LinearLayout params, so the image's parent in the layout must be a
            // LinearLayout.
            this.itemView.setLayoutParams(new LinearLayout.LayoutParams(ImageSelectAcivity.thumbSize, ImageSelectAcivity.thumbSize));
        }
    }

    private static class ViewAlbumHolder extends ViewHolder {
        final TextView label;

        ViewAlbumHolder(View view) {
            super(view, R.id.im_row_album_adapter_item_album);
            this.label = view.findViewById(R.id.tv_row_album_adapter_item_album);
        }
    }

    private static class ViewSelectHolder extends ViewHolder {
        final ImageButton button;

        ViewSelectHolder(View view) {
            super(view, R.id.im_row_album_adapter_item_scroll);
            // Replaces the base constructor's LinearLayout params, because this image sits inside
            // a FrameLayout.
            this.itemView.setLayoutParams(new FrameLayout.LayoutParams(ImageSelectAcivity.thumbSize, ImageSelectAcivity.thumbSize));
            this.button = view.findViewById(R.id.im_row_delete_adapter_item_scroll);
        }
    }
}
