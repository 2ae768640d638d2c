package com.zendebex;

/**
 * Runs after the hide animation ends.
 */
class BottomHideListener implements BasicPanel.OnHideListener {
    final BottomPanel panel;

    BottomHideListener(BottomPanel bottompanel)
    {
        panel = bottompanel;
    }

    @Override
    public void onHidden()
    {
        // Removes the hidden sub-panel and forgets it.
        panel.topFrame.removeView(panel.currentPanel);
        panel.currentPanel = null;
    }
}
