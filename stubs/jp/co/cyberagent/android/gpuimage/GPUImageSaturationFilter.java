// Stands in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage): a GPU shader filter, drawn here
// with an android.graphics ColorMatrix because there is no GL.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

/**
 * Saturation from 0 (grey) through 1 (unchanged) to 2 (doubled).
 */
public class GPUImageSaturationFilter extends GPUImageFilter {

    private final float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }
}
