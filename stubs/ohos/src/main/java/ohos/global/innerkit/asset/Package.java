// Stand-in for the ohos SDK's asset Package: the resource files of the app under preview.
package ohos.global.innerkit.asset;

import java.io.IOException;
import java.io.InputStream;

public abstract class Package {
    public abstract String getRootPath();

    public abstract InputStream open(String path) throws IOException;

    public abstract String[] list(String path);
}
