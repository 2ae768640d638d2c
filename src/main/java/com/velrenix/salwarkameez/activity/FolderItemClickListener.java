/*
 * Opens PreviewActivity for a tapped cell of the folder screen. The file path goes under IMG_PATH,
 * which PreviewActivity decodes, and a FOLDER_ACTIVITY marker is added as well.
 */
package com.velrenix.salwarkameez.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener
{
    final FolderActivity folderActivity;


    FolderItemClickListener(FolderActivity folderActivity) {
        this.folderActivity = folderActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Intent previewIntent = new Intent(this.folderActivity, PreviewActivity.class);
        // The position must index filePaths, so the grid's adapter order has to match that list.
        previewIntent.putExtra("IMG_PATH", this.folderActivity.filePaths.get(position));
        previewIntent.putExtra("FOLDER_ACTIVITY", "FOLDER");
        this.folderActivity.startActivity(previewIntent);
    }
}
