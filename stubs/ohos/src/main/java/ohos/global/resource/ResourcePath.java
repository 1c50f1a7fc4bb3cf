// Stand-in for the ohos SDK's ResourcePath: where a module's resources lie.
package ohos.global.resource;

public class ResourcePath {
    private String resourcePath = "";
    private String entryName = "";

    public void setResourcePath(String resourcePath, String entryName) {
        this.resourcePath = resourcePath;
        this.entryName = entryName;
    }

    public String getResourcePath() {
        return resourcePath;
    }
}
