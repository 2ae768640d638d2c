/*
 * Scroll panel listing each file in the app's suits asset folder as an asset path string. The list
 * is loaded and shown while the panel is being constructed, and the item chosen by getSelected is
 * highlighted.
 */
package com.zendebex;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseSuitPanel extends BaseOnlyScrollPanel<String> {
    List<String> suitList = new ArrayList<>();

    public BaseSuitPanel(Context context) {
        super(context);
        loadSuits((Activity) context);
    }

    protected void loadSuits(Activity activity) {
        suitList.clear();
        String[] files = null;
        try {
            files = activity.getAssets().list("suits");
        } catch (IOException e) {
            e.printStackTrace();
            // If listing fails, the error message is shown as a toast and the strip is built
            // empty.
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        for (int i = 0; i < (files == null ? 0 : files.length); i++) {
            suitList.add("suits/" + "" + files[i]);
        }

        super.addItems(activity, suitList);
        // This runs inside the superclass constructor, before a subclass's own field initialisers
        // have run.
        highlightItem(getSelected());

    }

    public abstract int getSelected() ;

    public String getSuit(int i)
    {
        return suitList.get(i);
    }

    public int getSuitSize()
    {
        return suitList.size();
    }

    @Override
    public void onItemSelected(int position) {
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

}
