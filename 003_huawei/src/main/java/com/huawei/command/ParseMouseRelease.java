package com.huawei.command;

import com.huawei.utils.ReadAndWrite;

import ohos.multimodalinput.event.TouchEvent;

/**
 * "MouseRelease" command: as MousePress, with a touch-up event.
 */
public class ParseMouseRelease extends ParseMousePress {
    public ParseMouseRelease(ReadAndWrite pipeReadAndWrite) {
        // Only the touch action differs; parsing, scaling and the reply come from MousePress.
        super(pipeReadAndWrite, TouchEvent.PRIMARY_POINT_UP);
    }
}
