// Stands in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage): a blend shader, drawn here with
// PorterDuff.Mode.OVERLAY because there is no GL.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PorterDuff;

/**
 * Overlay blend of setBitmap's image over the input: darkens the image's dark parts and lightens
 * its light parts, keeping its contrast.
 */
public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageOverlayBlendFilter() {
        super(PorterDuff.Mode.OVERLAY);
    }
}
