package com.lanbetec.activity;

import android.view.View;

/**
 * Delete button of a selected-item cell: removes the item at the position held in the button's
 * String tag.
 */
class FragmentSelectClickListener implements View.OnClickListener {
    final GalleryFragment.ImageAdapter adapter;

    FragmentSelectClickListener(GalleryFragment.ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.items.remove(Integer.parseInt((String) view.getTag()));
        this.adapter.notifyDataSetChanged();
    }
}
