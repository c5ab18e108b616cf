package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

public class DriverServerTest {
    private DriverServer server;

    @Before
    public void setUp() throws IOException {
        server = DriverServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject post(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void loginRefusesWrongPasswordAndUnknownPhone() throws IOException {
        server.registerDriver("91234567", "secret1", "1", "1");

        assertEquals("1002", post("/v6/driver/login", "tel=91234567&pwd=wrong&city_id=1").get("status_code").getAsString());
        assertEquals("1001", post("/v6/driver/login", "tel=90000000&pwd=secret1&city_id=1").get("status_code").getAsString());
        JsonObject reply = post("/v6/driver/login", "tel=91234567&pwd=secret1&city_id=1");
        assertEquals("200", reply.get("status_code").getAsString());
        assertEquals("0", reply.getAsJsonObject("data").get("tel_verified").getAsString());
    }

    @Test
    public void orderMovesOnlyThroughTheDriversSteps() throws IOException {
        Driver driver = server.registerDriver("91234567", "secret1", "1", "1");
        Driver other = server.registerDriver("92345678", "secret2", "1", "1");
        post("/v6/driver/login", "tel=91234567&pwd=secret1&city_id=1");
        post("/v6/driver/login", "tel=92345678&pwd=secret2&city_id=1");
        Order order = server.addOrder("1", "1", "61234567", 22.30, 114.17, "Mong Kok", 22.28, 114.16, "Central");
        String auth = "&did=" + driver.getId() + "&access_token=" + driver.getAccessToken() + "&bid=" + order.getId();
        String otherAuth = "&did=" + other.getId() + "&access_token=" + other.getAccessToken() + "&bid=" + order.getId();

        assertEquals("3002", post("/v6/book/book_start_ride", auth).get("status_code").getAsString());
        assertEquals("200", post("/v6/book/lock", auth).get("status_code").getAsString());
        assertEquals("3002", post("/v6/book/accept", otherAuth).get("status_code").getAsString());
        assertEquals("200", post("/v6/book/accept", auth).get("status_code").getAsString());
        assertEquals("3002", post("/v6/book/driver_arrived_pickup", otherAuth).get("status_code").getAsString());
        assertEquals("3002", post("/v6/book/book_start_ride", auth).get("status_code").getAsString());
        assertEquals("200", post("/v6/book/driver_arrived_pickup", auth).get("status_code").getAsString());
        assertEquals("200", post("/v6/book/book_start_ride", auth).get("status_code").getAsString());
        assertEquals("3002", post("/v6/book/driver_cancel", auth).get("status_code").getAsString());
        assertEquals("200", post("/v6/book/book_complete_ride", auth).get("status_code").getAsString());
        assertEquals(Order.COMPLETED, server.getOrder(order.getId()).getStatus());
        assertEquals("1101", post("/v6/book/book_complete_ride", "&did=" + driver.getId() + "&access_token=x&bid=" + order.getId())
                .get("status_code").getAsString());
    }
}
