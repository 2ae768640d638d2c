// Stands in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage): a GPU shader filter, drawn here
// with an android.graphics ColorMatrix because there is no GL.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

/**
 * Scales each colour channel; 1 leaves a channel unchanged.
 */
public class GPUImageRGBFilter extends GPUImageFilter {

    private final float red, green, blue;

    public GPUImageRGBFilter(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1);
        return matrix;
    }
}
