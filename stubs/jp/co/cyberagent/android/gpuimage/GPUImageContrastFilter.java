// Stands in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage): a GPU shader filter, drawn here
// with an android.graphics ColorMatrix because there is no GL.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

/**
 * Stretches colours away from mid grey: 1 is unchanged, 0 is flat grey, up to 4.
 */
public class GPUImageContrastFilter extends GPUImageFilter {

    private final float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        float c = contrast, t = 127.5f * (1 - contrast);
        return new ColorMatrix(new float[] {
                c, 0, 0, 0, t,
                0, c, 0, 0, t,
                0, 0, c, 0, t,
                0, 0, 0, 1, 0});
    }
}
