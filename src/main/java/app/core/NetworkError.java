/*
 * Seven error constants, NONE first at ordinal 0, then failure kinds.
 */
package app.core;

public enum NetworkError {
    NONE,
    NO_NETWORK,
    NO_INTERNET,
    CONNECT_FAILED,
    CONNECT_TIMEOUT,
    SERVER_ERROR_CODE,
    ABNORMAL_DATA
}
