package com.huawei.command;

import com.huawei.utils.ReadAndWrite;

import ohos.multimodalinput.event.TouchEvent;

/**
 * "MouseMove" command: as MousePress, with a touch-move event.
 */
public class ParseMouseMove extends ParseMousePress {
    public ParseMouseMove(ReadAndWrite pipeReadAndWrite) {
        // Only the touch action differs; parsing, scaling and the reply come from MousePress.
        super(pipeReadAndWrite, TouchEvent.POINT_MOVE);
    }
}
