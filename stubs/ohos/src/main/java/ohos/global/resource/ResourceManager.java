// Stand-in for the ohos SDK's ResourceManager: the members the previewer and the stand-in
// LayoutScatter call.
package ohos.global.resource;

import java.io.IOException;
import java.io.InputStream;

import ohos.global.configuration.Configuration;
import ohos.global.configuration.DeviceCapability;

public abstract class ResourceManager {
    public abstract Element getElement(int id) throws NotExistException, IOException, WrongTypeException;

    /**
     * opens the layout file of the id.
     */
    public abstract InputStream openLayout(int id) throws NotExistException, IOException;

    public abstract void updateConfiguration(Configuration configuration, DeviceCapability deviceCapability);

    public abstract Configuration getConfiguration();

    public abstract DeviceCapability getDeviceCapability();
}
