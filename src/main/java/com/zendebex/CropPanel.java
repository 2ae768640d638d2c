/*
 * Strip of six text buttons offering a freehand crop and five face-shape crops. The buttons are
 * built after the shared CropClickListener exists, each tagged with its index, and a tap
 * highlights the button and calls selectCropMode. For face shapes that method stores the matching
 * frame drawable in ImageHolder and then asks EditorActivity to start FaceCropActivity; freehand
 * starts FreeHandCropActivity. A posted CropScrollTask scrolls the strip to selectedIndex.
 */
package com.zendebex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cutpaste.activity.FreeHandCropActivity;
import com.fenlaro.activity.FaceCropActivity;
import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.activity.EditorActivity;
import com.velrenix.salwarkameez.suit.AppUtils;
import com.view.SuitView;

import app.bitmap.ImageHolder;

public class CropPanel extends BasicPanel {
    private LinearLayout container;
    private View.OnClickListener clickListener;

    /**
     * Colours the button at index with the theme's primary colour and every other button
     * transparent; an out-of-range index leaves them all transparent.
     */
    protected void highlightSelected(int index) {
        int selectedColor = AppUtils.getThemeColor(getContext(), R.attr.colorPrimary);
        if (container.getChildCount() > 0) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                if (view != null) if (index == i)
                    view.setBackgroundColor(selectedColor);
                else
                    view.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Last chosen crop mode; it starts at 0, so freehand is highlighted when the panel opens.
     */
    int selectedIndex = 0;

    private void initItems(Activity activity) {
        this.activity = activity;
        int[] names = new int[]{R.string.freehand_text, R.string.oval_face_text, R.string.oblong_face_text, R.string.round_face_text, R.string.square_face_text, R.string.triangular_face_text};
        addButtons(this.activity, names);
    }

    private Activity activity;
    private SuitView suitView;

    /**
     * The context must be an Activity because initItems casts it, and clickListener is created
     * first so the buttons receive it.
     */
    public CropPanel(Context context, SuitView  suitView) {
        super(context);
        this.suitView = suitView;
        this.clickListener = new CropClickListener(this);
        initItems((Activity) context);
    }

    protected void addButtons(Activity activity, int[] names) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rootView = inflater.inflate(R.layout.panel_scroll_layout, this, true);

        HorizontalScrollView filterHolder = rootView.findViewById(R.id.hsv_pn_filter);
        container = rootView.findViewById(R.id.ln_pn_filter_con);
        if (null != container) {
            container.removeAllViews();
            // Buttons are a ninth of the screen height tall and as wide as their text, all sharing
            // one params object.
            int buttonSize = AppUtils.screenHeight / 9;
            int padding = (int) AppUtils.dpToPx(3);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonSize);
            params.leftMargin = padding;
            params.rightMargin = padding;
            int topColor = AppUtils.getThemeColor(activity, R.attr.titleTextColor);
            for (int i = 0; i < names.length; i++) {
                Button view = new Button(activity);
                view.setSingleLine(true);
                view.setTextColor(topColor);
                view.setSingleLine(true);
                view.setText(names[i]);
                view.setTypeface(Typeface.DEFAULT_BOLD);
                // This white replaces the theme text colour set above.
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.TRANSPARENT);
                view.setTag(i);
                view.setLayoutParams(params);
                view.setOnClickListener(clickListener);
                container.addView(view);
            }
            // Posted so the scroll happens after the buttons are laid out.
            filterHolder.post(new CropScrollTask(this, filterHolder, buttonSize));
        }
        highlightSelected(selectedIndex);
    }


    /**
     * Stores position before starting a crop; face shapes set ImageHolder's frame before their
     * activity is launched, and positions outside 0 to 5 only update selectedIndex.
     */
    public void selectCropMode(int position) {
          this.selectedIndex = position;
        switch (position) {
            case 0:
                ((EditorActivity) activity).startCropActivity(FreeHandCropActivity.class);
                break;
            case 1:
                ImageHolder.setFrameResId(R.drawable.face_oval);
                ((EditorActivity) activity).startCropActivity(FaceCropActivity.class);
                break;
            case 2:
                ImageHolder.setFrameResId(R.drawable.face_oblong);
                ((EditorActivity) activity).startCropActivity(FaceCropActivity.class);

                break;
            case 3:
                ImageHolder.setFrameResId(R.drawable.face_round);
                ((EditorActivity) activity).startCropActivity(FaceCropActivity.class);

                break;
            case 4:
                ImageHolder.setFrameResId(R.drawable.face_square);
                ((EditorActivity) activity).startCropActivity(FaceCropActivity.class);
                break;
            case 5:
                ImageHolder.setFrameResId(R.drawable.face_triangular);
                ((EditorActivity) activity).startCropActivity(FaceCropActivity.class);

                break;
            default:

        }

    }
}
