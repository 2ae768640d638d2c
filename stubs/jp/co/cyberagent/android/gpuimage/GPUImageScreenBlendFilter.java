// Stands in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage): a blend shader, drawn here with
// PorterDuff.Mode.SCREEN because there is no GL.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PorterDuff;

/**
 * Screen blend of setBitmap's image over the input. Lightens: the result is never darker than either input.
 */
public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageScreenBlendFilter() {
        super(PorterDuff.Mode.SCREEN);
    }
}
