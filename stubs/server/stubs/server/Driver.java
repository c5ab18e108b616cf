// Stand-in for the app's backend: one registered driver and the state the server keeps for it.
package stubs.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Driver {
    final String id;
    final String tel;
    final String password;
    final String cityId;
    final String ct;
    String name = "";
    String fcmId = "";
    String accessToken;
    String telVerified = "0";
    /** Status polls left until the verification call counts as received; -1 when none is pending. */
    int verifyPollsLeft = -1;
    int countTrials;
    String uberStatus = "0";
    /** Last day of the partner-account offer; the login reply carries it with the status. */
    java.util.Date uberSunset;
    String nonce;
    int loginIntegrityId;
    /** The nonce the last accept issued, until it comes back on the verify path. */
    String acceptNonce;
    /** The last accept nonce that came back on the verify path. */
    String verifiedNonce;
    String octopusHash;
    String octopusToken;
    String selectedCarId;
    String selectedFleetId;
    String lat;
    String lon;
    Date gpsTime;
    /** Submitted documents by document type id. */
    final Map<String, Map<String, Object>> docs = new LinkedHashMap<>();
    final List<Map<String, Object>> cars = new ArrayList<>();
    final List<Map<String, Object>> fleet = new ArrayList<>();
    final Map<String, String> options = new LinkedHashMap<>();
    final List<Map<String, String>> auths = new ArrayList<>();
    final List<Map<String, String>> pushMessages = new ArrayList<>();
    /** Title and message of a suspension, or null (main screen). */
    String[] ban;
    final List<Map<String, Object>> banners = new ArrayList<>();

    Driver(String id, String tel, String password, String cityId, String ct) {
        this.id = id;
        this.tel = tel;
        this.password = password;
        this.cityId = cityId;
        this.ct = ct;
    }

    public String getId() {
        return id;
    }

    public String getTel() {
        return tel;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isTelVerified() {
        return "1".equals(telVerified);
    }

    public String getVerifiedNonce() {
        return verifiedNonce;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
