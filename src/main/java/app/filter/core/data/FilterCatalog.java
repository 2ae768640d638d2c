package app.filter.core.data;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * The filter module's entries: colour looks (filters), tone adjustments (effects), and blend
 * filters over the asset images of overlays/ and textures/.
 */
public class FilterCatalog {

    public static List<GPUImageFilter> filters = new ArrayList<>();
    public static List<GPUImageFilter> effects = new ArrayList<>();

    /**
     * Asset folders by kind: 0 overlays, 1 textures. Files are taken in name order.
     */
    private static final String[] ASSET_FOLDERS = {"overlays", "textures"};

    /**
     * Builds new lists on every call, so a list handed out earlier is never changed.
     */
    public static void init() {
        List<GPUImageFilter> looks = new ArrayList<>();
        looks.add(new GPUImageGrayscaleFilter());
        looks.add(new GPUImageSepiaFilter());
        looks.add(new GPUImageRGBFilter(1.2f, 1.05f, 0.8f));
        looks.add(new GPUImageRGBFilter(0.85f, 1.0f, 1.2f));
        looks.add(new GPUImageRGBFilter(1.15f, 0.9f, 1.05f));
        filters = looks;

        List<GPUImageFilter> tones = new ArrayList<>();
        tones.add(new GPUImageContrastFilter(1.5f));
        tones.add(new GPUImageContrastFilter(0.7f));
        tones.add(new GPUImageBrightnessFilter(0.15f));
        tones.add(new GPUImageBrightnessFilter(-0.15f));
        tones.add(new GPUImageSaturationFilter(1.8f));
        tones.add(new GPUImageSaturationFilter(0.4f));
        effects = tones;
    }

    /**
     * A blend filter carrying asset image {@code index} of the kind (0 overlays, screen blend;
     * 1 textures, overlay blend); null when the asset cannot be read.
     */
    public static GPUImageFilter assetFilter(Context context, int kind, int index) {
        String folder = ASSET_FOLDERS[kind];
        try {
            String[] names = context.getAssets().list(folder);
            Arrays.sort(names);
            GPUImageTwoInputFilter filter = kind == 0
                    ? new GPUImageScreenBlendFilter() : new GPUImageOverlayBlendFilter();
            try (InputStream in = context.getAssets().open(folder + "/" + names[index])) {
                filter.setBitmap(BitmapFactory.decodeStream(in));
            }
            return filter;
        } catch (IOException e) {
            return null;
        }
    }
}
