/*
 * Forwards a grid tap to the fragment's static selection listener with the suit path at the tapped
 * position; nothing happens when no listener is set.
 */
package com.velrenix.salwarkameez.suit;

import android.view.View;
import android.widget.AdapterView;

class FragmentImageClickListener implements AdapterView.OnItemClickListener {

    final SuitFragment fragment;

    FragmentImageClickListener(SuitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        if (SuitFragment.listener != null) {
            // The grid's adapter must be a SuitFragment.ImageAdapter, or this cast throws.
            SuitFragment.ImageAdapter adapter = (SuitFragment.ImageAdapter) parent.getAdapter();
            String imageName = adapter.getSuitPath(i);
            SuitFragment.listener.onSuitSelected(imageName);
        }
    }
}
