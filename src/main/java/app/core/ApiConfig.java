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

    public String getApiUrl() {
        return "https://api.ride-service.example";
    }

    public String getSecondaryApiUrl() {
        return "https://api2.ride-service.example";
    }

    public String getMemberUrl() {
        return "https://member.ride-service.example";
    }
}
