/*
 * Runnable that BackGroundPanel posts to scroll its button strip horizontally toward the selected
 * button.
 */
package com.zendebex;

import android.widget.HorizontalScrollView;

class BackGroundScrollTask implements Runnable {
    final BackGroundPanel panel;
    final HorizontalScrollView filterHolder;
    final int buttonSize;

    BackGroundScrollTask( BackGroundPanel panel, HorizontalScrollView filterHolder, int buttonSize)
    {
        this.panel = panel;
        this.filterHolder = filterHolder;
        this.buttonSize = buttonSize;

    }

    @Override
    public void run()
    {

        // Offset is index times button size plus 1%, e.g. index 2 with 213-pixel buttons gives
        // (int)430.26 = 430.
        filterHolder.scrollTo((int)(panel.selectedIndex * buttonSize * 1.01F), 0);
    }
}
