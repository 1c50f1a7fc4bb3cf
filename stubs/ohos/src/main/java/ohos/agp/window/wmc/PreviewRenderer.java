// Stand-in for the ohos SDK's renderer output: hands a painted frame to the preview callback, a
// native reference (from libagp.z, stubs/native/src/agp.z.c) to the previewer's AGPBufferListener.
package ohos.agp.window.wmc;

import ohos.media.image.common.Rect;

final class PreviewRenderer {
    private PreviewRenderer() {
    }

    static native void nativeOnBufferReady(long callback, int[] buffer, Rect rect);
}
