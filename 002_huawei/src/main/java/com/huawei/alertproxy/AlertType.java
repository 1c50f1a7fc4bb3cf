/*
 * Integer codes grouped by prefix: ALARM_SORT_ for an alarm's class (0 to 4), ALARM_TYPE_ for
 * fault, recovery or event (0 to 2), and ALARM_LEVEL_ for severity, from critical 0 down to
 * warning 3.
 */
package com.huawei.alertproxy;

public interface AlertType {

    public static final int ALARM_SORT_COMMUNICATION = 0;
    public static final int ALARM_SORT_EQUIPMENT = 1;
    public static final int ALARM_SORT_PROCESSING = 2;
    public static final int ALARM_SORT_SERVICE = 3;
    public static final int ALARM_SORT_ENVIRONMENT = 4;

    public static final int ALARM_TYPE_FAULT = 0;
    public static final int ALARM_TYPE_RECOVER = 1;
    public static final int ALARM_TYPE_EVENT = 2;

    public static final int ALARM_LEVEL_CRITICAL = 0;
    public static final int ALARM_LEVEL_MAJOR = 1;
    public static final int ALARM_LEVEL_MINOR = 2;
    public static final int ALARM_LEVEL_WARNING = 3;
}
