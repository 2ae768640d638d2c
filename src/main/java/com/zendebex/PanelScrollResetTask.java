/*
 * Runnable that BaseOnlyScrollPanel posts after refilling its strip; it scrolls the strip back to
 * the left edge once it runs on the UI thread.
 */
package com.zendebex;

import android.widget.HorizontalScrollView;

class PanelScrollResetTask implements Runnable {
    final BaseOnlyScrollPanel panel;
    final HorizontalScrollView filterHolder;

    PanelScrollResetTask(BaseOnlyScrollPanel panel, HorizontalScrollView filterHolder)
    {
        this.panel = panel;
        this.filterHolder = filterHolder;
    }

    @Override
    public void run()
    {
        filterHolder.scrollTo(0, 0);
    }
}
