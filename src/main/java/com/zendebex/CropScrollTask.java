/*
 * Runnable that CropPanel posts after building its buttons, scrolling the strip toward the
 * selected button.
 */
package com.zendebex;

import android.widget.HorizontalScrollView;

class CropScrollTask implements Runnable {
    final CropPanel panel;
    final HorizontalScrollView filterHolder;
    final int buttonSize;

    CropScrollTask( CropPanel cropPanel, HorizontalScrollView filterHolder, int buttonSize)
    {
        panel = cropPanel;
        this.filterHolder = filterHolder;
        this.buttonSize = buttonSize;
    }

    @Override
    public void run()
    {
        // Offset is index × button size × 1.01, e.g. index 3 with 213-pixel buttons scrolls to
        // (int)645.39 = 645.
        filterHolder.scrollTo((int)(panel.selectedIndex * buttonSize * 1.01F), 0);
    }
}
