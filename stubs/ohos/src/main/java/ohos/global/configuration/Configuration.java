// Stand-in for the ohos SDK's Configuration (the fields and members the previewer uses).
package ohos.global.configuration;

public class Configuration {
    /**
     * 0 dark, 1 light, -1 not set.
     */
    public int colorMode = -1;

    /**
     * the colour mode the resource manager resolved from colorMode in init and updateConfiguration.
     */
    public int realColorMode = -1;

    /**
     * 0 portrait, 1 landscape, -1 not set.
     */
    public int direction = -1;

    private LocaleProfile localeProfile;

    public void setLocaleProfile(LocaleProfile localeProfile) {
        this.localeProfile = localeProfile;
    }
}
