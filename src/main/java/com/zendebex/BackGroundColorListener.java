/*
 * Applies the colour confirmed in the colour-picker dialog as the suit view's background;
 * cancelling the dialog changes nothing.
 */
package com.zendebex;

import yuku.ambilwarna.AmbilWarnaDialog;

class BackGroundColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final BackGroundPanel panel;

    BackGroundColorListener(BackGroundPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onCancel(AmbilWarnaDialog ambilWarnaDialog)
    {
    }

    @Override
    public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color)
    {
        panel.suitView.setSuitViewBackGround(color);
    }
}
