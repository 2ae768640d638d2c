/*
 * Passes a tap on a crop-panel button, identified by its Integer tag index, first to highlighting
 * and then to the crop mode switch.
 */
package com.zendebex;

import android.view.View;

class CropClickListener implements View.OnClickListener {
    final CropPanel panel;

    CropClickListener(CropPanel cropPanel)
    {
        panel = cropPanel;
    }

    @Override
    public void onClick(View view)
    {
        int i = ((Integer)view.getTag()).intValue();
        panel.highlightSelected(i);
        panel.selectCropMode(i);
    }
}
