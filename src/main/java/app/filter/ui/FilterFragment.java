package app.filter.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.filter.core.data.FilterCatalog;

import com.filter.salwarkameej.helper.PanelItemView;
import com.velrenix.salwarkameez.filter_salwarkameej.R;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * A strip of thumbnails, one per entry of the category; a tap previews that entry, Apply keeps the
 * last preview and Cancel reverts it. The host activity is the FilterClickListener.
 */
public class FilterFragment extends FilterFragmentBase implements View.OnClickListener {

    public interface FilterClickListener {
        void onApply(GPUImageFilter filter);

        void onCancel();

        void onPreview(GPUImageFilter filter);

        Activity getActivity();
    }

    private FilterClickListener listener;
    /**
     * The entry last previewed; null until a thumbnail is tapped.
     */
    private GPUImageFilter lastFilter;
    private LinearLayout strip;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (FilterClickListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.filter_fragment, container, false);
        root.findViewById(R.id.filter_fragment_cancel).setOnClickListener(this);
        root.findViewById(R.id.filter_fragment_apply).setOnClickListener(this);
        strip = root.findViewById(R.id.filter_fragment_strip);

        float density = getResources().getDisplayMetrics().density;
        int size = (int) (72 * density);
        int margin = (int) (4 * density);
        for (int i = 0; i < thumbnails.size(); i++) {
            PanelItemView item = new PanelItemView(getActivity());
            item.setData(thumbnails.get(i));
            item.setTag(i);
            item.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            strip.addView(item, params);
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.filter_fragment_apply) {
            listener.onApply(lastFilter);
        } else if (v.getId() == R.id.filter_fragment_cancel) {
            listener.onCancel();
        } else {
            int position = (Integer) v.getTag();
            for (int i = 0; i < strip.getChildCount(); i++) {
                strip.getChildAt(i).setSelected(i == position);
            }
            lastFilter = filterAt(position);
            listener.onPreview(lastFilter);
        }
    }

    private GPUImageFilter filterAt(int position) {
        switch (category) {
            case 0:
                return FilterCatalog.filters.get(position);
            case 1:
                return FilterCatalog.effects.get(position);
            default:
                return FilterCatalog.assetFilter(getActivity(), category - 2, position);
        }
    }

    /**
     * Back acts as Cancel, except that the host has already removed the picker: a preview shown
     * from this picker is reverted by rendering the plain filter.
     */
    @Override
    public void handleBackPress() {
        if (lastFilter != null) {
            listener.onPreview(new GPUImageFilter());
        }
    }
}
