// Stand-in for the ohos SDK's ResourceManagerImpl. In place of the SDK's compiled resource index it
// reads a plain one: resource_index.properties in each resource path, one "id=value" a line (id in
// decimal or 0x hex, as in the app's ResourceTable); a layout's value is its file's path in the
// package, e.g. 0x1000000=entry/layout/main.sxml. Configuration and capability are kept as given,
// with the configuration's realColorMode resolved from its colorMode.
package ohos.global.resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import ohos.global.configuration.Configuration;
import ohos.global.configuration.DeviceCapability;
import ohos.global.innerkit.asset.Package;

public class ResourceManagerImpl extends ResourceManager {
    public static final String INDEX_FILE = "resource_index.properties";

    private final Map<Integer, String> values = new HashMap<>();
    private Package pkg;
    private Configuration configuration;
    private DeviceCapability deviceCapability;

    public void init(Package resourcePackage, ResourcePath[] paths, Configuration config, DeviceCapability capability)
            throws IOException {
        pkg = resourcePackage;
        configuration = config;
        configuration.realColorMode = config.colorMode;
        deviceCapability = capability;
        for (ResourcePath path : paths) {
            File index = new File(path.getResourcePath(), INDEX_FILE);
            if (!index.isFile()) {
                continue;
            }
            Properties properties = new Properties();
            try (InputStream in = new FileInputStream(index)) {
                properties.load(in);
            }
            for (String key : properties.stringPropertyNames()) {
                try {
                    values.put(Integer.decode(key.trim()), properties.getProperty(key).trim());
                } catch (NumberFormatException e) {
                    throw new IOException(index + ": bad id " + key, e);
                }
            }
        }
    }

    @Override
    public Element getElement(int id) throws NotExistException {
        String value = values.get(id);
        if (value == null) {
            throw new NotExistException("no resource with id " + id);
        }
        return new Element(id, value);
    }

    @Override
    public InputStream openLayout(int id) throws NotExistException, IOException {
        return pkg.open(getElement(id).getString());
    }

    @Override
    public void updateConfiguration(Configuration config, DeviceCapability capability) {
        configuration = config;
        configuration.realColorMode = config.colorMode;
        deviceCapability = capability;
    }

    @Override
    public Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public DeviceCapability getDeviceCapability() {
        return deviceCapability;
    }
}
