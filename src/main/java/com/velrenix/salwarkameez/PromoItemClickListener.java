/*
 * Promo grid item handler: it looks up the tapped position in the same list the grid's adapter was
 * built from and opens that app's redirect URL through PlayStoreOpener.
 */
package com.velrenix.salwarkameez;

import android.view.View;
import android.widget.AdapterView;

import com.velrenix.salwarkameez.suit.AppUtils;
import com.velrenix.salwarkameez.suit.PlayStoreOpener;

import java.util.List;

class PromoItemClickListener implements AdapterView.OnItemClickListener {
    final PromoListLoadListener outer;
    final List items;

    PromoItemClickListener(PromoListLoadListener outer, List items) {
        this.outer = outer;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The list is raw, so each element is cast to AppItem, and position indexes it directly.
        new PlayStoreOpener(outer.activity).execute((((AppUtils.AppItem) items
                .get(position)).redirectUrl));
    }
}
