/*
 * Generic base for panels that show a horizontal strip of PanelItemView items built from a list of
 * T. Subclasses call addItems or addItemsWithSize, which inflate the scroll layout, fill the
 * strip, tag each item with its list index and give all items one shared PanelClickListener. On a
 * tap that listener highlights the item only when isSelectable returns true, and then passes the
 * index to the subclass's onItemSelected. After each fill a posted task scrolls the strip back to
 * its start.
 */
package com.zendebex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.velrenix.salwarkameez.R;
import com.velrenix.salwarkameez.suit.AppUtils;
import com.filter.salwarkameej.helper.PanelItemView;

import java.util.List;

public abstract class BaseOnlyScrollPanel<T> extends BasicPanel{


    private View.OnClickListener clickListener;
    private LinearLayout container;
    private String name;

    public BaseOnlyScrollPanel(Context context) {
        super(context);
        createClickListener();
    }

    public BaseOnlyScrollPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        createClickListener();
    }

    public BaseOnlyScrollPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createClickListener();
    }

    /**
     * Every constructor calls this, so items added later share a single listener.
     */
    private void createClickListener() {
        clickListener = new PanelClickListener(this);
    }

    protected void setName(String name) {
        this.name = name;
    }

    /**
     * Zero width and height select the default square item size.
     */
    protected void addItems(Activity activity, List<T> dataSource) {
        addItemsWithSize(activity, dataSource, 0, 0);
    }

    /**
     * Clears the strip and rebuilds it completely on every call.
     */
    protected void addItemsWithSize(Activity activity, List<T> dataSource, int itemWidth, int itemHeight) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View rootView = inflater.inflate(R.layout.panel_scroll_layout, this, true);

        HorizontalScrollView filterHolder = rootView.findViewById(R.id.hsv_pn_filter);
        container = rootView.findViewById(R.id.ln_pn_filter_con);
        if (null != container) {
            container.removeAllViews();
            int buttonSize = AppUtils.screenHeight / 9;
            int padding = (int) AppUtils.dpToPx(5);
            int width = buttonSize;
            int height = buttonSize;
            // When both sizes are given, items keep a width of one ninth of the screen height and
            // their height follows the aspect ratio plus 25 dp, e.g. 200x300 with 213-pixel
            // buttons gives 213 × 1.5 = 319.5 plus 25 dp.
            if (itemWidth != 0 && itemHeight != 0) {
                padding = (int) AppUtils.dpToPx(2);
                float ratio = 1.0f * itemHeight / itemWidth;
                if (itemWidth > itemHeight)
                    ratio = 1.0f * itemHeight / itemWidth;

                height = (int) (buttonSize * ratio + AppUtils.dpToPx(25));
            } else {
                // The default square side is a tenth of the screen height, e.g. 192 pixels on a
                // 1920-pixel screen.
                width = AppUtils.screenHeight / 10;
                height = width;

            }
            FrameLayout.LayoutParams params;
            params = new FrameLayout.LayoutParams(width, height);
            params.leftMargin = padding;
            params.rightMargin = padding;

            PanelItemView buttonView;
            for (int i = 0; i < dataSource.size(); i++) {
                buttonView = new PanelItemView(activity);
                T data = dataSource.get(i);
                // The element's runtime type decides how the item is filled; array elements must
                // hold at least two entries, and any other type leaves the item empty.
                if (data instanceof Integer) {
                    buttonView.setData((Integer) data);
                } else if (data instanceof String) {
                    buttonView.setData(String.valueOf(data));
                } else if (data instanceof String[]) {
                    buttonView.setData(((String[]) data)[0], ((String[]) data)[1]);
                } else if (data instanceof Integer[]) {
                    buttonView.setData(((Integer[]) data)[0], ((Integer[]) data)[1]);
                } else if (data instanceof Bitmap) {
                    buttonView.setData((Bitmap) data);
                }
                // The list index stored here is what PanelClickListener reads back on a tap.
                buttonView.setTag(i);
                buttonView.setLayoutParams(params);
                buttonView.setOnClickListener(this.clickListener);
                container.addView(buttonView);
            }
            // Posted so the strip returns to its first item after layout.
            filterHolder.post(new PanelScrollResetTask(this, filterHolder));
        }
    }


    /**
     * Unselects every PanelItemView child and skips other child types; container is only set once
     * addItems has run.
     */
    public void clearSelection() {
        if (container.getChildCount() > 0)
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                if (view != null && view instanceof PanelItemView) {
                    ((PanelItemView) view).setSelected(false);
                }
            }
    }

    /**
     * Selects only the child at position and unselects the rest, so an out-of-range position
     * unselects them all.
     */
    protected void highlightItem(int position) {
        if (container.getChildCount() > 0)
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                if (view != null && view instanceof PanelItemView) {
                    ((PanelItemView) view).setSelected(position == i);
                }
            }
    }

    /**
     * Called on every tap with the item's index, after any highlighting.
     */
    public abstract void onItemSelected(int position);

    // Whether a clicked item gets highlighted as selected.
    public abstract boolean isSelectable();
}
