// Stand-in for the app's backend: a small HTTP server that answers the driver app's calls from its
// own in-memory state.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves every path the app calls on one port, whichever of the app's three base URLs was used.
 * Replies are one JSON object in the envelope of com.teldevik.model.ResponseStatus: status_code
 * "200" with data on success, another code with a message when the request cannot be honoured.
 * Calls that carry no did and access_token in their body (book/list, create_login_token,
 * select_driver_car_model2, select_car_driver, gps/jwt_update_driver) need the header
 * "Authorization: DPoP X" (or "Bearer X"), where X is the driver's access_token or a
 * server_jwt_token this server issued.
 */
public class DriverServer {
    private static final String OK = "200";
    private static final String BAD_TOKEN = "1101";
    private static final String UNKNOWN_ORDER = "3001";
    private static final String BAD_STEP = "3002";
    private static final String AUTH_PAYME = "5";
    private static final String AUTH_OCTOPUS = "6";
    private static final String AUTH_WECHAT = "12";
    private static final int LOGIN_TOKEN_SECONDS = 300;
    private static final double LIST_RADIUS_METERS = 5000;

    private final HttpServer http;
    private final ConfigData config;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final SecureRandom random = new SecureRandom();
    private final byte[] jwtKey = new byte[32];
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Driver> drivers = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> complaints = new LinkedHashMap<>();
    private final List<Map<String, String>> cardPayments = new ArrayList<>();
    private final Map<String, String[]> loginTokens = new HashMap<>();
    private int nextId = 1000;
    /** The newest app version that the login reply announces. */
    private volatile String appVersion = "346";

    private interface Handler {
        Object handle(Params params, HttpExchange exchange) throws Failure;
    }

    private static class Failure extends Exception {
        final String code;
        final Object data;

        Failure(String code, String message) {
            this(code, message, null);
        }

        Failure(String code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    private DriverServer(int port) throws IOException {
        config = new ConfigData();
        random.nextBytes(jwtKey);
        addRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static DriverServer start(int port) throws IOException {
        return new DriverServer(port);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        DriverServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Driver server on " + server.getBaseUrl());
        Thread.currentThread().join();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- set-up for tests and the host ----

    /** Registers a driver as /v6/driver/reg does; the phone number is not yet verified. */
    public synchronized Driver registerDriver(String tel, String password, String cityId, String ct) {
        Driver driver = new Driver(newId(), tel, password, cityId, ct);
        drivers.put(driver.id, driver);
        return driver;
    }

    /** Sets the newest app version that the login reply announces; a higher one than the app's asks for an update. */
    public void setAppVersion(String version) {
        appVersion = version;
    }

    /** Adds an open booking from a customer. */
    public synchronized Order addOrder(String cityId, String ct, String customerTel, double pickupLat, double pickupLon,
                                       String pickupAddress, double dropoffLat, double dropoffLon, String dropoffAddress) {
        Order order = new Order(newId(), cityId, ct, customerTel, pickupLat, pickupLon, pickupAddress, dropoffLat,
                dropoffLon, dropoffAddress);
        orders.put(order.id, order);
        return order;
    }

    /** The bookings this driver made for street passengers, as the order list sends them. */
    public synchronized List<Map<String, Object>> bookingsBy(String driverId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (driverId.equals(order.giveDid)) {
                list.add(orderItem(order, false));
            }
        }
        return list;
    }

    public synchronized Order getOrder(String id) {
        return orders.get(id);
    }

    /** Adds a payment authorisation made outside the app, e.g. auth type "11" (Alipay). */
    public synchronized void addDriverAuth(String driverId, String authType, String authId, String driverMisc) {
        addAuth(drivers.get(driverId), authType, authId, driverMisc);
    }

    /** Adds a fleet car with one service the driver may drive. */
    public synchronized void addFleetCar(String driverId, String companyName, String plateNumber) {
        Map<String, Object> service = new LinkedHashMap<>();
        int serviceId = Integer.parseInt(newId());
        service.put("id", serviceId);
        service.put("service_name", "Standard");
        service.put("car_option_list", "");
        service.put("seat", 4);
        service.put("pay_mode", 1);
        service.put("pm", 1);
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("id", Integer.parseInt(newId()));
        car.put("plate_number", plateNumber);
        car.put("color", "");
        // The fleet car's model is given as the driver's car type.
        Driver driver = drivers.get(driverId);
        Map<String, Object> model = new LinkedHashMap<>(config.rows("car_type", "id", driver.ct).get(0));
        car.put("car_model", model);
        Map<String, Object> fleet = new LinkedHashMap<>();
        fleet.put("co_id", 1);
        fleet.put("co_name", companyName);
        fleet.put("id", car.get("id"));
        fleet.put("date_up", format(new Date()));
        fleet.put("service_list", List.of(service));
        fleet.put("fleet_car", car);
        driver.fleet.add(fleet);
    }

    /**
     * Onboarding: sets the driver's partner-account status (e.g. "9" not linked, "1" linked with
     * documents to submit, "3" documents rejected) and the last day of the offer.
     */
    public synchronized void setUberStatus(String driverId, String status, Date sunset) {
        drivers.get(driverId).uberStatus = status;
        drivers.get(driverId).uberSunset = sunset;
    }

    /** Files a customer's complaint about the driver of an order; returns its id. */
    public synchronized String addComplaint(String orderId, String complainTypeId, String description) {
        Order order = orders.get(orderId);
        Map<String, String> complaint = newComplaint(order, complainTypeId, description);
        complaint.put("status", "31");
        return complaint.get("id");
    }

    public synchronized Map<String, String> getComplaint(String id) {
        return complaints.get(id);
    }

    /** Returns and clears the push messages (PushMessageItem fields) queued for the driver, for the host to hand to the app. */
    public synchronized List<Map<String, String>> takePushMessages(String driverId) {
        Driver driver = drivers.get(driverId);
        List<Map<String, String>> messages = new ArrayList<>(driver.pushMessages);
        driver.pushMessages.clear();
        return messages;
    }

    /** The Octopus card payments requested so far (did, amount, bid), oldest first. */
    public synchronized List<Map<String, String>> getCardPayments() {
        return new ArrayList<>(cardPayments);
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            synchronized (this) {
                if (path.startsWith("/v6/api/config_sqlite/")) {
                    sendDatabase(exchange, path.substring(path.lastIndexOf('/') + 1));
                } else if (path.equals("/v6/member/login_with_token")) {
                    sendMemberPage(exchange, Params.read(exchange));
                } else if (path.equals("/v6/octopus/linkage_page")) {
                    sendOctopusPage(exchange, Params.read(exchange));
                } else if (routes.containsKey(path)) {
                    sendJson(exchange, path, Params.read(exchange));
                } else {
                    send(exchange, 404, "text/plain", "404 Page Not Found");
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", "500 " + e);
        } finally {
            exchange.close();
        }
    }

    private void sendJson(HttpExchange exchange, String path, Params params) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Object data = routes.get(path).handle(params, exchange);
            reply.put("status_code", OK);
            reply.put("message", "OK");
            reply.put("data", data == null ? new LinkedHashMap<>() : data);
        } catch (Failure failure) {
            reply.put("status_code", failure.code);
            reply.put("message", failure.getMessage());
            if (failure.data != null) {
                reply.put("data", failure.data);
            }
        }
        reply.put("server_time", format(new Date()));
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply));
    }

