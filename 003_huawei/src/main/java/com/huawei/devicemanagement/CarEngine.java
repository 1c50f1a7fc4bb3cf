package com.huawei.devicemanagement;

import ohos.global.configuration.DeviceCapability;

/**
 * The engine of a car head unit: 240 dpi, rectangular screen, fixed orientation.
 */
public class CarEngine extends DeviceEngine {
    @Override
    protected void initDeviceFixedValue() {
        // Set here and not in field initializers, which run only after the DeviceEngine constructor.
        deviceName = "car";
        deviceType = DeviceCapability.DEVICE_TYPE_CAR;
        decorWidth = 0;
        decorHeight = 0;
        densityDpi = 240;
        // The density factor is densityDpi over 160, 240 / 160 = 1.5; scalDensity matches it.
        densityPixels = 1.5f;
        scalDensity = 1.5f;
        xDpi = 240;
        yDpi = 240;
        isRound = false;
    }
}
