/*
 * Binds a list of promoted app entries to grid cells: each cell shows the entry's name and an icon
 * fetched through AppUtils.loadImage, which sets the bitmap on the cell's ImageView once the
 * network response arrives.
 */
package com.velrenix.salwarkameez;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrenix.salwarkameez.suit.AppUtils;

import java.util.List;

public class PromoAdapter extends BaseAdapter {

    private Context context;
    private List<AppUtils.AppItem> items;

    public PromoAdapter(Context context, List<AppUtils.AppItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The count follows the list's current size, so the list passed to the constructor must
        // not be null when the grid first asks.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a null view is inflated and a recycled cell is reused, so the text and image are
        // written again on every call for the entry at this position.
        if (view == null) {
            view = new View(context);
            view = inflater.inflate(R.layout.gridview_item_fromotion, null);
        }
        TextView t = view.findViewById(R.id.text_view_prom);
        // Appending an empty string turns a null name into the text "null" instead of failing.
        t.setText(items.get(i).name + "");


        ImageView imageView = view.findViewById(R.id.image_view);

        AppUtils.loadImage(items.get(i).iconUrl, imageView);

        return view;
    }


}
