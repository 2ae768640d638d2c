/*
 * Handles a choice from the folder cell's popup by asking the folder's image adapter to remove the
 * path at the position captured at long-press time. The chosen menu item is not inspected.
 */
package com.velrenix.salwarkameez.activity;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

class FolderMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final FolderItemLongClickListener owner;
    final int position;

    FolderMenuItemListener(FolderItemLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem arg0) {
        this.owner.folderActivity.imageAdapter.removePath(this.position);
        return true;
    }
}
