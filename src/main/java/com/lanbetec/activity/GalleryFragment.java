/*
 * Shows the device's albums in a list beside a grid of the selected album's photos, and hands a
 * tapped photo to a registered callback. onCreateView computes the thumbnail size, sets up the
 * views and asks GalleryLoader for albums. The album result selects the first album and requests
 * its photos, and each photo result fills the grid. Separate listener classes call back into
 * onItemsLoaded and loadPhotos. The static selectedAlbumIndex is shared by the album click
 * listener and the adapter's row highlight.
 */
package com.lanbetec.activity;

import android.app.Activity;
import android.net.Uri;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class GalleryFragment extends Fragment {
    /**
     * Side of a square thumbnail in pixels. It is static so the static holder classes can read it,
     * and onCreateView sets it before any cell is built.
     */
    private static int thumbSize;
    private Activity activity;
    private ListView albumList;
    /**
     * Package-visible, like photoAdapter, so the click listeners can read items and ids from it.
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
     * Row of the highlighted album. It is static and so shared by every instance of this fragment;
     * the album click listener writes it and getView reads it.
     */
    static int selectedAlbumIndex = 0;
    private static long selectedAlbumId = 0;
    private int maxCount = 10;
    private int initialIndex = -1;
    private int type;
    /**
     * Set by newInstance. Because it is static, the listener from the most recent call serves
     * every instance.
     */
    static OnGalleryFinishListener finishListener;

    public static Fragment newInstance(OnGalleryFinishListener listener) {
        finishListener = listener;
        return new GalleryFragment();
    }

    public GalleryFragment() {
        // Each listener is built once here and attached again whenever the album or photo adapter
        // is set.
        this.albumClickListener = new FragmentAlbumClickListener(this);
        this.photoClickListener = new FragmentPhotoClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for onCreateView, which passes it to AppContextHolder.init, the adapters and
        // GalleryLoader.
        this.activity = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.image_select_activity, container, false);
        AppContextHolder.init(this.activity);
        // Example: a screen width of 1080 gives 1080 / 4.1 = 263.4, truncated to 263 px, so the
        // album list becomes 273 px wide.
        thumbSize = (int)(AppContextHolder.screenWidth / 4.1F);
        // Must come after thumbSize is set, since initViews sizes the album list from it.
        this.initViews(root);
        // A non-negative starting index limits the pick to one item; otherwise the limit is ten.
        if (this.initialIndex >= 0) {
            this.maxCount = 1;
        } else {
            this.maxCount = 10;
        }

        // The albums come back through FragmentAlbumLoadListener into onItemsLoaded with kind 100.
        this.loadAlbums();
        return root;
    }

    private void initViews(View root) {
        this.albumList = root.findViewById(R.id.lv_ip_album);
        this.photoGrid = root.findViewById(R.id.gv_ip_photo);
        // Width is one thumbnail plus 10 px. The list's parent must be a RelativeLayout.
        this.albumList.setLayoutParams(new RelativeLayout.LayoutParams(thumbSize + 10, ViewGroup.LayoutParams.MATCH_PARENT));
        // For a nonzero type, both views are set to full height and redrawn.
        if (this.type != 0) {
            this.albumList.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.photoGrid.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.albumList.invalidate();
            this.photoGrid.invalidate();
        }

    }

    private void loadAlbums() {
        GalleryLoader.loadAlbums(this.activity, new FragmentAlbumLoadListener(this));
    }

    // kind 100 delivers the albums, kind 101 the photos of the selected album
    final void onItemsLoaded(List<MediaItem> items, int kind) {
        // A null or empty result changes nothing, so the current adapters and selection stay as
        // they were.
        if (items != null && !items.isEmpty()) {
            if (kind == 100) {
                // Each album result replaces any earlier album adapter with a new one.
                this.albumAdapter = new ImageAdapter(this.activity, items, 100);
                this.albumList.setAdapter(this.albumAdapter);
                // The selection is reset to row 0 before that row's id is read, so the highlighted
                // row and the loaded photos match.
                selectedAlbumIndex = 0;
                this.loadPhotos(items.get(selectedAlbumIndex).getId());
                this.albumList.setOnItemClickListener(this.albumClickListener);
            } else if (kind == 101) {
                // The first photo result wraps the given list; later results empty and refill that
                // same list.
                if (this.photoAdapter == null) {
                    this.photoAdapter = new ImageAdapter(this.activity, items, 101);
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
        // FragmentPhotoLoadListener as kind 101.
        selectedAlbumId = albumId;
        GalleryLoader.loadPhotos(this.activity, albumId, new FragmentPhotoLoadListener(this));
    }

    public void onClick(View view) {
    }

    public interface OnGalleryFinishListener {
        void onFinish(Uri uri);
    }

    // mode 100 shows album rows, 102 selected items with a delete button, anything else photo cells
    class ImageAdapter extends BaseAdapter {
        /**
         * The list this adapter reads; replaceItems clears and refills this same object instead of
         * swapping it.
         */
        List<MediaItem> items;
        private LayoutInflater inflater;
        private int mode;
        private Activity activity;

        public ImageAdapter(Activity activity, List<MediaItem> items, int mode) {
            this.activity = activity;
            this.items = items;
            this.mode = mode;
            this.inflater = activity.getLayoutInflater();
        }

        /**
         * Changes the list given to the constructor in place, then tells the attached view to bind
         * its cells again.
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
            // Sections and holder are set up only when a view is first inflated; a recycled view
            // keeps its visibility settings and carries its holder in the tag.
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
                if (GalleryFragment.selectedAlbumIndex == position) {
                    // Both colours are set on every bind because recycled rows keep their old colour.
                    convertView.setBackgroundColor(Color.DKGRAY);
                } else {
                    convertView.setBackgroundColor(Color.LTGRAY);
                }

                ((ViewAlbumHolder)holder).label.setText("" + this.items.get(position).getName());
            } else if (this.mode == 102) {
                ViewSelectHolder selectHolder = (ViewSelectHolder)holder;
                // The delete button is tagged with its position as text, for example "3" for the
                // fourth cell, and gets a new click listener on each bind.
                selectHolder.button.setTag("" + position);
                selectHolder.button.setOnClickListener(new FragmentSelectClickListener(this));
            }

            // In every mode, the item's image is loaded by path into the holder's image view.
            ImageLoader.getInstance().displayImage(this.items.get(position).getPath(), holder.itemView);
            return convertView;
        }

        /**
         * Everything is hidden first so exactly one section remains.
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
            this.itemView.setLayoutParams(new LinearLayout.LayoutParams(GalleryFragment.thumbSize, GalleryFragment.thumbSize));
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
            // Replaces the LinearLayout params set by the base constructor, because this image
            // sits inside a FrameLayout.
            this.itemView.setLayoutParams(new FrameLayout.LayoutParams(GalleryFragment.thumbSize, GalleryFragment.thumbSize));
            this.button = view.findViewById(R.id.im_row_delete_adapter_item_scroll);
        }
    }
}
