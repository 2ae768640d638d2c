// Stands in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage): a GPU shader filter, drawn here
// with an android.graphics ColorMatrix because there is no GL.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

/**
 * Adds brightness (-1 to 1, 0 unchanged) to each colour channel.
 */
public class GPUImageBrightnessFilter extends GPUImageFilter {

    private final float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        float t = 255 * brightness;
        return new ColorMatrix(new float[] {
                1, 0, 0, 0, t,
                0, 1, 0, 0, t,
                0, 0, 1, 0, t,
                0, 0, 0, 1, 0});
    }
}
