/*
 * Rate button handler: it builds the store details URL from the running package name, e.g. package
 * a.b gives ...details?id=a.b, and hands that URL to PlayStoreOpener.
 */
package com.velrenix.salwarkameez;

import android.view.View;

import com.velrenix.salwarkameez.suit.PlayStoreOpener;

class RateUsListener implements View.OnClickListener {
    final FormalSuitMenu activity;

    RateUsListener(FormalSuitMenu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String storeUrl = "https://play.google.com/store/apps/details?id="
                + activity.getPackageName();
        new PlayStoreOpener(activity).execute(storeUrl);
    }
}
