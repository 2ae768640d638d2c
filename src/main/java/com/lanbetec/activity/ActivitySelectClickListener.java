package com.lanbetec.activity;

import android.view.View;

/**
 * Delete button of a selected-item cell: removes the item at the position held in the button's
 * String tag.
 */
class ActivitySelectClickListener implements View.OnClickListener {
    final ImageSelectAcivity.ImageAdapter adapter;

    ActivitySelectClickListener(ImageSelectAcivity.ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.items.remove(Integer.parseInt((String) view.getTag()));
        this.adapter.notifyDataSetChanged();
    }
}
