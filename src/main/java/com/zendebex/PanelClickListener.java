/*
 * Shared tap handler for scroll-panel items: it reads the item's Integer tag as its index,
 * highlights the item only for selectable panels, and always forwards the index to onItemSelected.
 */
package com.zendebex;

import android.view.View;

class PanelClickListener implements View.OnClickListener {
    final BaseOnlyScrollPanel panel;

    PanelClickListener(BaseOnlyScrollPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick(View view)
    {
        int i = ((Integer)view.getTag()).intValue();
        if(panel.isSelectable())
            panel.highlightItem(i);
        panel.onItemSelected(i);
    }
}
