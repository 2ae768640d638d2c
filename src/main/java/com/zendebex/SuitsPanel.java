/*
 * Suit picker: tapping an item applies that suit asset path to the suit view, except for the last
 * item, which opens the suit fragment in EditorActivity.
 */
package com.zendebex;

import android.content.Context;

import com.velrenix.salwarkameez.activity.EditorActivity;
import com.view.SuitView;

public class SuitsPanel extends BaseSuitPanel {

    private int selectedSuit = 0;
    private SuitView suitView;

    public SuitsPanel(Context context, SuitView suitView) {
        super(context);
        this.suitView = suitView;
    }


    @Override
    public void onItemSelected(int position) {
        selectedSuit = position;
        // With a single entry, index 0 is also the last one, so it opens the fragment.
        if (position == getSuitSize() - 1) {
            ((EditorActivity) getContext()).showSuitFragment();
        } else {
            suitView.setSuit(getSuit(position));
        }
    }

    @Override
    public int getSelected() {
        return selectedSuit;
    }

}
