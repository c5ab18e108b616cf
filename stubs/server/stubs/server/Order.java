// Stand-in for the app's backend: one booking and the rules for moving it between statuses.
package stubs.server;

import java.util.Date;
import java.util.Map;
import java.util.Set;

public class Order {
    public static final String OPEN = "1";
    public static final String ACCEPTED = "14";
    public static final String ARRIVED_PICKUP = "21";
    public static final String RIDE_STARTED = "31";
    public static final String ARRIVED_DROPOFF = "41";
    public static final String COMPLETED = "51";
    public static final String NO_SHOW = "71";

    /** The statuses each driver step may start from, and the status it leads to. */
    static final Map<String, Set<String>> FROM = Map.of(
            ARRIVED_PICKUP, Set.of(ACCEPTED),
            RIDE_STARTED, Set.of(ARRIVED_PICKUP),
            ARRIVED_DROPOFF, Set.of(RIDE_STARTED),
            COMPLETED, Set.of(RIDE_STARTED, ARRIVED_DROPOFF),
            NO_SHOW, Set.of(ARRIVED_PICKUP),
            OPEN, Set.of(ACCEPTED, ARRIVED_PICKUP));

    static final long LOCK_MILLIS = 60_000;

    final String id;
    final String cityId;
    final String ct;
    final String customerTel;
    final double pickupLat;
    final double pickupLon;
    final String pickupAddress;
    final double dropoffLat;
    final double dropoffLon;
    final String dropoffAddress;
    final Date created = new Date();
    Date updated = created;
    Date pickupDate = created;
    String status = OPEN;
    String did;
    String lockDid;
    long lockUntil;
    /** The driver who created the booking with /v6/book/create, if any. */
    String giveDid;
    String remark = "";
    String opt = "";
    String directionId = "";
    Date accepted;
    Date arrivedPickup;
    Date started;
    Date completed;
    Date cancelled;

    Order(String id, String cityId, String ct, String customerTel, double pickupLat, double pickupLon, String pickupAddress,
          double dropoffLat, double dropoffLon, String dropoffAddress) {
        this.id = id;
        this.cityId = cityId;
        this.ct = ct;
        this.customerTel = customerTel;
        this.pickupLat = pickupLat;
        this.pickupLon = pickupLon;
        this.pickupAddress = pickupAddress;
        this.dropoffLat = dropoffLat;
        this.dropoffLon = dropoffLon;
        this.dropoffAddress = dropoffAddress;
    }

    /** The customer's options on the booking (car option ids, comma separated). */
    public Order withOptions(String opt) {
        this.opt = opt;
        return this;
    }

    /** A booking for later: the customer's pickup time. */
    public Order pickingUpAt(Date pickup) {
        this.pickupDate = pickup;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getDid() {
        return did;
    }

    boolean lockedByOther(String driverId, long now) {
        return lockDid != null && !lockDid.equals(driverId) && now < lockUntil;
    }

    /** Moves this driver's order to status to; false when the order is not theirs or not in a status that step starts from. */
    boolean move(String driverId, String to) {
        if (!driverId.equals(did) || !FROM.get(to).contains(status)) {
            return false;
        }
        Date now = new Date();
        status = to;
        updated = now;
        switch (to) {
            case ARRIVED_PICKUP -> arrivedPickup = now;
            case RIDE_STARTED -> started = now;
            case COMPLETED -> completed = now;
            case OPEN -> {
                cancelled = now;
                did = null;
                lockDid = null;
            }
            default -> {
            }
        }
        return true;
    }
}
