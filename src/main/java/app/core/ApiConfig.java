package app.core;

/**
 * Lazy singleton: the holder class, and so the instance, is created on first getInstance call.
 */
public class ApiConfig {
    private static class InstanceHolder {
        static final ApiConfig INSTANCE = new ApiConfig();
    }

    public static ApiConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The system property "teldevik.server.url", when set, points all three addresses at one
     * server (a local one in tests and tries); otherwise the fixed addresses below are used.
     */
    private String serverUrl(String fixedUrl) {
        return System.getProperty("teldevik.server.url", fixedUrl);
    }

    public String getApiUrl() {
        return serverUrl("https://api.ride-service.example");
    }

    public String getSecondaryApiUrl() {
        return serverUrl("https://api2.ride-service.example");
    }

    public String getMemberUrl() {
        return serverUrl("https://member.ride-service.example");
    }
}
