// Stand-in for the ohos SDK's LocaleProfile.
package ohos.global.configuration;

import java.util.Locale;

public class LocaleProfile {
    private final Locale[] locales;

    public LocaleProfile(Locale[] locales) {
        this.locales = locales.clone();
    }
}
