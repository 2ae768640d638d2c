/*
 * Receives the promo app list from AppUtils and binds it to the menu's grid, giving the grid an
 * adapter and an item click handler over the same list.
 */
package com.velrenix.salwarkameez;

import android.widget.GridView;
import android.widget.Toast;

import com.velrenix.salwarkameez.suit.AppUtils;

import java.util.List;

class PromoListLoadListener implements AppUtils.OnAppListLoadListener {
    final FormalSuitMenu activity;

    PromoListLoadListener(FormalSuitMenu activity) {
        this.activity = activity;
    }

    @Override
    public void onAppListLoaded(final List<AppUtils.AppItem> list) {
        // An empty list shows a toast of its size, 0, and leaves the grid untouched.
        if (list.size() == 0) {
            Toast.makeText(activity, list.size() + "",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        GridView gridView = (GridView) activity
                .findViewById(R.id.promotional_gridview);
        gridView.setAdapter(new PromoAdapter(activity, list));

        gridView.setOnItemClickListener(new PromoItemClickListener(this, list));
    }
}
