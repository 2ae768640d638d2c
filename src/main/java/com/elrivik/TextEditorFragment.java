package com.elrivik;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.velrenix.salwarkameez.R;

/**
 * Text tool over the editor: adds a new text to the sticker layer and edits it from a bottom panel
 * with a text field, a row of font buttons and a row of background buttons.
 */
public class TextEditorFragment extends Fragment {
    static final String TAG = "TextEditorFragment";
    TextAndStickerView stickerView;
    View selectedFontButton;
    /** Keyboard height plus status bar, measured once by LayoutChangeListener; 0 until then. */
    int panelHeight;
    View panel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stickerView = new TextAndStickerView(getActivity());
        StickerState.layer.addView(stickerView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.text_editor_fragment, container, false);
        panel = root.findViewById(R.id.text_editor_panel);
        EditText input = root.findViewById(R.id.text_editor_input);
        input.addTextChangedListener(new TextChangeWatcher(this));
        input.requestFocus();

        // Font buttons show "Aa" in their font; the selected one has a red label.
        LinearLayout fonts = root.findViewById(R.id.text_editor_fonts);
        ColorStateList labelColors = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}}, new int[]{Color.RED, Color.BLACK});
        FontButtonClickListener fontListener = new FontButtonClickListener(this);
        for (int i = 0; i < TextAndStickerView.FONTS.length; i++) {
            Button button = new Button(getActivity());
            button.setText("Aa");
            button.setTypeface(TextAndStickerView.FONTS[i]);
            button.setTextColor(labelColors);
            button.setTag(i);
            button.setOnClickListener(fontListener);
            fonts.addView(button);
        }
        selectedFontButton = fonts.getChildAt(0);
        selectedFontButton.setSelected(true);

        LinearLayout backgrounds = root.findViewById(R.id.text_editor_backgrounds);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        TextBackgroundClickListener backgroundListener = new TextBackgroundClickListener(this);
        for (int i = 0; i < TextAndStickerView.BACKGROUNDS.length; i++) {
            ImageButton button = new ImageButton(getActivity());
            button.setImageDrawable(new ColorDrawable(TextAndStickerView.BACKGROUNDS[i]));
            button.setTag(i);
            button.setOnClickListener(backgroundListener);
            backgrounds.addView(button, new LinearLayout.LayoutParams(size, size));
        }

        root.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
        return root;
    }
}
