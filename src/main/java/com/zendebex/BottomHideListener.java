package com.zendebex;

/**
 * Runs after the hide animation ends.
 */
class BottomHideListener implements BasicPanel.OnHideListener {
    final BottomPanel panel;
    final BasicPanel hiddenPanel;

    BottomHideListener(BottomPanel bottompanel)
    {
        panel = bottompanel;
        hiddenPanel = bottompanel.currentPanel;
    }

    @Override
    public void onHidden()
    {
        // Removes the hidden sub-panel, and forgets it unless another one has opened since.
        panel.topFrame.removeView(hiddenPanel);
        if (panel.currentPanel == hiddenPanel) panel.currentPanel = null;
    }
}
