/*
 * FrameLayout base for panels that slide in and out using the anim_down_in and anim_down_out
 * animations. show animates in only when the panel is not visible, and hide animates out unless a
 * hide is already running or the panel is already gone. The hiding flag is set when a hide starts;
 * at the end PanelAnimationListener clears it, sets the view GONE and calls the OnHideListener.
 */
package com.zendebex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.velrenix.salwarkameez.R;

public class BasicPanel extends FrameLayout {
    boolean  hiding = false;

    public BasicPanel(Context context) {
        super(context);
        resetState();
    }

    public BasicPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetState();
    }

    public BasicPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetState();
    }

    private void resetState() {
        hiding = false;
    }



    /**
     * View.setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
     */
    public void setBackground(View view, Drawable drawable){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public void show() {
        if (this.getVisibility() != View.VISIBLE)
            animate(BasicPanel.this, true, null);

    }

    public void hide(OnHideListener listener) {
        if(hiding){
            return;
        }
        if (this.getVisibility() != View.GONE)
            animate(BasicPanel.this, false, listener);
    }

    private void animate(View view, final boolean showing, final OnHideListener listener) {
        // Made visible first so the out-animation is drawn too; PanelAnimationListener hides the
        // view when the animation ends.
        view.setVisibility(View.VISIBLE);

        hiding = !showing;
        Animation animation;
        if (showing) {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_down_in);
        } else {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_down_out);
        }
        animation.setAnimationListener(new PanelAnimationListener(this,showing,view,listener));

        view.startAnimation(animation);
    }

    public interface OnHideListener {
        void onHidden();
    }
}