    private void sendDatabase(HttpExchange exchange, String version) throws IOException {
        if (!version.equals(config.version)) {
            send(exchange, 404, "text/plain", "404 Page Not Found");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, config.database.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(config.database);
        }
    }

    private void sendMemberPage(HttpExchange exchange, Params params) throws IOException {
        String[] token = loginTokens.get(params.get("token"));
        if (token == null || Long.parseLong(token[1]) < System.currentTimeMillis()) {
            send(exchange, 401, "text/html; charset=utf-8", html("Sign-in failed", "The sign-in link is invalid or has expired."));
            return;
        }
        Driver driver = drivers.get(token[0]);
        send(exchange, 200, "text/html; charset=utf-8",
                html("Member page", "Signed in as driver " + escape(driver.tel) + ". Page: " + escape(params.get("page")) + "."));
    }

    private void sendOctopusPage(HttpExchange exchange, Params params) throws IOException {
        for (Driver driver : drivers.values()) {
            if (params.get("linkage_token").equals(driver.octopusToken)) {
                String link = "teldevik://octopus?driver_id=" + driver.octopusHash + "&mertAccRef=OCT" + driver.id + "&status=LINKAGE_ACCEPT";
                send(exchange, 200, "text/html; charset=utf-8",
                        html("Octopus linkage", "<a href=\"" + link + "\">Link this Octopus account</a>"));
                return;
            }
        }
        send(exchange, 404, "text/plain", "404 Page Not Found");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + body + "</p></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void addRoutes() {
        routes.put("/v6/driver/reg", (p, e) -> register(p));
        routes.put("/v6/driver/login", (p, e) -> login(p));
        routes.put("/v6/driver/logout", (p, e) -> logout(driver(p)));
        routes.put("/v6/api/get_config_sqlite", this::configMeta);
        routes.put("/v6/fleet/get_car_driver_list", (p, e) -> carList(driver(p)));
        routes.put("/v6/driver/add_driver_car_model", (p, e) -> addCar(p));
        routes.put("/v6/driver/update_driver_car_model", (p, e) -> updateCar(p));
        routes.put("/v6/driver/delete_driver_car_model", (p, e) -> deleteCar(p));
        routes.put("/v6/driver/select_driver_car_model2", this::selectCar);
        routes.put("/v6/fleet/select_car_driver", this::selectFleetCar);
        routes.put("/v6/device/integrity_challenge_test", (p, e) -> challenge(p));
        routes.put("/v6/device/jwt_authorization", (p, e) -> jwtAuthorization(p));
        routes.put("/v6/integrity/verify", (p, e) -> integrityVerify(p));
        routes.put("/v6/member/create_login_token", (p, e) -> createLoginToken(bearer(e)));
        routes.put("/v6/driver/get_hk_driver_tel_status", (p, e) -> telStatus(driver(p)));
        routes.put("/v6/driver/update_hk_driver_tel", (p, e) -> telVerifyCall(driver(p)));
        routes.put("/v6/driver/reg_doc_verify", (p, e) -> docVerify(driver(p)));
        routes.put("/v6/driver/reg_doc_detail", (p, e) -> docUpload(p));
        routes.put("/v6/driver/update_driver_option", (p, e) -> updateOption(p));
        routes.put("/v6/driver/uber_link_account", (p, e) -> uberLink(p));
        routes.put("/v6/driver/get_driver_auth", (p, e) -> driverAuths(driver(p)));
        routes.put("/v6/payme/add_driver_auth", (p, e) -> addPayme(p));
        routes.put("/v6/payme/edit_driver_auth", (p, e) -> editPayme(p));
        routes.put("/v6/payme/remove_driver_auth", (p, e) -> removeAuth(p, AUTH_PAYME));
        routes.put("/v6/octopus/remove_driver_auth", (p, e) -> removeAuth(p, AUTH_OCTOPUS));
        routes.put("/v6/octopus/request_driver_linkage", this::octopusRequest);
        routes.put("/v6/octopus/update_driver_linkage", (p, e) -> octopusUpdate(p));
        routes.put("/v6/octopus/request_card_payment", this::cardPayment);
        routes.put("/v6/wechat/add_driver_auth", (p, e) -> addWeChat(p));
        routes.put("/v6/gps/update_driver", this::gpsUpdate);
        routes.put("/v6/gps/jwt_update_driver", this::gpsUpdate);
        routes.put("/v6/book/list", this::bookList);
        routes.put("/v6/book/driver_book", (p, e) -> driverBook(driver(p), p.get("app_date")));
        // main screen
        routes.put("/v6/driver/batch_info2", (p, e) -> batchInfo(driver(p)));
        routes.put("/v6/book/lock", (p, e) -> lock(p));
        routes.put("/v6/book/accept", (p, e) -> accept(p));
        routes.put("/v6/fleet/book_accept", (p, e) -> acceptFleet(p));
        routes.put("/v6/book/driver_arrived_pickup", (p, e) -> step(p, Order.ARRIVED_PICKUP));
        routes.put("/v6/book/book_start_ride", (p, e) -> step(p, Order.RIDE_STARTED));
        routes.put("/v6/book/driver_arrived_dropoff1", (p, e) -> step(p, Order.ARRIVED_DROPOFF));
        routes.put("/v6/book/book_complete_ride", (p, e) -> step(p, Order.COMPLETED));
        routes.put("/v6/book/user_no_show", (p, e) -> step(p, Order.NO_SHOW));
        routes.put("/v6/book/driver_cancel", (p, e) -> step(p, Order.OPEN));
        routes.put("/v6/book/create", (p, e) -> createBooking(p));
        routes.put("/v6/book/get_book_direction", (p, e) -> direction(p, false));
        routes.put("/v6/book/update_book_direction", (p, e) -> direction(p, true));
        routes.put("/v6/driver/add_driver_complain", (p, e) -> addDriverComplaint(p));
        routes.put("/v6/user/get_user_complain_review_lock", (p, e) -> lockComplaint(p));
        routes.put("/v6/user/update_user_complain_review_suspend", (p, e) -> reviewComplaint(p, "suspend", "41"));
        routes.put("/v6/user/update_user_complain_review_release", (p, e) -> reviewComplaint(p, "release", "42"));
        // other area: the driver's wallet (balance, bank account, transactions)
        routes.put("/v6/driver/get_driver_wallet", (p, e) -> wallet(driver(p)));
        routes.put("/v6/driver/update_driver_wallet_bank", (p, e) -> updateWalletBank(p));
        routes.put("/v6/driver/get_driver_wallet_tran", (p, e) -> walletTransactions(driver(p)));
    }

    // ---- drivers and login ----

    /** The driver named by did (or uid) and access_token, or by access_token alone when the call sends no id. */
    private Driver driver(Params p) throws Failure {
        String id = !p.get("did").isEmpty() ? p.get("did") : p.get("uid");
        String token = p.get("access_token");
        if (!token.isEmpty()) {
            for (Driver driver : drivers.values()) {
                if (token.equals(driver.accessToken) && (id.isEmpty() || id.equals(driver.id))) {
                    return driver;
                }
            }
        }
        throw new Failure(BAD_TOKEN, "Invalid access token, please log in again");
    }

