/*
 * Stand-in for the app's order server (a PHP server that can't be had here). A small HTTP server on
 * 127.0.0.1 that serves the endpoints the app calls, computing every answer from the data it keeps
 * in memory: stubs/seed.json (and the photos in stubs/sba/) at start, then what the app sends.
 * Start it with OrderServer.start(port, seed) or `main <port> [seed]`; port 0 takes a free one.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class OrderServer implements HttpHandler {
    private final HttpServer http;
    private final String seed;
    private JsonArray users, dist, stock, ret, people, orders, posts;
    private final Map<String, byte[]> files = new HashMap<>();

    private OrderServer(int port, String seed) throws IOException {
        this.seed = seed;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    public static OrderServer start(int port, String seed) throws IOException {
        return new OrderServer(port, seed);
    }

    public static void main(String[] args) throws IOException {
        OrderServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/seed.json");
        System.out.println("Order server stand-in on http://127.0.0.1:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Drops what the app sent and loads the seed again. */
    public synchronized void reset() throws IOException {
        JsonObject s = JsonParser.parseString(new String(Files.readAllBytes(new File(seed).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        users = s.getAsJsonArray("users");
        dist = s.getAsJsonArray("dist");
        stock = s.getAsJsonArray("stock");
        ret = s.getAsJsonArray("ret");
        people = s.getAsJsonArray("people");
        orders = new JsonArray();
        posts = new JsonArray();
        LocalDate today = LocalDate.now();
        for (JsonElement e : s.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            int day = o.remove("day").getAsInt();
            YearMonth month = YearMonth.from(today).minusMonths(o.remove("months_ago").getAsInt());
            o.addProperty("date", (day == 0 ? today : month.atDay(Math.min(day, month.lengthOfMonth()))).toString());
            orders.add(o);
        }
        files.clear();
        File[] photos = new File(new File(seed).getParentFile(), "sba").listFiles();
        for (File f : photos == null ? new File[0] : photos) {
            files.put(f.getName(), Files.readAllBytes(f.toPath()));
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> uploads = new LinkedHashMap<>();
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), q, uploads);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            q.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        byte[] answer;
        String contentType = "text/plain; charset=utf-8";
        synchronized (this) {
            if (path.startsWith("order/new/sba/")) {
                answer = files.get(path.substring("order/new/sba/".length()));
                contentType = "image/jpeg";
            } else {
                String text = answer(path, q, uploads);
                answer = text == null ? null : text.getBytes(StandardCharsets.UTF_8);
            }
        }
        if (answer == null) {
            answer = "Not found".getBytes(StandardCharsets.UTF_8);
            contentType = "text/plain; charset=utf-8";
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(404, answer.length);
        } else {
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(200, answer.length);
        }
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    private String answer(String path, Map<String, String> q, Map<String, byte[]> uploads) {
        switch (path) {
            case "order/new/offline_login.php":
                return login(q.get("name"), q.get("password")).toString();
            case "order/month_summary.php":
                return lines(q.get("country"), "dist", line -> line.get("u_id").getAsString().equals(q.get("user")) && thisMonth(line)).toString();
            case "order/day_order.php":
                return lines(q.get("country"), "ret", line -> line.get("u_id").getAsString().equals(q.get("user")) && today(line)
                        && distOf(line).equals(q.get("dist_id"))).toString();
            case "order/new/people.php": {
                JsonArray out = new JsonArray();
                for (JsonObject p : each(people)) {
                    if (p.get("r_id").getAsString().equals(q.get("r_id"))) out.add(p);
                }
                return out.toString();
            }
            case "order/new/add_retailer.php":
            case "order/new/new_retailer_sba.php":
                ret.add(retailer(new JsonObject(), nextId(), q, uploads));
                return "Success";
            case "order/new/update_retailer.php":
            case "order/new/update_retailer_sba.php": {
                JsonObject r = find(ret, "id", q.get("id"));
                if (r == null) return "Failed";
                retailer(r, q.get("id"), q, uploads);
                return "Success";
            }
            case "order/delete_retailer.php": {
                JsonObject r = find(ret, "id", q.get("id"));
                if (r == null) return "Failed";
                ret.remove(r);
                return "Success";
            }
            case "order/new/post.php":
                post(q);
                return "Success";
            case "order/new/upload_image.php":
                for (Map.Entry<String, byte[]> f : uploads.entrySet()) {
                    files.put(q.containsKey("name") ? q.get("name") : f.getKey(), f.getValue());
                }
                JsonObject result = new JsonObject();
                result.addProperty("success", uploads.isEmpty() ? "0" : "1");
                return result.toString();
            default:
                return null;
        }
    }

    private JsonObject login(String name, String password) {
        JsonObject user = null;
        for (JsonObject u : each(users)) {
            if (u.get("username").getAsString().equals(name) && u.get("password").getAsString().equals(password)) user = u;
        }
        JsonObject o = new JsonObject();
        JsonArray login = new JsonArray();
        String id = "", country = "";
        if (user != null) {
            id = user.get("id").getAsString();
            country = user.get("country").getAsString();
            JsonObject l = new JsonObject();
            for (String k : new String[]{"id", "name", "country", "username", "type"}) l.add(k, user.get(k));
            login.add(l);
        }
        final String uid = id;
        o.add("login", login);
        o.addProperty("date", LocalDate.now().toString());
        o.add("dist", dist);
        JsonArray distDay = new JsonArray();
        for (JsonObject d : each(dist)) {
            String did = d.get("id").getAsString();
            if (!select(line -> line.get("u_id").getAsString().equals(uid) && today(line) && distOf(line).equals(did)).isEmpty()) {
                JsonObject dd = new JsonObject();
                dd.addProperty("d_id", did);
                dd.addProperty("d_name", d.get("name").getAsString());
                distDay.add(dd);
            }
        }
        o.add("dist_day", distDay);
        o.add("stock", stock);
        o.add("ret", ret);
        JsonArray month = new JsonArray();
        for (JsonObject line : select(line -> line.get("u_id").getAsString().equals(uid) && thisMonth(line))) {
            JsonObject m = new JsonObject();
            m.addProperty("date", line.get("date").getAsString().replace('-', '/'));
            m.addProperty("r_name", name(ret, line.get("r_id").getAsString()));
            m.add("quantity", line.get("quantity"));
            m.addProperty(country, price(line, country));
            month.add(m);
        }
        o.add("month", month);
        Map<String, JsonObject> avg = new LinkedHashMap<>();
        for (JsonObject line : select(this::lastThreeMonths)) {
            JsonObject p = find(stock, "id", line.get("p_id").getAsString());
            JsonObject a = avg.computeIfAbsent(distOf(line) + "/" + p.get("name").getAsString(), k -> {
                JsonObject n = new JsonObject();
                n.addProperty("d_id", distOf(line));
                n.add("p_name", p.get("name"));
                n.addProperty("quantity", 0);
                return n;
            });
            a.addProperty("quantity", a.get("quantity").getAsInt() + line.get("quantity").getAsInt());
        }
        o.add("month_dist_sales_AVG", array(avg));
        YearMonth last = YearMonth.now().minusMonths(1);
        o.add("month_retailer_sales", retailerSales(country, line -> YearMonth.from(date(line)).equals(last)));
        o.add("month_retailer_sales_3", retailerSales(country, this::lastThreeMonths));
        o.add("month_retailer_sales_current", retailerSales(country, this::thisMonth));
        JsonArray monthRetailer = new JsonArray(), notOrdered = new JsonArray();
        for (JsonObject r : each(ret)) {
            String rid = r.get("id").getAsString();
            if (!select(line -> line.get("r_id").getAsString().equals(rid) && thisMonth(line)).isEmpty()) {
                JsonObject m = new JsonObject();
                m.addProperty("r_id", rid);
                monthRetailer.add(m);
            }
            if (select(line -> line.get("r_id").getAsString().equals(rid) && lastThreeMonths(line)).isEmpty()) {
                JsonObject n = new JsonObject();
                n.addProperty("id", rid);
                notOrdered.add(n);
            }
        }
        o.add("month_retailer", monthRetailer);
        o.add("retailer_not_order", notOrdered);
        return o;
    }

    /** Order lines as the summaries read them, in the order they were taken. */
    private JsonArray lines(String country, String by, Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        for (JsonObject line : select(which)) {
            String key = by.equals("dist") ? name(dist, distOf(line)) : name(ret, line.get("r_id").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("r_name", key);
            row.add("p_name", find(stock, "id", line.get("p_id").getAsString()).get("name"));
            row.add("quantity", line.get("quantity"));
            row.addProperty(country, price(line, country));
            out.add(row);
        }
        return out;
    }

    private JsonArray retailerSales(String country, Predicate<JsonObject> which) {
        Map<String, JsonObject> sales = new LinkedHashMap<>();
        for (JsonObject line : select(which)) {
            JsonObject s = sales.computeIfAbsent(line.get("r_id").getAsString() + "/" + line.get("p_id").getAsString(), k -> {
                JsonObject n = new JsonObject();
                n.add("r_id", line.get("r_id"));
                n.add("p_name", find(stock, "id", line.get("p_id").getAsString()).get("name"));
                n.addProperty("price", price(line, country));
                n.addProperty("quantity", 0);
                return n;
            });
            int quantity = s.get("quantity").getAsInt() + line.get("quantity").getAsInt();
            s.addProperty("quantity", quantity);
            s.addProperty("total", new BigDecimal(s.get("price").getAsString()).multiply(new BigDecimal(quantity)).toPlainString());
        }
        return array(sales);
    }

    private JsonObject retailer(JsonObject r, String id, Map<String, String> q, Map<String, byte[]> uploads) {
        r.addProperty("id", id);
        String[][] keys = {{"name", "name"}, {"mobno", "mob"}, {"address", "address"}, {"email", "email"}, {"d_id", "dist"},
                {"accno", "accno"}, {"bankname", "bankname"}, {"ifsc", "ifsc"}, {"aadhar", "aadhar"}, {"photo", "photo"},
                {"city", "city"}, {"district", "district"}, {"state", "state"}, {"pincode", "pincode"}};
        for (String[] k : keys) r.addProperty(k[0], q.getOrDefault(k[1], ""));
        r.addProperty("sba", q.getOrDefault("sba", "0"));
        files.putAll(uploads);
        return r;
    }

    /** Stores the day's work the app sends: orders (their lines lower the stock), activation, contacts. */
    private void post(Map<String, String> q) {
        String today = LocalDate.now().toString();
        for (JsonObject order : each(parse(q.get("order")))) {
            posts.add(order);
            for (JsonObject p : each(order.getAsJsonArray("product_hands"))) {
                String quant = p.has("quant") ? p.get("quant").getAsString() : "";
                if (quant.isEmpty() || Integer.parseInt(quant) == 0) continue;
                JsonObject line = new JsonObject();
                line.add("u_id", order.get("uid"));
                line.add("r_id", order.get("rid"));
                line.add("p_id", p.get("id"));
                line.addProperty("quantity", quant);
                line.addProperty("date", today);
                orders.add(line);
                JsonObject s = find(stock, "id", p.get("id").getAsString());
                s.addProperty("quantity", String.valueOf(s.get("quantity").getAsInt() - Integer.parseInt(quant)));
            }
        }
        String activation = q.getOrDefault("activation", "");
        if (activation.trim().length() > 0) posts.add(JsonParser.parseString(activation));
        for (JsonObject p : each(parse(q.get("people")))) {
            JsonObject c = new JsonObject();
            c.add("r_id", p.get("r_id"));
            c.add("name", p.get("name"));
            c.add("mob", p.get("mob"));
            c.add("designation", p.get("designation"));
            c.addProperty("type_contact", p.has("type") ? p.get("type").getAsString() : "");
            c.add("comment", p.get("info"));
            people.add(c);
        }
    }

    private List<JsonObject> select(Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject line : each(orders)) {
            if (which.test(line)) out.add(line);
        }
        return out;
    }

    private static LocalDate date(JsonObject line) {
        return LocalDate.parse(line.get("date").getAsString());
    }

    private boolean today(JsonObject line) {
        return date(line).equals(LocalDate.now());
    }

    private boolean thisMonth(JsonObject line) {
        return YearMonth.from(date(line)).equals(YearMonth.now());
    }

    /** This month and the two before it. */
    private boolean lastThreeMonths(JsonObject line) {
        return !YearMonth.from(date(line)).isBefore(YearMonth.now().minusMonths(2));
    }

    private String distOf(JsonObject line) {
        return find(stock, "id", line.get("p_id").getAsString()).get("d_id").getAsString();
    }

    private String price(JsonObject line, String country) {
        JsonObject s = find(stock, "id", line.get("p_id").getAsString());
        return s.has(country) ? s.get(country).getAsString() : "0";
    }

    private String nextId() {
        int max = 0;
        for (JsonObject r : each(ret)) max = Math.max(max, r.get("id").getAsInt());
        return String.valueOf(max + 1);
    }

    private static String name(JsonArray a, String id) {
        JsonObject o = find(a, "id", id);
        return o == null ? "" : o.get("name").getAsString();
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        for (JsonObject o : each(a)) {
            if (o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    private static List<JsonObject> each(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonArray array(Map<String, JsonObject> m) {
        JsonArray out = new JsonArray();
        for (JsonObject o : m.values()) out.add(o);
        return out;
    }

    private static JsonArray parse(String json) {
        return json == null || json.trim().isEmpty() ? new JsonArray() : JsonParser.parseString(json).getAsJsonArray();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> out = new HashMap<>();
        if (text == null) return out;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                out.put(k, v);
            }
        }
        return out;
    }

    /** Splits a multipart/form-data body: text parts into fields, file parts into files by file name. */
    private static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> at = new ArrayList<>();
        for (int i = 0; i + delimiter.length <= body.length; i++) {
            int j = 0;
            while (j < delimiter.length && body[i + j] == delimiter[j]) j++;
            if (j == delimiter.length) at.add(i);
        }
        for (int k = 0; k + 1 < at.size(); k++) {
            int start = at.get(k) + delimiter.length + 2, end = at.get(k + 1) - 2;
            String part = new String(body, start, Math.max(0, end - start), StandardCharsets.ISO_8859_1);
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String name = headers.replaceAll("(?s).*[^e]name=\"([^\"]*)\".*", "$1");
            byte[] data = new byte[end - start - split - 4];
            System.arraycopy(body, start + split + 4, data, 0, data.length);
            if (headers.contains("filename=\"")) {
                files.put(headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), data);
            } else {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
