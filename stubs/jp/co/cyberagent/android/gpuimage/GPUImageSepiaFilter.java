// Stands in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage): a GPU shader filter, drawn here
// with an android.graphics ColorMatrix because there is no GL.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

/**
 * Brown tone from GPUImage's sepia colour matrix at full intensity.
 */
public class GPUImageSepiaFilter extends GPUImageFilter {

    @Override
    protected ColorMatrix getColorMatrix() {
        return new ColorMatrix(new float[] {
                0.3588f, 0.7044f, 0.1368f, 0, 0,
                0.2990f, 0.5870f, 0.1140f, 0, 0,
                0.2392f, 0.4696f, 0.0912f, 0, 0,
                0, 0, 0, 1, 0});
    }
}
