/*
 * Shows a popup menu anchored to the long-pressed cell and binds its items to a
 * FolderMenuItemListener that remembers the pressed position.
 */
package com.velrenix.salwarkameez.activity;

import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.AdapterView;

import com.velrenix.salwarkameez.R;

class FolderItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FolderActivity folderActivity;


    FolderItemLongClickListener(FolderActivity folderActivity) {
        this.folderActivity = folderActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View v, int position, long arg3) {
        PopupMenu popup = new PopupMenu(this.folderActivity, v);
        popup.getMenuInflater().inflate(R.menu.folder_item_long_click_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new FolderMenuItemListener(this, position));
        popup.show();
        // Returning true consumes the long press, so the normal item click does not fire as well.
        return true;
    }
}
