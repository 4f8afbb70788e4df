// Stand-in for the app's backend web service (…/Service1.svc/<Operation>) and for the outside
// weather service, which can't be reached here: a small HTTPS server that answers every
// operation of shared/backend-api.md from stubs/backend/data.json and keeps what the app stores
// (farmers, preferences, feedback) in memory. Each OTP it issues is printed with its mobile
// number, standing in for the SMS that the real service sends. Rates in the data file are kept per day
// before today, so the data is current on whatever day it runs.
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    static final int DAYS = 3;
    final JsonObject data;
    final SecureRandom random = new SecureRandom();
    final Map<String, JsonObject> farmersByMobile = new LinkedHashMap<>();
    final Map<String, JsonObject> preferences = new LinkedHashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    int nextKisaanId = 1001;

    BackendServer(JsonObject data) {
        this.data = data;
    }

    /** Arguments: key store (PKCS12, password changeit), data file, port. */
    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer(JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8)).getAsJsonObject());
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[2])), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl(args[0])));
        server.createContext("/", backend::handle);
        server.start();
        System.out.println("backend replacement listening on 127.0.0.1:" + args[2]);
    }

    /** The TLS context that serves the key store's key (PKCS12, password changeit). */
    public static SSLContext ssl(String keyStore) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream(keyStore), "changeit".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    void handle(HttpExchange exchange) throws java.io.IOException {
        int status = 200;
        JsonElement answer;
        try {
            JsonObject body = "POST".equals(exchange.getRequestMethod())
                    ? JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject()
                    : null;
            answer = answer(exchange.getRequestHeaders().getFirst("Host"), exchange.getRequestURI(), body);
            if (answer == null) {
                status = 404;
                answer = new JsonObject();
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = new JsonObject();
        }
        byte[] bytes = new GsonBuilder().serializeNulls().create().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    synchronized JsonElement answer(String host, URI uri, JsonObject body) {
        if (host != null && host.startsWith("api.weather.example")) {
            return weather(uri.getQuery());
        }
        String[] path = uri.getPath().split("/");
        if (path.length < 3 || !path[1].equalsIgnoreCase("Service1.svc")) {
            return null;
        }
        String op = path[2];
        String arg = path.length > 3 ? path[3] : "";
        JsonElement result;
        switch (op) {
            case "DailyThokBhav": result = dailyThokBhav(); break;
            case "GetProductList": result = data.get("products"); break;
            case "GetDistrict": result = districts(); break;
            case "KisanAuthentication": result = str(farmersByMobile.containsKey(arg) ? kisaanId(farmersByMobile.get(arg)) : ""); break;
            case "GetOTPForRegistration": result = str(otp(body.get("Mobileno").getAsString())); break;
            case "InsertKisaanDetails": result = insertKisaan(body.getAsJsonArray("objKisaan").get(0).getAsJsonObject()); break;
            case "GetKisaandetailsWithOTP": result = kisaanWithOtp(body.get("Mobileno").getAsString()); break;
            case "GetKisaandetails": result = kisaanDetails(arg); break;
            case "InsertUpdatePrefrences": result = str(updatePreferences(body)); break;
            case "GetKisaanMandiPrefrence": result = mandiPreferences(arg); break;
            case "GetProductPrice": result = productPrice(body.getAsJsonObject("ct")); break;
            case "GetProductPriceMandi": result = productPriceMandi(body.getAsJsonObject("ct")); break;
            case "InsertFeedback":
                feedback.add(body.getAsJsonObject("feedback"));
                JsonObject entry = new JsonObject();
                entry.addProperty("InsertFeedbackEntryResult", "Success");
                return entry;
            default: return null;
        }
        JsonObject reply = new JsonObject();
        reply.add(op + "Result", result);
        return reply;
    }

    static JsonElement str(String value) {
        return value == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(value);
    }

    static String kisaanId(JsonObject farmer) {
        return farmer.get("KisaanId").getAsString();
    }

    String otp(String mobile) {
        String otp = String.format(Locale.US, "%04d", random.nextInt(10000));
        System.out.println("SMS to " + mobile + ": OTP " + otp);
        return otp;
    }

    /** The date of a day before today, as the app sends it. */
    static String date(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime());
    }

    static int daysAgo(String bhavDate) {
        for (int d = 0; d < DAYS; d++) {
            if (date(d).equals(bhavDate)) {
                return d;
            }
        }
        return -1;
    }

    /** [ThokBhav, PhutkarBhav] of a sub-product at a centre that day, or null when none is known. */
    JsonArray rate(String productCode, String centerId, int daysAgo) {
        JsonObject byCentre = data.getAsJsonObject("rates").getAsJsonObject(productCode);
        if (daysAgo < 0 || byCentre == null || !byCentre.has(centerId)) {
            return null;
        }
        JsonElement row = byCentre.getAsJsonArray(centerId).get(daysAgo);
        return row.isJsonNull() ? null : row.getAsJsonArray();
    }

    JsonArray districts() {
        JsonArray list = new JsonArray();
        for (JsonElement d : data.getAsJsonArray("districts")) {
            JsonObject district = d.getAsJsonObject().deepCopy();
            JsonArray centres = new JsonArray();
            for (JsonElement c : district.getAsJsonArray("centres")) {
                JsonObject centre = new JsonObject();
                centre.add("CenterID", c.getAsJsonObject().get("CenterID"));
                centre.add("CenterName", c.getAsJsonObject().get("CenterName"));
                centre.add("CentreCode", c.getAsJsonObject().get("CentreCode"));
                centre.add("DistrictCode", district.get("DistrictCode"));
                centre.addProperty("Product_Entry", "");
                centre.add("UID", c.getAsJsonObject().get("UID"));
                centres.add(centre);
            }
            district.remove("centres");
            district.add("CenterMasters", centres);
            list.add(district);
        }
        return list;
    }

    JsonObject product(String productCode) {
        for (JsonElement p : data.getAsJsonArray("products")) {
            for (JsonElement s : p.getAsJsonObject().getAsJsonArray("ProductLists")) {
                if (s.getAsJsonObject().get("ProductCode").getAsString().equalsIgnoreCase(productCode)) {
                    JsonObject sub = s.getAsJsonObject().deepCopy();
                    sub.add("MainProductName", p.getAsJsonObject().get("MainProductName"));
                    return sub;
                }
            }
        }
        return null;
    }

    /** Mean of the centres' wholesale (column 0) or retail (column 1) rates that day. */
    Double mean(String productCode, List<JsonObject> centres, int daysAgo, int column) {
        double sum = 0;
        int n = 0;
        for (JsonObject centre : centres) {
            JsonArray rate = rate(productCode, centre.get("CenterID").getAsString(), daysAgo);
            if (rate != null && !rate.get(column).isJsonNull()) {
                sum += rate.get(column).getAsDouble();
                n++;
            }
        }
        return n == 0 ? null : sum / n;
    }

    List<JsonObject> centres(String districtCode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement d : data.getAsJsonArray("districts")) {
            if (districtCode == null || d.getAsJsonObject().get("DistrictCode").getAsString().equalsIgnoreCase(districtCode)) {
                for (JsonElement c : d.getAsJsonObject().getAsJsonArray("centres")) {
                    JsonObject centre = c.getAsJsonObject().deepCopy();
                    centre.add("DistrictCode", d.getAsJsonObject().get("DistrictCode"));
                    centre.add("DistrictName", d.getAsJsonObject().get("DistrictName"));
                    list.add(centre);
                }
            }
        }
        return list;
    }

    static String whole(Double value) {
        return value == null ? null : String.valueOf(Math.round(value));
    }

    JsonObject dailyThokBhav() {
        JsonObject result = new JsonObject();
        List<JsonObject> all = centres(null);
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("daily").entrySet()) {
            String code = e.getValue().getAsString();
            Double today = mean(code, all, 0, 0);
            Double yesterday = mean(code, all, 1, 0);
            result.addProperty(e.getKey() + "Name", product(code).get("MainProductName").getAsString());
            result.addProperty(e.getKey() + "Aaj", today == null ? "-" : whole(today));
            result.addProperty(e.getKey() + "Kal", yesterday == null ? "-" : whole(yesterday));
            result.addProperty(e.getKey() + "GhataBada", today == null || yesterday == null ? "0"
                    : String.format(Locale.US, "%.2f", (today - yesterday) * 100 / yesterday));
        }
        return result;
    }

    JsonObject priceRow(JsonObject district, JsonObject product, List<JsonObject> centres, int daysAgo) {
        String code = product.get("ProductCode").getAsString();
        JsonObject row = new JsonObject();
        for (String key : new String[]{"DistrictCode", "DistrictID", "DistrictName", "DivisionID"}) {
            row.add(key, district.get(key));
        }
        row.add("ProductName", product.get("ProductName"));
        row.addProperty("Productcode", code);
        row.add("ThokBhav", str(whole(mean(code, centres, daysAgo, 0))));
        row.add("PhutkarBhav", str(whole(mean(code, centres, daysAgo, 1))));
        JsonArray centreRows = new JsonArray();
        for (JsonObject centre : centres) {
            JsonArray rate = rate(code, centre.get("CenterID").getAsString(), daysAgo);
            if (rate == null) {
                continue;
            }
            JsonObject c = new JsonObject();
            for (String key : new String[]{"CenterID", "CenterName", "CentreCode", "DistrictCode", "UID", "Latitude", "Longitude"}) {
                c.add(key, centre.get(key));
            }
            c.add("ProductName", product.get("ProductName"));
            c.addProperty("Productcode", code);
            c.add("ThokBhav", rate.get(0));
            c.add("PhutkarBhav", rate.get(1));
            centreRows.add(c);
        }
        row.add("CenterBhavs", centreRows);
        return centreRows.size() == 0 ? null : row;
    }

    JsonArray productPrice(JsonObject ct) {
        JsonArray rows = new JsonArray();
        JsonObject product = product(ct.get("Productcode").getAsString());
        int daysAgo = daysAgo(ct.get("BhavDate").getAsString());
        for (JsonElement d : data.getAsJsonArray("districts")) {
            JsonObject district = d.getAsJsonObject();
            JsonObject row = product == null ? null
                    : priceRow(district, product, centres(district.get("DistrictCode").getAsString()), daysAgo);
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    JsonArray productPriceMandi(JsonObject ct) {
        JsonArray rows = new JsonArray();
        String districtCode = ct.get("DistrictCode").getAsString();
        int daysAgo = daysAgo(ct.get("BhavDate").getAsString());
        for (JsonElement d : data.getAsJsonArray("districts")) {
            JsonObject district = d.getAsJsonObject();
            if (!district.get("DistrictCode").getAsString().equalsIgnoreCase(districtCode)) {
                continue;
            }
            for (JsonElement p : data.getAsJsonArray("products")) {
                if (!p.getAsJsonObject().get("MainProductCode").getAsString().equalsIgnoreCase(ct.get("SpeciesGroup").getAsString())) {
                    continue;
                }
                for (JsonElement sub : p.getAsJsonObject().getAsJsonArray("ProductLists")) {
                    JsonObject row = priceRow(district, sub.getAsJsonObject(), centres(districtCode), daysAgo);
                    if (row != null) {
                        rows.add(row);
                    }
                }
            }
        }
        return rows;
    }

    JsonObject insertKisaan(JsonObject kisaan) {
        String mobile = kisaan.get("Mobile").getAsString();
        JsonObject farmer = farmersByMobile.get(mobile);
        if (farmer == null) {
            farmer = new JsonObject();
            String district = kisaan.get("District").getAsString();
            String districtName = "";
            for (JsonElement d : data.getAsJsonArray("districts")) {
                if (d.getAsJsonObject().get("DistrictCode").getAsString().equals(district)) {
                    districtName = d.getAsJsonObject().get("DistrictName").getAsString();
                }
            }
            farmer.addProperty("DeviceId", text(kisaan, "DeviceId"));
            farmer.addProperty("District", district);
            farmer.addProperty("DistrictName", districtName);
            farmer.addProperty("FcmToken", text(kisaan, "FcmToken"));
            farmer.addProperty("IsSendNotification", text(kisaan, "IsSendNotification"));
            farmer.addProperty("IsSendSMS", text(kisaan, "IsSendSMS"));
            farmer.addProperty("KisaanId", String.valueOf(nextKisaanId++));
            farmer.addProperty("Mobile", mobile);
            farmer.addProperty("Name", text(kisaan, "Name"));
            farmersByMobile.put(mobile, farmer);
        }
        JsonObject result = new JsonObject();
        result.addProperty("Message", "Success");
        result.add("KisaanId", farmer.get("KisaanId"));
        return result;
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    JsonObject farmerById(String kisaanId) {
        for (JsonObject farmer : farmersByMobile.values()) {
            if (kisaanId(farmer).equals(kisaanId)) {
                return farmer;
            }
        }
        return null;
    }

    JsonArray kisaanWithOtp(String mobile) {
        JsonArray list = new JsonArray();
        JsonObject farmer = farmersByMobile.get(mobile);
        if (farmer != null) {
            JsonObject withOtp = farmer.deepCopy();
            withOtp.addProperty("OTP", otp(mobile));
            list.add(withOtp);
        }
        return list;
    }

    JsonArray kisaanDetails(String kisaanId) {
        JsonArray list = new JsonArray();
        JsonObject farmer = farmerById(kisaanId);
        if (farmer != null) {
            list.add(farmer);
        }
        return list;
    }

    /** Replaces the farmer's preferred mandis and product. */
    String updatePreferences(JsonObject body) {
        String kisaanId = text(body, "KissanId");
        if (farmerById(kisaanId) == null) {
            return "Failed";
        }
        preferences.put(kisaanId, body);
        return "Success";
    }

    JsonArray mandiPreferences(String kisaanId) {
        JsonArray rows = new JsonArray();
        JsonObject pref = preferences.get(kisaanId);
        JsonObject product = pref == null ? null : product(text(pref, "ProductCode"));
        if (product == null) {
            return rows;
        }
        String code = product.get("ProductCode").getAsString();
        List<JsonObject> all = centres(null);
        for (JsonElement m : pref.getAsJsonArray("objKisaan")) {
            String mandiId = m.getAsJsonObject().get("MandiId").getAsString();
            for (JsonObject centre : all) {
                if (!centre.get("CenterID").getAsString().equals(mandiId)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("Bhav", JsonNull.INSTANCE);
                row.add("BhavDate", JsonNull.INSTANCE);
                for (int d = 0; d < DAYS; d++) {
                    JsonArray rate = rate(code, mandiId, d);
                    if (rate != null) {
                        row.add("Bhav", rate.get(0));
                        row.addProperty("BhavDate", date(d));
                        break;
                    }
                }
                row.add("DistrictName", centre.get("DistrictName"));
                row.add("MainProductID", product.get("MainProductID"));
                row.add("MainProductName", product.get("MainProductName"));
                row.addProperty("MandiId", mandiId);
                row.add("MandiName", centre.get("CenterName"));
                row.addProperty("ProductCode", code);
                row.add("ProductName", product.get("ProductName"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The weather of the nearest place within 50 km, or {"cod":"404"} when none is that near. */
    JsonObject weather(String query) {
        double lat = Double.NaN, lon = Double.NaN;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=");
            if (kv[0].equals("lat")) {
                lat = Double.parseDouble(kv[1]);
            } else if (kv[0].equals("lon")) {
                lon = Double.parseDouble(kv[1]);
            }
        }
        JsonObject nearest = null;
        double best = 50;
        for (JsonElement p : data.getAsJsonArray("places")) {
            JsonObject place = p.getAsJsonObject();
            double km = km(lat, lon, place.get("lat").getAsDouble(), place.get("lon").getAsDouble());
            if (km < best) {
                best = km;
                nearest = place;
            }
        }
        JsonObject answer = nearest == null ? new JsonObject() : nearest.deepCopy();
        answer.addProperty("cod", nearest == null ? "404" : "200");
        return answer;
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
