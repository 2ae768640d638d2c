package com.zendebex;

/**
 * Runs after the hide animation ends.
 */
class BottomHideListener implements BasicPanel.OnHideListener {
    final BottomPanel panel;
    final BasicPanel hiddenPanel;

    BottomHideListener(BottomPanel panel)
    {
        this.panel = panel;
        hiddenPanel = panel.currentPanel;
    }

    @Override
    public void onHidden()
    {
        // Removes the hidden sub-panel, and forgets it unless another one has opened since.
        panel.topFrame.removeView(hiddenPanel);
        if (panel.currentPanel == hiddenPanel) panel.currentPanel = null;
    }
}
