package com.huawei.devicemanagement;

import ohos.global.configuration.DeviceCapability;

/**
 * The engine of a phone: 480 dpi, rectangular screen.
 */
public class PhoneEngine extends DeviceEngine {
    @Override
    protected void initDeviceFixedValue() {
        // Set here and not in field initializers, which run only after the DeviceEngine constructor.
        deviceName = "phone";
        deviceType = DeviceCapability.DEVICE_TYPE_PHONE;
        decorWidth = 0;
        decorHeight = 0;
        densityDpi = 480;
        // The density factor is densityDpi over 160, 480 / 160 = 3.0; scalDensity matches it.
        densityPixels = 3.0f;
        scalDensity = 3.0f;
        xDpi = 480;
        yDpi = 480;
        isRound = false;
    }
}
