/*
 * Handles taps on the background panel's buttons: the view's Integer tag is the button index,
 * which is highlighted and then passed to selectMode.
 */
package com.zendebex;

import android.view.View;

class BackGroundClickListener implements View.OnClickListener {
    final BackGroundPanel panel;

    BackGroundClickListener(BackGroundPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onClick(View view)
    {
        int i = ((Integer)view.getTag()).intValue();

        panel.highlightSelected(i);

        panel.selectMode(i);

    }
}
