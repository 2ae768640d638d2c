/*
 * Click handler for the share screen's feedback view; each click hands off to
 * ShareActivity.sendEmail, which opens an email chooser.
 */
package com.velrenix.salwarkameez.activity;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener
{
    final ShareActivity shareActivity;

    FeedbackClickListener(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onClick(View v) {
        this.shareActivity.sendEmail();
    }
}
