// Stand-in for the ohos SDK's DeviceCapability (the fields the previewer fills).
package ohos.global.configuration;

public class DeviceCapability {
    public static final int DEVICE_TYPE_PHONE = 0;
    public static final int DEVICE_TYPE_TABLET = 1;
    public static final int DEVICE_TYPE_CAR = 2;
    public static final int DEVICE_TYPE_TV = 4;
    public static final int DEVICE_TYPE_WEARABLE = 6;

    public int screenDensity;
    public int deviceType;
    public int height;
    public int width;
    public boolean isRound;
}
