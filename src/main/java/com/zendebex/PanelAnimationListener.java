/*
 * Completes a BasicPanel slide animation. After a show it keeps the view visible; after a hide it
 * clears the panel's hiding flag, sets the view GONE and then calls the optional hide listener.
 */
package com.zendebex;

import android.view.View;
import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {

    final BasicPanel panel;
    final boolean showing;
    final View view;
    final BasicPanel.OnHideListener listener;

    PanelAnimationListener(BasicPanel panel, boolean showing, View view, BasicPanel.OnHideListener listener)
    {
        this.panel = panel;
        this.showing = showing;
        this.view = view;
        this.listener = listener;

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if(showing)
        {
            view.setVisibility(View.VISIBLE);
        } else
        {
            // Cleared before onHidden runs, so a hide started from that callback is not ignored.
            panel.hiding = false;

            view.setVisibility(View.GONE);

            if(listener != null)
                listener.onHidden();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