    /** The driver of an "Authorization: DPoP|Bearer" header holding an access_token or a server JWT. */
    private Driver bearer(HttpExchange exchange) throws Failure {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && (header.startsWith("Bearer ") || header.startsWith("DPoP "))) {
            String token = header.substring(header.indexOf(' ') + 1).trim();
            String jwtDid = verifyJwt(token);
            for (Driver driver : drivers.values()) {
                if (driver.id.equals(jwtDid) || token.equals(driver.accessToken)) {
                    return driver;
                }
            }
        }
        throw new Failure(BAD_TOKEN, "Missing or invalid authorization, please log in again");
    }

    private Object register(Params p) throws Failure {
        String tel = p.get("tel");
        if (!tel.matches("[0-9]{8,15}")) {
            throw new Failure("1201", "Invalid phone number");
        }
        if (p.get("pwd").length() < 6) {
            throw new Failure("1202", "The password needs at least 6 characters");
        }
        if (findByTel(tel) != null) {
            throw new Failure("1203", "This phone number is already registered");
        }
        String cityId = p.get("city_id");
        if (config.rows("city", "id", cityId).isEmpty()) {
            throw new Failure("1204", "Unknown city");
        }
        if (!cityId.equals(config.value("car_type", "id", p.get("ct"), "city_id"))) {
            throw new Failure("1205", "Unknown car type for this city");
        }
        Driver driver = registerDriver(tel, p.get("pwd"), cityId, p.get("ct"));
        driver.fcmId = p.get("fcm_id");
        return Map.of("id", driver.id);
    }

    private Driver findByTel(String tel) {
        for (Driver driver : drivers.values()) {
            if (driver.tel.equals(tel)) {
                return driver;
            }
        }
        return null;
    }

    /** Ends the session: the access token stops working until the next login. */
    private synchronized Object logout(Driver driver) {
        driver.accessToken = newSecret();
        return null;
    }

    private Object login(Params p) throws Failure {
        Driver driver = findByTel(p.get("tel"));
        if (driver == null) {
            throw new Failure("1001", "This phone number is not registered");
        }
        if (!driver.password.equals(p.get("pwd"))) {
            throw new Failure("1002", "Wrong password");
        }
        if (!driver.cityId.equals(p.get("city_id"))) {
            throw new Failure("1003", "This phone number is registered in another city");
        }
        driver.accessToken = newSecret();
        driver.fcmId = p.get("fcm_id");
        storeGps(driver, p.get("lat"), p.get("lon"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", driver.id);
        item.put("name", driver.name);
        item.put("tel", driver.tel);
        item.put("access_token", driver.accessToken);
        item.put("tel_verified", driver.telVerified);
        item.put("city_id", driver.cityId);
        item.put("ct", driver.ct);
        item.put("lang", p.get("lang"));
        item.put("fcm_id", driver.fcmId);
        item.put("status", "1");
        item.put("car_number", selectedCarNumber(driver));
        item.put("android_version_driver", appVersion);
        item.put("config_version", config.version);
        item.put("server_time", format(new Date()));
        item.put("date_last_login", format(new Date()));
        item.put("driver_doc", docList(driver, true));
        item.put("driver_option", optionList(driver));
        item.put("driver_auth", driver.auths);
        Map<String, Object> uber = new LinkedHashMap<>();
        uber.put("status", driver.uberStatus);
        uber.put("date_sunset", driver.uberSunset == null ? null : format(driver.uberSunset));
        uber.put("promo_code", "");
        uber.put("driver_linking_countdown_sec", 0);
        uber.put("driver_submit_doc_countdown_sec", 0);
        item.put("uber", uber);
        Map<String, Object> role = gpsDisplay();
        role.put("id", "1");
        role.put("role", "driver");
        role.put("ct", driver.ct);
        item.put("driver_role", role);
        Map<String, Object> plan = gpsDisplay();
        plan.put("plan_title", "Basic");
        plan.put("plan_desc", "Bookings within " + (int) (LIST_RADIUS_METERS / 1000) + " km");
        item.put("driver_plan", plan);
        item.put("driver_groups", List.of());
        item.put("gps_booking_display_info", "");
        return item;
    }

    private static Map<String, Object> gpsDisplay() {
        Map<String, Object> display = new LinkedHashMap<>();
        display.put("gps_booking_display_radius_meter", String.valueOf((int) LIST_RADIUS_METERS));
        display.put("gps_booking_display_radius_meter_min", "500");
        display.put("gps_booking_display_time_sec", "60");
        display.put("gps_booking_display_time_sec_min", "10");
        display.put("gps_booking_display_time_sec_min_advance", "30");
        return display;
    }

    private Object configMeta(Params p, HttpExchange exchange) throws Failure {
        driver(p);
        String host = exchange.getRequestHeaders().getFirst("Host");
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("checksum", config.checksum);
        meta.put("download_url", "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/v6/api/config_sqlite/" + config.version);
        meta.put("date_up", format(new Date()));
        return meta;
    }

    private Object telStatus(Driver driver) {
        if (driver.verifyPollsLeft > 0 && --driver.verifyPollsLeft == 0) {
            driver.telVerified = "1";
            driver.verifyPollsLeft = -1;
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("tel", driver.tel);
        item.put("tel_verified", driver.telVerified);
        item.put("count_trials", String.valueOf(driver.countTrials));
        item.put("count_bookings", String.valueOf(orders.values().stream().filter(o -> driver.id.equals(o.did)).count()));
        return item;
    }

    /** The app then dials the verification number and polls the status; the second poll sees the call. */
    private Object telVerifyCall(Driver driver) throws Failure {
        if (driver.isTelVerified()) {
            throw new Failure("1501", "This phone number is already verified");
        }
        driver.countTrials++;
        driver.verifyPollsLeft = 2;
        return null;
    }

    private Object updateOption(Params p) throws Failure {
        Driver driver = driver(p);
        String id = p.get("option_id");
        if (!Set.of("12", "13").contains(id) || p.get("option_value").isEmpty()) {
            throw new Failure("1601", "Unknown driver option");
        }
        driver.options.put(id, p.get("option_value"));
        return optionList(driver);
    }

    private static List<Map<String, String>> optionList(Driver driver) {
        List<Map<String, String>> list = new ArrayList<>();
        driver.options.forEach((id, value) -> list.add(Map.of("option_id", id, "option_value", value)));
        return list;
    }

    private Object uberLink(Params p) throws Failure {
        Driver driver = driver(p);
        if (p.get("code").isEmpty() && p.get("auth_code").isEmpty()) {
            throw new Failure("1701", "Missing authorization code");
        }
        driver.uberStatus = "1";
        return null;
    }

    // ---- device integrity ----

    private Object challenge(Params p) throws Failure {
        Driver driver = driver(p);
        driver.nonce = newSecret();
        driver.loginIntegrityId = Integer.parseInt(newId());
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("nonce", driver.nonce);
        item.put("login_integrity_id", driver.loginIntegrityId);
        item.put("server_jwt_token", "");
        item.put("addr", List.of());
        return item;
    }

    /** This server cannot check a Play Integrity token, so the JWT it issues says "not verified" (claim i = 0). */
    private Object jwtAuthorization(Params p) throws Failure {
        Driver driver = driver(p);
        String integrityId = p.get("login_integrity_id");
        if (driver.nonce == null || !driver.nonce.equals(p.get("nonce"))
                || !integrityId.isEmpty() && !integrityId.equals(String.valueOf(driver.loginIntegrityId))) {
            throw new Failure("1401", "Unknown or used integrity challenge");
        }
        driver.nonce = null;
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("nonce", "");
        item.put("login_integrity_id", driver.loginIntegrityId);
        item.put("server_jwt_token", jwt(driver));
        item.put("addr", List.of());
        return item;
    }

    /** Checks that the nonce is the one the driver's last accept issued; the token itself can't be checked here. */
    private Object integrityVerify(Params p) throws Failure {
        Driver driver = driver(p);
        if (driver.acceptNonce == null || !driver.acceptNonce.equals(p.get("nonce"))) {
            throw new Failure("1401", "Unknown or used integrity challenge");
        }
        driver.verifiedNonce = driver.acceptNonce;
        driver.acceptNonce = null;
        throw new Failure("1402", "Device integrity could not be verified");
    }

    private String jwt(Driver driver) {
        long now = System.currentTimeMillis() / 1000;
        String header = base64Url("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("did", driver.id);
        claims.put("i", 0);
        claims.put("iat", now);
        claims.put("exp", now + 86400);
        String payload = base64Url(gson.toJson(claims).getBytes(StandardCharsets.UTF_8));
        return header + "." + payload + "." + base64Url(sign(header + "." + payload));
    }

    /** The did of a valid, unexpired JWT of this server, or null. */
    private String verifyJwt(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3 || !base64Url(sign(parts[0] + "." + parts[1])).equals(parts[2])) {
            return null;
        }
        Map<?, ?> claims = gson.fromJson(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), Map.class);
        return ((Number) claims.get("exp")).longValue() > System.currentTimeMillis() / 1000 ? (String) claims.get("did") : null;
    }

    private byte[] sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtKey, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private Object createLoginToken(Driver driver) {
        String token = newSecret();
        loginTokens.put(token, new String[]{driver.id, String.valueOf(System.currentTimeMillis() + LOGIN_TOKEN_SECONDS * 1000L)});
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("login_token", token);
        item.put("expires_in", LOGIN_TOKEN_SECONDS);
        return item;
    }

    // ---- cars ----

    private Object carList(Driver driver) {
        List<Map<String, Object>> regular = new ArrayList<>();
        for (Map<String, Object> car : driver.cars) {
            Map<String, Object> item = new LinkedHashMap<>(car);
            item.put("active", car.get("id").equals(driver.selectedCarId) ? "1" : "0");
            Map<String, String> model = config.rows("car_model", "id", (String) car.get("car_model_id")).get(0);
            for (String column : List.of("city_id", "ct", "brand_name", "model_name", "model_desc", "pic", "seat", "car_option_allow")) {
                item.put(column, model.get(column));
            }
            regular.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("regular", regular);
        data.put("fleet", driver.fleet);
        return data;
    }

    private void checkCar(Driver driver, String carModelId, String carNumber, Object exceptId) throws Failure {
        Map<String, String> model = config.rows("car_model", "id", carModelId).stream().findFirst().orElse(null);
        if (model == null || !model.get("city_id").equals(driver.cityId) || !model.get("ct").equals(driver.ct)) {
            throw new Failure("1301", "Unknown car model");
        }
        if (carNumber.isEmpty()) {
            throw new Failure("1302", "Please enter the car number");
        }
        for (Map<String, Object> car : driver.cars) {
            if (car.get("car_number").equals(carNumber) && !car.get("id").equals(exceptId)) {
                throw new Failure("1303", "This car number is already on your list");
            }
        }
    }

    private Map<String, Object> ownCar(Driver driver, String id) throws Failure {
        for (Map<String, Object> car : driver.cars) {
            if (car.get("id").equals(id)) {
                return car;
            }
        }
        throw new Failure("1304", "Unknown car");
    }

    private Object addCar(Params p) throws Failure {
        Driver driver = driver(p);
        String carNumber = p.get("car_number").toUpperCase();
        checkCar(driver, p.get("car_model_id"), carNumber, null);
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("id", newId());
        car.put("car_number", carNumber);
        car.put("car_model_id", p.get("car_model_id"));
        car.put("date_up", format(new Date()));
        driver.cars.add(car);
        return car;
    }

    private Object updateCar(Params p) throws Failure {
        Driver driver = driver(p);
        Map<String, Object> car = ownCar(driver, p.get("driver_car_model_id"));
        String carNumber = p.get("car_number").toUpperCase();
        checkCar(driver, p.get("car_model_id"), carNumber, car.get("id"));
        car.put("car_number", carNumber);
        car.put("car_model_id", p.get("car_model_id"));
        car.put("date_up", format(new Date()));
        return car;
    }

    private Object deleteCar(Params p) throws Failure {
        Driver driver = driver(p);
        Map<String, Object> car = ownCar(driver, p.get("id"));
        driver.cars.remove(car);
        if (car.get("id").equals(driver.selectedCarId)) {
            driver.selectedCarId = null;
        }
        return null;
    }

    private Object selectCar(Params p, HttpExchange exchange) throws Failure {
        Driver driver = bearer(exchange);
        driver.selectedCarId = (String) ownCar(driver, p.get("id")).get("id");
        driver.selectedFleetId = null;
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("nonce", "");
        item.put("login_integrity_id", 0);
        item.put("server_jwt_token", jwt(driver));
        item.put("addr", List.of());
        return item;
    }

    private Object selectFleetCar(Params p, HttpExchange exchange) throws Failure {
        Driver driver = bearer(exchange);
        for (Map<String, Object> fleet : driver.fleet) {
            if (String.valueOf(fleet.get("id")).equals(p.get("id"))) {
                List<String> offered = new ArrayList<>();
                for (Object service : (List<?>) fleet.get("service_list")) {
                    offered.add(String.valueOf(((Map<?, ?>) service).get("id")));
                }
                for (String service : p.get("service_list").replaceAll("[\\[\\]\" ]", "").split(",")) {
                    if (!offered.contains(service)) {
                        throw new Failure("1305", "Unknown service for this car");
                    }
                }
                driver.selectedFleetId = p.get("id");
                driver.selectedCarId = null;
                return null;
            }
        }
        throw new Failure("1304", "Unknown car");
    }

    private String selectedCarNumber(Driver driver) {
        for (Map<String, Object> car : driver.cars) {
            if (car.get("id").equals(driver.selectedCarId)) {
                return (String) car.get("car_number");
            }
        }
        return "";
    }

    // ---- documents ----

    /** The document types of the driver's car type (all, or only those submitted) with what the driver submitted. */
    private List<Map<String, Object>> docList(Driver driver, boolean submittedOnly) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> type : config.rows("driver_doc_type", "ct", driver.ct)) {
            Map<String, Object> item = new LinkedHashMap<>(type);
            Map<String, Object> submitted = driver.docs.get(type.get("id"));
            if (submitted != null) {
                item.putAll(submitted);
            }
            if (submitted != null || !submittedOnly) {
                list.add(item);
            }
        }
        return list;
    }

    private boolean docsComplete(Driver driver) {
        String today = format(new Date());
        for (Map<String, String> type : config.rows("driver_doc_type", "ct", driver.ct)) {
            Map<String, Object> doc = driver.docs.get(type.get("id"));
            if (doc == null) {
                return false;
            }
            Object validTo = doc.get("date_doc_valid_to");
            if ("1".equals(type.get("expire_days_required")) && (validTo == null || today.compareTo((String) validTo) > 0)) {
                return false;
            }
        }
        return true;
    }

    private Object docVerify(Driver driver) throws Failure {
        List<Map<String, Object>> list = docList(driver, false);
        if (!docsComplete(driver)) {
            throw new Failure("2101", "Some documents are missing or expired", list);
        }
        return list;
    }

    private Object docUpload(Params p) throws Failure {
        Driver driver = driver(p);
        Map<String, String> type = config.rows("driver_doc_type", "id", p.get("doc_type_id")).stream()
                .filter(t -> t.get("ct").equals(driver.ct)).findFirst().orElse(null);
        if (type == null) {
            throw new Failure("817", "Unknown document type");
        }
        Map<String, Object> old = driver.docs.get(type.get("id"));
        if ("1".equals(type.get("pic_required")) && (p.file == null || p.file.length == 0) && (old == null || old.get("pic_size") == null)) {
            throw new Failure("818", "Please add a photo of the document");
        }
        String number = p.get("doc_number").toUpperCase();
        if ("1".equals(type.get("doc_number_required")) && number.isEmpty()) {
            throw new Failure("816", "Please enter the document number");
        }
        for (Driver other : drivers.values()) {
            Map<String, Object> doc = other.docs.get(type.get("id"));
            if (other != driver && doc != null && !number.isEmpty() && number.equals(doc.get("doc_number")) && !"p".equals(type.get("doc_name"))) {
                throw new Failure("819", "This document number is used by another driver");
            }
        }
        String validTo = p.get("date_doc_valid_to");
        if ("1".equals(type.get("expire_days_required")) || !validTo.isEmpty()) {
            Date date = parse(validTo);
            long notice = Long.parseLong(type.get("expire_days_before")) * 86_400_000L;
            if (date == null || date.getTime() < System.currentTimeMillis() + notice) {
                throw new Failure("863", "The expiry date is missing or too close");
            }
        }
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("doc_number", number);
        doc.put("date_doc_valid_to", validTo.isEmpty() ? null : validTo);
        doc.put("date_approve", format(new Date()));
        if (p.file != null && p.file.length > 0) {
            doc.put("pic_size", p.file.length);
        } else if (old != null) {
            doc.put("pic_size", old.get("pic_size"));
        }
        boolean wasComplete = docsComplete(driver);
        driver.docs.put(type.get("id"), doc);
        if ("p".equals(type.get("doc_name"))) {
            driver.name = number;
        }
        if (!wasComplete && docsComplete(driver)) {
            push(driver, "document_complete", "Documents approved", "Your documents are complete.");
        }
        return null;
    }

    private void push(Driver driver, String action, String title, String description) {
        Map<String, String> message = new LinkedHashMap<>();
        message.put("action", action);
        message.put("fcm_title", title);
        message.put("fcm_description", description);
        driver.pushMessages.add(message);
    }

    // ---- payment authorisations ----

    private Object driverAuths(Driver driver) throws Failure {
        if (driver.auths.isEmpty()) {
            throw new Failure("801", "No payment authorisation yet");
        }
        return driver.auths;
    }

    private Map<String, String> addAuth(Driver driver, String authType, String authId, String misc) {
        Map<String, String> auth = new LinkedHashMap<>();
        auth.put("id", newId());
        auth.put("auth_type", authType);
        auth.put("auth_id", authId);
        auth.put("driver_misc", misc);
        driver.auths.add(auth);
        return auth;
    }

    private Map<String, String> findAuth(Driver driver, String type, String id) throws Failure {
        for (Map<String, String> auth : driver.auths) {
            if (auth.get("auth_type").equals(type) && (id == null || auth.get("id").equals(id))) {
                return auth;
            }
        }
        if (id == null) {
            return null;
        }
        throw new Failure("1801", "Unknown payment authorisation");
    }

    /** The app sends the PayMe home URL followed by the paylink code the driver typed. */
    private static String paymeLink(Params p) throws Failure {
        String link = p.get("driver_misc");
        if (!link.matches("https://payme\\.hsbc/[A-Za-z0-9_-]+")) {
            throw new Failure("1802", "Invalid PayMe link");
        }
        return link;
    }

    private Object addPayme(Params p) throws Failure {
        Driver driver = driver(p);
        String link = paymeLink(p);
        if (findAuth(driver, AUTH_PAYME, null) != null) {
            throw new Failure("1803", "A PayMe link is already added");
        }
        return addAuth(driver, AUTH_PAYME, link.substring(link.lastIndexOf('/') + 1), link);
    }

    private Object editPayme(Params p) throws Failure {
        Driver driver = driver(p);
        String link = paymeLink(p);
        Map<String, String> auth = findAuth(driver, AUTH_PAYME, p.get("driver_auth_id"));
        auth.put("auth_id", link.substring(link.lastIndexOf('/') + 1));
        auth.put("driver_misc", link);
        return auth;
    }

    private Object removeAuth(Params p, String type) throws Failure {
        Driver driver = driver(p);
        driver.auths.remove(findAuth(driver, type, p.get("driver_auth_id")));
        return null;
    }

    private Object octopusRequest(Params p, HttpExchange exchange) throws Failure {
        Driver driver = driver(p);
        if (findAuth(driver, AUTH_OCTOPUS, null) != null) {
            throw new Failure("1804", "An Octopus account is already linked");
        }
        driver.octopusHash = newSecret().substring(0, 16);
        driver.octopusToken = newSecret();
        String host = exchange.getRequestHeaders().getFirst("Host");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("uri", "");
        item.put("uri2", "http://" + host + "/v6/octopus/linkage_page?linkage_token=" + driver.octopusToken);
        item.put("hashDriverId", driver.octopusHash);
        item.put("linkage_token", driver.octopusToken);
        item.put("status", "0");
        return item;
    }

    private Object octopusUpdate(Params p) throws Failure {
        Driver driver = driver(p);
        if (driver.octopusHash == null || !driver.octopusHash.equals(p.get("hashed_driver_id")) || p.get("mertAccRef").isEmpty()) {
            throw new Failure("1805", "Unknown Octopus linkage");
        }
        driver.octopusHash = null;
        driver.octopusToken = null;
        addAuth(driver, AUTH_OCTOPUS, p.get("mertAccRef"), "");
        return null;
    }

    /** A card payment for an order, to be taken in the Octopus app through the returned uri2. */
    private Object cardPayment(Params p, HttpExchange exchange) throws Failure {
        Driver driver = driver(p);
        if (findAuth(driver, AUTH_OCTOPUS, null) == null) {
            throw new Failure("1808", "No Octopus account is linked");
        }
        if (!p.get("amount").matches("[0-9]{1,3}(\\.[0-9]?)?") || Double.parseDouble(p.get("amount")) <= 0) {
            throw new Failure("1809", "Invalid amount");
        }
        Map<String, String> payment = new LinkedHashMap<>();
        payment.put("did", driver.id);
        payment.put("amount", p.get("amount"));
        payment.put("bid", p.get("bid"));
        cardPayments.add(payment);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("uri", "");
        item.put("uri2", "octopus://payment?amount=" + p.get("amount") + "&bid=" + p.get("bid"));
        item.put("status", "0");
        return item;
    }

    /** The app passes the WeChat callback query; its code becomes the authorisation id. */
    private Object addWeChat(Params p) throws Failure {
        Driver driver = driver(p);
        String query = !p.get("query").isEmpty() ? p.get("query") : p.get("code");
        String code = query.replaceAll("^.*\\bcode=([^&]*).*$", "$1");
        if (code.isEmpty()) {
            throw new Failure("1806", "Missing WeChat authorisation code");
        }
        if (findAuth(driver, AUTH_WECHAT, null) != null) {
            throw new Failure("1807", "WeChat Pay is already linked");
        }
        addAuth(driver, AUTH_WECHAT, code, "");
        return null;
    }

    // ---- GPS and orders ----

    /** Stores the position if the call carries one; false when it does not. */
    private boolean storeGps(Driver driver, String lat, String lon) {
        try {
            Double.parseDouble(lat);
            Double.parseDouble(lon);
        } catch (NumberFormatException e) {
            return false;
        }
        driver.lat = lat;
        driver.lon = lon;
        driver.gpsTime = new Date();
        return true;
    }

    private Object gpsUpdate(Params p, HttpExchange exchange) throws Failure {
        Driver driver = p.get("access_token").isEmpty() ? bearer(exchange) : driver(p);
        String lat = !p.get("lat").isEmpty() ? p.get("lat") : p.get("driver_lat");
        String lon = !p.get("lon").isEmpty() ? p.get("lon") : !p.get("lng").isEmpty() ? p.get("lng") : p.get("driver_lng");
        if (!storeGps(driver, lat, lon)) {
            throw new Failure("2003", "No position given");
        }
        return null;
    }

    private Object bookList(Params p, HttpExchange exchange) throws Failure {
        Driver driver = bearer(exchange);
        storeGps(driver, p.get("lat"), p.get("lng"));
        if (!docsComplete(driver)) {
            throw new Failure("2001", "Some documents are missing or expired");
        }
        if (driver.selectedCarId == null && driver.selectedFleetId == null) {
            throw new Failure("2002", "Please choose a car first");
        }
        if (driver.lat == null) {
            throw new Failure("2003", "No position given");
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order order : orders.values()) {
            double distance = meters(Double.parseDouble(driver.lat), Double.parseDouble(driver.lon), order.pickupLat, order.pickupLon);
            if (order.status.equals(Order.OPEN) && order.cityId.equals(driver.cityId) && order.ct.equals(driver.ct)
                    && !order.lockedByOther(driver.id, now) && distance <= LIST_RADIUS_METERS) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", order.id);
                item.put("status", order.status);
                item.put("ct", order.ct);
                item.put("dcr", format(order.created));
                item.put("dup", format(order.updated));
                item.put("dpu", format(order.pickupDate));
                item.put("pa", order.pickupAddress);
                item.put("plat", String.valueOf(order.pickupLat));
                item.put("plon", String.valueOf(order.pickupLon));
                item.put("da", order.dropoffAddress);
                item.put("rmk", order.remark);
                item.put("opt", order.opt);
                item.put("d", String.valueOf(Math.round(distance)));
                item.put("ut", 1);
                list.add(item);
            }
        }
        return list;
    }

    /** The lists as they stand now; app_date gives back the app's date of the request they answer. */
    private Object driverBook(Driver driver, String appDate) {
        List<Map<String, Object>> take = new ArrayList<>();
        List<Map<String, Object>> give = new ArrayList<>();
        for (Order order : orders.values()) {
            if (driver.id.equals(order.did)) {
                take.add(0, orderItem(order, true));
            } else if (driver.id.equals(order.giveDid) && order.status.equals(Order.OPEN)) {
                give.add(0, orderItem(order, false));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("take", take);
        data.put("give", give);
        data.put("app_date", appDate);
        return data;
    }

    // ---- main screen: set-up and driver status ----

    /**
     * Brings a registered driver through onboarding as its screens would leave the server: phone
     * verified, every document of the car type approved (valid two years), an own car chosen,
     * the two order options set and the Octopus and PayMe authorisations linked; returns the car id.
     */
    public synchronized String completeOnboarding(String driverId, String carNumber) {
        Driver driver = drivers.get(driverId);
        driver.telVerified = "1";
        Date validTo = new Date(System.currentTimeMillis() + 2 * 365 * 86_400_000L);
        for (Map<String, String> type : config.rows("driver_doc_type", "ct", driver.ct)) {
            Map<String, Object> doc = new LinkedHashMap<>();
            doc.put("doc_number", "p".equals(type.get("doc_name")) ? "Driver " + driver.tel : "D" + driver.id + type.get("id"));
            doc.put("date_doc_valid_to", format(validTo));
            doc.put("date_approve", format(new Date()));
            doc.put("pic_size", 1);
            driver.docs.put(type.get("id"), doc);
        }
        driver.name = "Driver " + driver.tel;
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("id", newId());
        car.put("car_number", carNumber);
        car.put("car_model_id", config.rows("car_model", "ct", driver.ct).isEmpty() ? "1"
                : config.rows("car_model", "ct", driver.ct).get(0).get("id"));
        car.put("date_up", format(new Date()));
        driver.cars.add(car);
        driver.selectedCarId = (String) car.get("id");
        driver.options.put("12", "1");
        driver.options.put("13", "1");
        addAuth(driver, AUTH_OCTOPUS, "OCT" + driver.id, "");
        addAuth(driver, AUTH_PAYME, "https://payme.example/" + driver.id, "");
        return driver.selectedCarId;
    }

    /** Lets the validity of each of the driver's documents run out yesterday. */
    public synchronized void expireDocuments(String driverId) {
        for (Map<String, Object> doc : drivers.get(driverId).docs.values()) {
            doc.put("date_doc_valid_to", format(new Date(System.currentTimeMillis() - 86_400_000L)));
        }
    }

    /** Suspends the driver: batch info then reports the ban with this title and message; null lifts it. */
    public synchronized void suspendDriver(String driverId, String title, String message) {
        Driver driver = drivers.get(driverId);
        driver.ban = title == null ? null : new String[]{title, message};
    }

    /** Adds a banner the main screen rotates, shown for the given seconds. */
    public synchronized void addBanner(String driverId, String title, int seconds) {
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("id", Integer.parseInt(newId()));
        banner.put("is_display", 1);
        banner.put("title", title);
        banner.put("display_duration_sec", seconds);
        banner.put("button_action", "screen");
        banner.put("button_action_data", "order");
        drivers.get(driverId).banners.add(banner);
    }

    /**
     * The driver's status for the main screen: profile, ban (a suspension, or documents missing or
     * expired, which also keep the order list closed), plan points (one per completed ride) and banners.
     */
    private Object batchInfo(Driver driver) {
        String[] banned = driver.ban == null && !docsComplete(driver)
                ? new String[]{"Documents", "Some documents are missing or expired"} : driver.ban;
        Map<String, Object> basic = new LinkedHashMap<>();
        basic.put("id", driver.id);
        basic.put("name", driver.name);
        basic.put("tel", driver.tel);
        basic.put("city_id", driver.cityId);
        basic.put("ct", driver.ct);
        basic.put("status", driver.ban == null ? "1" : "9");
        basic.put("tel_verified", driver.telVerified);
        basic.put("car_number", selectedCarNumber(driver));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("basic", basic);
        data.put("server_time", format(new Date()));
        if (banned != null) {
            Map<String, Object> ban = new LinkedHashMap<>();
            ban.put("did", driver.id);
            ban.put("ct", driver.ct);
            ban.put("title", banned[0]);
            ban.put("message", banned[1]);
            data.put("ban", ban);
        }
        int completed = 0;
        for (Order order : orders.values()) {
            if (driver.id.equals(order.did) && order.status.equals(Order.COMPLETED)) {
                completed++;
            }
        }
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("point", completed);
        data.put("plan", plan);
        data.put("banners", driver.banners);
        return data;
    }

    private Map<String, Object> orderItem(Order order, boolean taken) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", order.id);
        item.put("status", order.status);
        item.put("city_id", order.cityId);
        item.put("ct", order.ct);
        item.put("did", order.did);
        item.put("date_cr", format(order.created));
        item.put("date_up", format(order.updated));
        item.put("date_pickup", format(order.pickupDate));
        item.put("date_acc", format(order.accepted));
        item.put("date_driver_arrive_pickup", format(order.arrivedPickup));
        item.put("date_start_ride", format(order.started));
        item.put("date_complete_ride", format(order.completed));
        item.put("pickup_address", order.pickupAddress);
        item.put("pickup_lat", String.valueOf(order.pickupLat));
        item.put("pickup_lon", String.valueOf(order.pickupLon));
        item.put("dropoff1_address", order.dropoffAddress);
        item.put("dropoff1_lat", String.valueOf(order.dropoffLat));
        item.put("dropoff1_lon", String.valueOf(order.dropoffLon));
        item.put("remark", order.remark);
        item.put("opt", order.opt);
        item.put("direction_id", order.directionId);
        item.put("is_lock", order.lockDid != null ? "1" : "0");
        item.put("tel", taken ? order.customerTel : "");
        item.put("ut", 1);
        return item;
    }

    private Order order(Params p) throws Failure {
        Order order = orders.get(p.get("bid"));
        if (order == null) {
            throw new Failure(UNKNOWN_ORDER, "Unknown booking");
        }
        return order;
    }

    private Object lock(Params p) throws Failure {
        Driver driver = driver(p);
        Order order = order(p);
        long now = System.currentTimeMillis();
        if (!order.status.equals(Order.OPEN) || order.lockedByOther(driver.id, now)) {
            throw new Failure(BAD_STEP, "This booking has been taken");
        }
        if (!order.ct.equals(driver.ct)) {
            throw new Failure(BAD_STEP, "This booking is for another car type");
        }
        order.lockDid = driver.id;
        order.lockUntil = now + Order.LOCK_MILLIS;
        return null;
    }

    private Order take(Driver driver, Order order) throws Failure {
        if (!order.status.equals(Order.OPEN) || order.lockedByOther(driver.id, System.currentTimeMillis())) {
            throw new Failure(BAD_STEP, "This booking has been taken");
        }
        if (!order.ct.equals(driver.ct) || !order.cityId.equals(driver.cityId)) {
            throw new Failure(BAD_STEP, "This booking is for another car type");
        }
        order.status = Order.ACCEPTED;
        order.did = driver.id;
        order.lockDid = null;
        order.accepted = new Date();
        order.updated = order.accepted;
        if (order.giveDid != null && drivers.containsKey(order.giveDid)) {
            push(drivers.get(order.giveDid), "go_main_page_history_page", "Booking taken", "Your booking " + order.id + " was taken.");
        }
        return order;
    }

    private Object accept(Params p) throws Failure {
        Driver driver = driver(p);
        Order order = take(driver, order(p));
        driver.acceptNonce = newSecret();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("tel", order.customerTel);
        item.put("booking_id", order.id);
        item.put("nonce", driver.acceptNonce);
        return item;
    }

    private Object acceptFleet(Params p) throws Failure {
        Driver driver = driver(p);
        if (driver.selectedFleetId == null) {
            throw new Failure(BAD_STEP, "Please choose a fleet car first");
        }
        Order order = take(driver, order(p));
        driver.acceptNonce = newSecret();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("tel", order.customerTel);
        item.put("i", Map.of("id", Integer.parseInt(order.id), "n", driver.acceptNonce));
        return item;
    }

    private Object step(Params p, String to) throws Failure {
        Driver driver = driver(p);
        Order order = order(p);
        if (!order.move(driver.id, to)) {
            throw new Failure(BAD_STEP, "This step is not possible for booking " + order.id + " now");
        }
        return orderItem(order, true);
    }

    private Object createBooking(Params p) throws Failure {
        Driver driver = driver(p);
        double[] points = new double[4];
        String[] names = {"pickup_lat", "pickup_lon", "dropoff1_lat", "dropoff1_lon"};
        for (int i = 0; i < 4; i++) {
            try {
                points[i] = Double.parseDouble(p.get(names[i]));
            } catch (NumberFormatException e) {
                throw new Failure("3101", "Invalid pick-up or drop-off location");
            }
        }
        if (!p.get("tel").matches("[0-9]{8,15}")) {
            throw new Failure("3102", "Invalid customer phone number");
        }
        if (!driver.cityId.equals(config.value("car_type", "id", p.get("ct"), "city_id"))) {
            throw new Failure("3103", "Unknown car type for this city");
        }
        Date pickup = parse(p.get("date_pickup"));
        if (pickup == null) {
            throw new Failure("3104", "Invalid pick-up time");
        }
        Order order = addOrder(driver.cityId, p.get("ct"), p.get("tel"), points[0], points[1], p.get("pickup_address"),
                points[2], points[3], p.get("dropoff1_address"));
        order.giveDid = driver.id;
        order.pickupDate = pickup;
        order.remark = p.get("remark");
        order.opt = p.get("opt");
        return orderItem(order, false);
    }

    /** Estimates the route as the straight line plus a third, at 30 km/h, or stores the route the app found. */
    private Object direction(Params p, boolean update) throws Failure {
        driver(p);
        double[] points = new double[4];
        String[] names = {"pickup_lat", "pickup_lon", "dropoff1_lat", "dropoff1_lon"};
        for (int i = 0; i < 4; i++) {
            try {
                points[i] = Double.parseDouble(p.get(names[i]));
            } catch (NumberFormatException e) {
                throw new Failure("3101", "Invalid pick-up or drop-off location");
            }
        }
        Map<String, String> item = new LinkedHashMap<>();
        item.put("direction_id", newId());
        if (update) {
            if (p.get("points").isEmpty()) {
                throw new Failure("3105", "Missing route");
            }
            item.put("distance", p.get("distance"));
            item.put("duration", p.get("duration"));
            item.put("polyline", p.get("points"));
        } else {
            double distance = meters(points[0], points[1], points[2], points[3]) * 4 / 3;
            item.put("distance", String.valueOf(Math.round(distance)));
            item.put("duration", String.valueOf(Math.round(distance / (30_000.0 / 3600))));
            item.put("polyline", polyline(points));
        }
        return item;
    }

    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Google's encoded polyline of the given lat,lon pairs. */
    private static String polyline(double[] points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLon = 0;
        for (int i = 0; i < points.length; i += 2) {
            long lat = Math.round(points[i] * 1e5);
            long lon = Math.round(points[i + 1] * 1e5);
            for (long delta : new long[]{lat - lastLat, lon - lastLon}) {
                long value = delta < 0 ? ~(delta << 1) : delta << 1;
                while (value >= 0x20) {
                    out.append((char) ((0x20 | (value & 0x1f)) + 63));
                    value >>= 5;
                }
                out.append((char) (value + 63));
            }
            lastLat = lat;
            lastLon = lon;
        }
        return out.toString();
    }

    // ---- complaints ----

    private Map<String, String> newComplaint(Order order, String complainTypeId, String description) {
        Map<String, String> complaint = new LinkedHashMap<>();
        complaint.put("id", newId());
        complaint.put("did", order.did);
        complaint.put("bid", order.id);
        complaint.put("ct", order.ct);
        complaint.put("customer_tel", order.customerTel);
        complaint.put("pickup_address", order.pickupAddress);
        complaint.put("dropoff1_address", order.dropoffAddress);
        complaint.put("complain_type_id", complainTypeId);
        complaint.put("complain_desc", description);
        complaints.put(complaint.get("id"), complaint);
        return complaint;
    }

    private Object addDriverComplaint(Params p) throws Failure {
        Driver driver = driver(p);
        Order order = order(p);
        if (!driver.id.equals(order.did)) {
            throw new Failure(UNKNOWN_ORDER, "Unknown booking");
        }
        String type = p.get("complain_type_id");
        String ctList = config.value("driver_complain_type", "id", type, "ct_list");
        if (ctList == null || !List.of(ctList.split(",")).contains(driver.ct)) {
            throw new Failure("5001", "Unknown complaint type");
        }
        Map<String, String> complaint = newComplaint(order, type, p.get("complain_desc"));
        complaint.put("status", "1");
        complaint.put("from_driver", "1");
        return complaint;
    }

    private Map<String, String> driverComplaint(Params p, Driver driver) throws Failure {
        Map<String, String> complaint = complaints.get(p.get("id"));
        if (complaint == null || !driver.id.equals(complaint.get("did")) || complaint.containsKey("from_driver")) {
            throw new Failure("5002", "Unknown complaint");
        }
        return complaint;
    }

    private Object lockComplaint(Params p) throws Failure {
        Driver driver = driver(p);
        Map<String, String> complaint = driverComplaint(p, driver);
        if (!Set.of("31", "32").contains(complaint.get("status"))) {
            throw new Failure("5003", "This complaint is already closed");
        }
        complaint.put("status", "32");
        return complaint;
    }

    private Object reviewComplaint(Params p, String typeCode, String status) throws Failure {
        Driver driver = driver(p);
        Map<String, String> complaint = driverComplaint(p, driver);
        if (!complaint.get("status").equals("32")) {
            throw new Failure("5003", "This complaint is not locked for review");
        }
        String typeId = p.get(typeCode + "_reason_type");
        if (!typeCode.equals(config.value("driver_suspend_type", "id", typeId, "type_code"))) {
            throw new Failure("5004", "Unknown " + typeCode + " reason");
        }
        complaint.put("status", status);
        complaint.put(typeCode + "_reason_type", typeId);
        complaint.put(typeCode + "_reason", p.get(typeCode + "_reason"));
        return complaint;
    }

    // ---- wallet (other area) ----

    private final Map<String, List<Map<String, String>>> walletTrans = new HashMap<>();
    private final Map<String, Map<String, String>> walletBanks = new HashMap<>();

    /** Records a wallet transaction of the driver (amount signed as the wallet sees it); returns its id. */
    public synchronized String addWalletTransaction(String driverId, String action, String amount, String nature, Date date) {
        Map<String, String> tran = new LinkedHashMap<>();
        tran.put("id", newId());
        tran.put("uid", driverId);
        tran.put("tran_id", "T" + tran.get("id"));
        tran.put("curreny_id", config.value("city", "id", drivers.get(driverId).cityId, "currency_id"));
        tran.put("action", action);
        tran.put("status", "1");
        tran.put("amount", amount);
        tran.put("amount0", amount);
        tran.put("nature", nature);
        tran.put("date_cr", format(date));
        tran.put("date_done", format(date));
        walletTrans.computeIfAbsent(driverId, k -> new ArrayList<>()).add(0, tran);
        return tran.get("id");
    }

    public synchronized Map<String, String> getWalletBank(String driverId) {
        return walletBanks.get(driverId);
    }

    private Object wallet(Driver driver) {
        List<Map<String, String>> trans = walletTrans.getOrDefault(driver.id, List.of());
        List<Map<String, String>> wallets = new ArrayList<>();
        if (!trans.isEmpty()) {
            java.math.BigDecimal balance = java.math.BigDecimal.ZERO;
            for (Map<String, String> tran : trans) {
                balance = balance.add(new java.math.BigDecimal(tran.get("amount")));
            }
            Map<String, String> wallet = new LinkedHashMap<>();
            wallet.put("id", driver.id);
            wallet.put("currency_id", config.value("city", "id", driver.cityId, "currency_id"));
            wallet.put("amount", balance.toPlainString());
            wallet.put("date_up", trans.get(0).get("date_cr"));
            wallets.add(wallet);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("driver_wallet", wallets);
        Map<String, String> bank = walletBanks.get(driver.id);
        data.put("driver_wallet_bank", bank == null ? List.of() : List.of(bank));
        return data;
    }

    private Object updateWalletBank(Params p) throws Failure {
        Driver driver = driver(p);
        if (p.get("payee_bank_name").isEmpty() || p.get("payee_bank_id").isEmpty()) {
            throw new Failure("6001", "Bank name and account number are required");
        }
        Map<String, String> bank = new LinkedHashMap<>();
        bank.put("id", driver.id);
        bank.put("payee_bank_name", p.get("payee_bank_name"));
        bank.put("payee_bank_id", p.get("payee_bank_id"));
        bank.put("payee_address_1", p.get("payee_address_1"));
        bank.put("payee_address_2", p.get("payee_address_2"));
        bank.put("date_up", format(new Date()));
        walletBanks.put(driver.id, bank);
        return bank;
    }

    private Object walletTransactions(Driver driver) {
        return walletTrans.getOrDefault(driver.id, List.of());
    }

    // ---- helpers ----

    private String newId() {
        return String.valueOf(nextId++);
    }

    private String newSecret() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return base64Url(bytes);
    }

    private String format(Date date) {
        return date == null ? null : dateFormat.format(date);
    }

    private Date parse(String text) {
        try {
            return dateFormat.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
