// Stands in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage): a GPU shader filter, drawn here
// with an android.graphics ColorMatrix because there is no GL.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

/**
 * Luminance grey with the weights GPUImage uses.
 */
public class GPUImageGrayscaleFilter extends GPUImageFilter {

    @Override
    protected ColorMatrix getColorMatrix() {
        float r = 0.2125f, g = 0.7154f, b = 0.0721f;
        return new ColorMatrix(new float[] {
                r, g, b, 0, 0,
                r, g, b, 0, 0,
                r, g, b, 0, 0,
                0, 0, 0, 1, 0});
    }
}
