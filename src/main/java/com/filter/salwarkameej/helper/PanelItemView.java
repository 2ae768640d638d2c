/*
 * Compound view: a tile that inflates an image-plus-label layout into itself and lets callers fill
 * it from a drawable resource, bitmap, drawable or asset file through the setData overloads. The
 * overloads differ in what they do to the label. Some hide it (INVISIBLE keeps its space, GONE
 * removes it) and some only set its text. Only setName makes the label visible again, so a
 * visibility set by an earlier call persists. setSelected swaps the background between plain gray
 * and the selector drawable that is also applied at inflation.
 */
package com.filter.salwarkameej.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrenix.salwarkameez.R;

import java.io.InputStream;

public class PanelItemView extends FrameLayout {

    private static final String TAG = "com.filter.salwarkameej.helper.PanelItemView";
    private ImageView imageView;
    private TextView textView;

    public PanelItemView(Context context) {
        super(context);
        initView(context);
    }

    public PanelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PanelItemView(final Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor ends here. attachToRoot true makes this FrameLayout the parent, so the two
     * findViewById lookups work only after the inflate call.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.imageview_textview, this, true);
        imageView = findViewById(R.id.imageview);
        textView = findViewById(R.id.textview);
        setBackgroundResource(R.drawable.btn_selector);
    }

    /**
     * text is a string resource id, not a literal, and the label's visibility is left as it is.
     */
    public void setData(int drawableId, int text) {
        imageView.setImageResource(drawableId);
        textView.setText(text);
    }

    public void setName(String text) {
        textView.setVisibility(VISIBLE);
        textView.setText(text);
    }

    public void setData(Bitmap image) {
        textView.setVisibility(INVISIBLE);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(image);
    }

    public void setData(Drawable image) {
        textView.setVisibility(INVISIBLE);
        imageView.setImageDrawable(image);
    }

    public void setData(Bitmap image, String text) {
        textView.setText(text);
        imageView.setImageBitmap(image);
    }

    /**
     * Opens assertImage as a path inside the app's assets. On any failure the error is only logged
     * and the old image stays, but the label is still set.
     */
    public void setData(String assertImage, String text) {
        try (InputStream in = getContext().getAssets().open(assertImage)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            Log.d(TAG, "setData: " + e.getMessage());
        }
        textView.setText(text);
    }

    public void setData(String assertImage) {
        textView.setVisibility(GONE);
        setData(assertImage, "");
    }

    public void setData(int drawableId) {
        textView.setVisibility(GONE);
        imageView.setImageResource(drawableId);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setBackgroundColor(Color.GRAY);
        } else {
            setBackgroundResource(R.drawable.btn_selector);
        }
    }

    public void setData(int drawableId, String text) {
        imageView.setImageResource(drawableId);
        textView.setText(text);
    }

}
