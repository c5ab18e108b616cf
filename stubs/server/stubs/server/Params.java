// Stand-in for the app's backend: request parameters of one call, whatever way the app sent them.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the query string and the body: form fields, a JSON object (top-level values as text;
 * nested arrays and objects keep their JSON text) or multipart parts, where a part with a file name
 * becomes the upload.
 */
class Params {
    final Map<String, String> values = new HashMap<>();
    byte[] file;

    static Params read(HttpExchange exchange) throws IOException {
        Params params = new Params();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            params.readForm(query);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type != null && type.startsWith("multipart/form-data")) {
            params.readMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (text.startsWith("{")) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement value = entry.getValue();
                if (!value.isJsonNull()) {
                    params.values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        } else if (!text.isEmpty()) {
            params.readForm(text);
        }
        return params;
    }

    String get(String name) {
        String value = values.get(name);
        return value == null ? "" : value.trim();
    }

    private void readForm(String text) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private void readMultipart(byte[] body, String boundary) {
        String data = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : data.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            if (headers.contains("filename=")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                values.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
