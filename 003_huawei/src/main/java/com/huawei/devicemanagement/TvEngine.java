package com.huawei.devicemanagement;

import ohos.global.configuration.DeviceCapability;

/**
 * The engine of a TV: 320 dpi, rectangular screen, fixed orientation.
 */
public class TvEngine extends DeviceEngine {
    @Override
    protected void initDeviceFixedValue() {
        // Set here and not in field initializers, which run only after the DeviceEngine constructor.
        deviceName = "tv";
        deviceType = DeviceCapability.DEVICE_TYPE_TV;
        decorWidth = 0;
        decorHeight = 0;
        densityDpi = 320;
        // The density factor is densityDpi over 160, 320 / 160 = 2.0; scalDensity matches it.
        densityPixels = 2.0f;
        scalDensity = 2.0f;
        xDpi = 320;
        yDpi = 320;
        isRound = false;
    }
}
