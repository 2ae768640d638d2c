/*
 * Sizes the fragment's panel to the height the soft keyboard takes, measured on each global layout
 * pass. The gap is the root height, less the action bar on Lollipop and newer, minus the visible
 * window frame. The first time the gap exceeds 100 pixels while panelHeight is still 0, the panel
 * is set to that gap plus the status bar height, and later passes leave it alone.
 */
package com.elrivik;

import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.suit.AppUtils;

class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TextEditorFragment owner;

    LayoutChangeListener(TextEditorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        if( owner.getActivity() != null ){
            View rootView = owner.getActivity().getWindow().getDecorView();
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int heightView = rootView.getRootView().getHeight();
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
                heightView -= owner.getResources().getDimensionPixelSize(R.dimen.action_bar_size);
            }
            // Example: a root of 1800 after the action bar and a visible frame 1000 tall give 800,
            // so panelHeight becomes statusBarHeight plus 800.
            int heightDiff = heightView - (r.bottom - r.top);
            if( owner.panelHeight == 0 && heightDiff > 100 ){
                owner.panelHeight = AppUtils.statusBarHeight + heightDiff;
                RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) owner.panel.getLayoutParams();
                rp.height = owner.panelHeight;
                Log.d(TextEditorFragment.TAG, "onGlobalLayout: Height " + owner.panelHeight + " " + heightView);
                owner.panel.setLayoutParams(rp);
            }

        }
    }
}
