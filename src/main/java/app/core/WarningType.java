/*
 * Fourteen warning constants, APP_UPDATE first and OTHER last; the enum has no members.
 */
package app.core;

public enum WarningType {
    APP_UPDATE,
    PERMISSION,
    PERMISSION_LOGIN,
    PERMISSION_REGISTER,
    PERMISSION_GPS,
    MOCK_GPS,
    UNOFFICIAL_APP,
    ACCESSIBILITY,
    LOGIN_PAGE,
    PERMISSION_PIP,
    DISABLE_GPS,
    NO_GPS,
    SEND_GPS_FAIL,
    OTHER
}
