/*
 * Receives the loaded promo app list for ShareActivity and fills its promotional grid. The adapter
 * and the click listener get the same list, so a clicked position maps to the item shown in that
 * cell.
 */
package com.velrenix.salwarkameez.activity;

import android.widget.GridView;
import android.widget.Toast;

import com.velrenix.salwarkameez.PromoAdapter;
import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.suit.AppUtils;

import java.util.List;

class AppListLoadedListener implements AppUtils.OnAppListLoadListener
{
    final ShareActivity shareActivity;

    AppListLoadedListener(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onAppListLoaded(List<AppUtils.AppItem> list) {
        // An empty list only shows a short toast, and the grid is not touched at all.
        if (list.size() == 0) {
            Toast.makeText(this.shareActivity, "0", Toast.LENGTH_SHORT).show();
            return;
        }
        GridView promotionalGridview = this.shareActivity.findViewById(R.id.promotional_gridview);
        promotionalGridview.setAdapter(new PromoAdapter(this.shareActivity, list));
        promotionalGridview.setOnItemClickListener(new AppItemClickListener(this, list));
    }
}
