package com.huawei.abilitymanagement;

import ohos.media.image.common.Rect;

/**
 * AGPBufferListener receives the frames the renderer paints.
 */
public interface AGPBufferListener {
    /**
     * a frame is ready.
     *
     * @param buf the pixels of the rect, row by row, one ARGB int each.
     * @param rect the region of the scaled frame that buf covers.
     */
    void onAGPBufferReady(int[] buf, Rect rect);
}
