/*
 * Opens the promoted app behind a tapped grid cell. The tapped position indexes the same list the
 * grid's adapter was built from, and that item's redirectUrl is handed to a PlayStoreOpener as its
 * single argument.
 */
package com.velrenix.salwarkameez.activity;

import android.view.View;
import android.widget.AdapterView;

import com.velrenix.salwarkameez.suit.AppUtils;
import com.velrenix.salwarkameez.suit.PlayStoreOpener;

import java.util.List;

class AppItemClickListener implements AdapterView.OnItemClickListener
{
    final AppListLoadedListener owner;
    final List items;


    AppItemClickListener(AppListLoadedListener appListLoadedListener, List list) {
        this.owner = appListLoadedListener;
        this.items = list;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The owner's ShareActivity serves as the opener's context.
        PlayStoreOpener psopener = new PlayStoreOpener(this.owner.shareActivity);
        psopener.execute(new String[]{((AppUtils.AppItem) this.items.get(position)).redirectUrl});
    }
}
