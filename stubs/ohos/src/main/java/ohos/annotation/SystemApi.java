// Stand-in for the ohos SDK's SystemApi marker annotation.
package ohos.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SystemApi {
}
