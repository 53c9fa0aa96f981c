/*
 * Stand-in for the blood-pressure diary's server (sysdia_api.php), for local runs and tests.
 * It is not the real service: it keeps everything in memory while it runs, answers the
 * protocol as the app's client code uses it, and reads weather and K-index readings from a
 * plain-text data file (see stubs/weather.txt) instead of relaying outside data.
 * Protocol: /sysdia_api.php with "cmd" and the other parameters in the query (GET) or a UTF-8
 * form body (POST); the user is "user_id" (or "uid"). Accounts: create_new_user, login_user
 * ({"resultdata":[{"user_id":"N"}]}, N < 0 an error code), get_dateto, openprog. Outside data:
 * get_weather (lat, lon), get_k_index, get_avg_sysdia; "NODATA" when there is none. Sync of
 * pretags, preplaces, predata, preweather: get_actualdate / set_actualdate (table_name, date),
 * get_<table> (rows whose key is above date, as value1..valueN), put_<table> (value1..valueN,
 * upsert), do_actions (value1 "delete", value2 table, value3 id or -1, value4 text).
 * Billing is not modelled: get_dateto answers 0 unless a test sets a date with setPaidUntil.
 *
 * Run: java -cp <classes> standin.PressureServer [port] [datafile]
 * It listens on 127.0.0.1 only (an emulator reaches it as 10.0.2.2; a device through
 * "adb reverse"). Any path other than /sysdia_api.php answers 200 "OK" (reachability ping).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PressureServer {

    /** Synced tables: column count, column compared with "date" by get_<table>, column matched
     *  by do_actions' text (-1: none). The delete-by-id and upsert key is column 0 (value1). */
    private record Table(int columns, int syncKey, int textCol) {}

    private static final Map<String, Table> TABLES = Map.of(
            "pretags", new Table(3, 1, 2),       // tag_id, tag_date, tag_value
            "preplaces", new Table(6, 0, -1),    // place_id, place_name, latitude, longitude, altitude, default
            "predata", new Table(10, 0, -1),     // data_id, data_datetime, weather_id, sys, dia, pulse, aritmia, comment, hand, position
            "preweather", new Table(10, 0, -1)); // weather_id, place_id, pressure, temperature, wind, airwater, storm, gust, rain, clouds

    private static final Pattern MAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    private static final double PLACE_TOLERANCE = 0.05; // degrees, in latitude and in longitude
    private static final Set<String> WEATHER_REQUIRED = Set.of("temp", "humidity", "pressure", "sea_level", "wind", "clouds");
    private static final Set<String> WEATHER_OPTIONAL = Set.of("gust", "rain1h");

    private static final class User {
        final String mail, code;           // code: md5 hex of the password, as the app sends it
        long paidUntil;                    // seconds; 0 = not paid
        final Map<String, List<String[]>> rows = new HashMap<>();
        final Map<String, Long> stamps = new HashMap<>();
        User(String mail, String code) { this.mail = mail; this.code = code; }
    }

    private record Place(double lat, double lon, Map<String, String> values) {}

    private final Map<Long, User> users = new HashMap<>();
    private long nextUserId = 1;
    private final List<Place> places = new ArrayList<>();
    private final List<String[]> kpSeries = new ArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public PressureServer(int port, Path dataFile) throws IOException {
        loadData(dataFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public void start() { server.start(); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() { return server.getAddress().getPort(); }

    /** For tests only: nothing in the protocol sets the paid-until date. */
    public synchronized void setPaidUntil(long userId, long seconds) {
        User u = users.get(userId);
        if (u == null) throw new IllegalArgumentException("no user " + userId);
        u.paidUntil = seconds;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/weather.txt");
        PressureServer s = new PressureServer(port, data);
        s.start();
        System.out.println("Listening on http://127.0.0.1:" + s.getPort() + "  (web_path; API at /sysdia_api.php)");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            int status = 200;
            String reply = "OK";
            if (ex.getRequestURI().getPath().equals("/sysdia_api.php")) {
                try {
                    Map<String, String> p = new HashMap<>();
                    parseForm(ex.getRequestURI().getRawQuery(), p);
                    parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
                    reply = api(p);
                    if (reply == null) { status = 400; reply = "UNKNOWN_CMD"; }
                } catch (IllegalArgumentException e) { // malformed %-escape
                    status = 400;
                    reply = "BAD_REQUEST";
                }
            }
            byte[] body = reply.getBytes(UTF_8);
            boolean json = reply.startsWith("{") || reply.startsWith("[");
            ex.getResponseHeaders().set("Content-Type", (json ? "application/json" : "text/plain") + "; charset=utf-8");
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        }
    }

    /** Adds name=value pairs of a form-encoded string; a later value replaces an earlier one. */
    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    // ---- Protocol ----

    /** Answers one API call, or null for an unknown cmd. Writes answer "OK" or "ERROR"
     *  (the app ignores those replies); ERROR = unknown user, table or malformed value. */
    private synchronized String api(Map<String, String> p) {
        String cmd = p.getOrDefault("cmd", "");
        Long uid = num(p.containsKey("user_id") ? p.get("user_id") : p.get("uid"));
        User u = uid == null ? null : users.get(uid);
        switch (cmd) {
            case "create_new_user": return register(p.getOrDefault("user_mail", ""), p.getOrDefault("user_code", ""));
            case "login_user": return login(p.getOrDefault("user_mail", ""), p.getOrDefault("user_code", ""));
            case "get_dateto": return u == null ? "0" : String.valueOf(u.paidUntil);
            case "openprog": return "OK";
            case "get_weather": return weather(p.get("lat"), p.get("lon"));
            case "get_k_index": return kIndex();
            case "get_avg_sysdia": return average(num(p.get("data_id")));
            case "get_actualdate": {
                String t = p.get("table_name");
                if (u == null || !TABLES.containsKey(t)) return resultdata(List.of());
                return resultdata(List.of(obj("actual_date", String.valueOf(u.stamps.getOrDefault(t, 0L)),
                        "cnt", String.valueOf(u.rows.getOrDefault(t, List.of()).size()))));
            }
            case "set_actualdate": {
                String t = p.get("table_name");
                Long date = num(p.get("date"));
                if (u == null || !TABLES.containsKey(t) || date == null) return "ERROR";
                u.stamps.put(t, date);
                return "OK";
            }
            case "do_actions": return doAction(u, p);
        }
        String t = cmd.length() > 4 ? cmd.substring(4) : "";
        if (cmd.startsWith("get_") && TABLES.containsKey(t)) return rowsAfter(u, t, num(p.get("date")));
        if (cmd.startsWith("put_") && TABLES.containsKey(t)) return put(u, t, p);
        return null;
    }

    private String register(String mail, String code) {
        mail = mail.trim();
        if (!MAIL.matcher(mail).matches()) return userReply(-100);
        if (findByMail(mail) != null) return userReply(-120);
        long id = nextUserId++;
        users.put(id, new User(mail, code));
        return userReply(id);
    }

    /** Known mail and matching code: the id; a wrong code or an unknown mail: -2 (LoginUser's
     *  login_error, "wrong address or password"). -1 is the app's own offline marker, never sent. */
    private String login(String mail, String code) {
        Long id = findByMail(mail.trim());
        return userReply(id != null && users.get(id).code.equalsIgnoreCase(code) ? id : -2);
    }

    /** Mails are compared ignoring case. */
    private Long findByMail(String mail) {
        for (Map.Entry<Long, User> e : users.entrySet())
            if (e.getValue().mail.equalsIgnoreCase(mail)) return e.getKey();
        return null;
    }

    private static String userReply(long id) {
        return resultdata(List.of(obj("user_id", String.valueOf(id))));
    }

    private String rowsAfter(User u, String table, Long date) {
        if (date == null) return "ERROR";
        List<String> out = new ArrayList<>();
        if (u != null) {
            int key = TABLES.get(table).syncKey();
            for (String[] row : u.rows.getOrDefault(table, List.of())) {
                Long k = num(row[key]);
                if (k != null && k > date) out.add(rowJson(row));
            }
        }
        return resultdata(out);
    }

    /** Stores value1..valueN (a missing value is stored as ""). pretags: added unless the same
     *  row is held; other tables: replaces the row with the same value1. */
    private String put(User u, String table, Map<String, String> p) {
        Table t = TABLES.get(table);
        String[] row = new String[t.columns()];
        for (int i = 0; i < row.length; i++) row[i] = p.getOrDefault("value" + (i + 1), "");
        if (u == null || num(row[t.syncKey()]) == null || num(row[0]) == null) return "ERROR";
        List<String[]> rows = u.rows.computeIfAbsent(table, k -> new ArrayList<>());
        if (table.equals("pretags")) {
            if (rows.stream().noneMatch(r -> Arrays.equals(r, row))) rows.add(row);
            return "OK";
        }
        for (int i = 0; i < rows.size(); i++) {
            if (num(rows.get(i)[0]).equals(num(row[0]))) { rows.set(i, row); return "OK"; }
        }
        rows.add(row);
        return "OK";
    }

    /** "delete" only (the only action the app queues): value3 = id (value1 of the row), or -1
     *  to delete by text value4 in the table's text column (pretags: tag_value). */
    private String doAction(User u, Map<String, String> p) {
        Table t = TABLES.get(p.getOrDefault("value2", ""));
        Long id = num(p.get("value3"));
        if (u == null || t == null || id == null || !"delete".equals(p.get("value1"))) return "ERROR";
        List<String[]> rows = u.rows.getOrDefault(p.get("value2"), new ArrayList<>());
        if (id != -1) {
            rows.removeIf(r -> id.equals(num(r[0])));
        } else if (t.textCol() >= 0) {
            String text = p.getOrDefault("value4", "");
            rows.removeIf(r -> r[t.textCol()].equals(text));
        } else {
            return "ERROR";
        }
        return "OK";
    }

    /** Rounded means over every user's predata rows; pulse -1 (none) is left out. data_id is a
     *  reading's time in seconds (the app uses the reading time as its id), so a positive
     *  data_id bounds the readings to those with data_id <= it; 0 (the app's default) = all. */
    private String average(Long bound) {
        long sys = 0, dia = 0, pulse = 0, n = 0, np = 0;
        for (User u : users.values()) {
            for (String[] r : u.rows.getOrDefault("predata", List.of())) {
                Long id = num(r[0]), s = num(r[3]), d = num(r[4]), pl = num(r[5]);
                if (s == null || d == null) continue;
                if (bound != null && bound > 0 && id > bound) continue;
                sys += s; dia += d; n++;
                if (pl != null && pl >= 0) { pulse += pl; np++; }
            }
        }
        if (n == 0) return "NODATA";
        return resultdata(List.of(obj("d1", String.valueOf(Math.round((double) sys / n)),
                "d2", String.valueOf(Math.round((double) dia / n)),
                "d3", String.valueOf(np == 0 ? 0 : Math.round((double) pulse / np)))));
    }

    private String weather(String latText, String lonText) {
        double lat, lon;
        try {
            lat = Double.parseDouble(latText.trim());
            lon = Double.parseDouble(lonText.trim());
        } catch (RuntimeException e) { // missing or not a number
            return "NODATA";
        }
        Place best = null;
        double bestDist = Double.MAX_VALUE;
        for (Place pl : places) {
            double dLat = Math.abs(pl.lat() - lat), dLon = Math.abs(pl.lon() - lon);
            if (dLat <= PLACE_TOLERANCE && dLon <= PLACE_TOLERANCE && dLat * dLat + dLon * dLon < bestDist) {
                best = pl;
                bestDist = dLat * dLat + dLon * dLon;
            }
        }
        if (best == null) return "NODATA";
        Map<String, String> v = best.values();
        StringBuilder sb = new StringBuilder("{\"main\":").append(obj("temp", v.get("temp"), "humidity", v.get("humidity"),
                "pressure", v.get("pressure"), "sea_level", v.get("sea_level")));
        sb.append(",\"wind\":").append(v.containsKey("gust") ? obj("speed", v.get("wind"), "gust", v.get("gust")) : obj("speed", v.get("wind")));
        if (v.containsKey("rain1h")) sb.append(",\"rain\":").append(obj("1h", v.get("rain1h")));
        return sb.append(",\"clouds\":").append(obj("all", v.get("clouds"))).append('}').toString();
    }

    private String kIndex() {
        if (kpSeries.isEmpty()) return "NODATA";
        List<String> out = new ArrayList<>();
        for (String[] kp : kpSeries) out.add(obj("kp_index", kp[0], "estimated_kp", kp[1]));
        return "[" + String.join(",", out) + "]";
    }

    // ---- Data file (format described in stubs/weather.txt) ----

    private void loadData(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).replaceFirst("#.*", "").trim();
            if (line.isEmpty()) continue;
            String[] f = line.split("\\s+");
            try {
                if (f[0].equals("place") && f.length >= 3) {
                    Map<String, String> values = new HashMap<>();
                    for (int j = 3; j < f.length; j++) {
                        String[] kv = f[j].split("=", 2);
                        if (kv.length != 2 || !(WEATHER_REQUIRED.contains(kv[0]) || WEATHER_OPTIONAL.contains(kv[0])))
                            throw new IllegalArgumentException("unknown field " + f[j]);
                        Double.parseDouble(kv[1]);
                        values.put(kv[0], kv[1]);
                    }
                    if (!values.keySet().containsAll(WEATHER_REQUIRED))
                        throw new IllegalArgumentException("needs " + WEATHER_REQUIRED);
                    places.add(new Place(Double.parseDouble(f[1]), Double.parseDouble(f[2]), values));
                } else if (f[0].equals("kp") && f.length == 3) {
                    Double.parseDouble(f[1]);
                    Double.parseDouble(f[2]);
                    kpSeries.add(new String[] {f[1], f[2]});
                } else {
                    throw new IllegalArgumentException("not a place or kp line");
                }
            } catch (IllegalArgumentException e) { // includes NumberFormatException
                throw new IOException(file + ":" + (i + 1) + ": " + e.getMessage());
            }
        }
    }

    // ---- JSON (every value a string) ----

    private static String resultdata(List<String> objects) {
        return "{\"resultdata\":[" + String.join(",", objects) + "]}";
    }

    private static String rowJson(String[] row) {
        String[] kv = new String[row.length * 2];
        for (int i = 0; i < row.length; i++) { kv[2 * i] = "value" + (i + 1); kv[2 * i + 1] = row[i]; }
        return obj(kv);
    }

    private static String obj(String... keysAndValues) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (i > 0) sb.append(',');
            quote(sb, keysAndValues[i]).append(':');
            quote(sb, keysAndValues[i + 1]);
        }
        return sb.append('}').toString();
    }

    private static StringBuilder quote(StringBuilder sb, String s) {
        sb.append('"');
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"');
    }

    /** The integer value of s, or null when s is missing or not an integer. */
    private static Long num(String s) {
        try {
            return s == null ? null : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
