// Stand-in for the app's backend: the rows of the configuration database it needs to check requests.
package stubs.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the one-line INSERT statements of src/main/db/config.sql, the source of the app's bundled
 * database, and the newer database file build/make-config-db.sh makes for download. The project
 * folder is the system property stubs.server.root, or the first folder upwards from the working
 * folder that holds src/main/db/config.sql.
 */
class ConfigData {
    final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    /** config_version of the download: one above the bundled database's. */
    final String version;
    final byte[] database;
    final String checksum;

    ConfigData() throws IOException {
        Path root = findRoot();
        for (String line : Files.readAllLines(root.resolve("src/main/db/config.sql"))) {
            if (line.startsWith("INSERT INTO ")) {
                readInsert(line);
            }
        }
        version = String.valueOf(Integer.parseInt(value("config_key_value", "config_key", "config_version", "config_value")) + 1);
        database = Files.readAllBytes(root.resolve("stubs/server/driver_config_sqlite.next.sqlite"));
        checksum = sha256(database);
    }

    List<Map<String, String>> rows(String table, String column, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : tables.getOrDefault(table, List.of())) {
            if (value.equals(row.get(column))) {
                found.add(row);
            }
        }
        return found;
    }

    String value(String table, String column, String value, String wanted) {
        List<Map<String, String>> found = rows(table, column, value);
        return found.isEmpty() ? null : found.get(0).get(wanted);
    }

    private void readInsert(String line) {
        String table = line.substring(12, line.indexOf(' ', 12));
        String[] columns = line.substring(line.indexOf('(') + 1, line.indexOf(')')).replace("\"", "").split(", ");
        String values = line.substring(line.indexOf("VALUES (") + 8, line.lastIndexOf(')'));
        List<String> parsed = new ArrayList<>();
        int i = 0;
        while (i < values.length()) {
            if (values.charAt(i) == '\'') {
                StringBuilder text = new StringBuilder();
                i++;
                while (true) {
                    if (values.charAt(i) == '\'' && i + 1 < values.length() && values.charAt(i + 1) == '\'') {
                        text.append('\'');
                        i += 2;
                    } else if (values.charAt(i) == '\'') {
                        i++;
                        break;
                    } else {
                        text.append(values.charAt(i++));
                    }
                }
                parsed.add(text.toString());
            } else {
                int end = values.indexOf(',', i);
                end = end < 0 ? values.length() : end;
                parsed.add(values.substring(i, end).trim());
                i = end;
            }
            i = values.indexOf(',', i);
            i = i < 0 ? values.length() : i + 1;
            while (i < values.length() && values.charAt(i) == ' ') {
                i++;
            }
        }
        Map<String, String> row = new LinkedHashMap<>();
        for (int c = 0; c < columns.length; c++) {
            row.put(columns[c], parsed.get(c));
        }
        tables.computeIfAbsent(table, k -> new ArrayList<>()).add(row);
    }

    private static Path findRoot() {
        String property = System.getProperty("stubs.server.root");
        if (property != null) {
            return Path.of(property);
        }
        Path dir = Path.of("").toAbsolutePath();
        while (dir != null && !Files.exists(dir.resolve("src/main/db/config.sql"))) {
            dir = dir.getParent();
        }
        if (dir == null) {
            throw new IllegalStateException("src/main/db/config.sql not found; set -Dstubs.server.root");
        }
        return dir;
    }

    /** Lowercase hex, as FileUtil.computeDigest gives it. */
    private static String sha256(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
