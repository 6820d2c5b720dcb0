/*
 * Stand-in for the recharge company's API server, which can't be had here.
 *
 * It answers the POST endpoints that the app's Util/EndPointInterface declares, and nothing
 * else, on a free loopback port, working from stubs/api-data.json: every request must carry the
 * sample user's session; a recharge checks operator, number, amount, balance and PIN, then debits
 * the prepaid wallet and records a transaction that the day book and the target then count. The
 * earlier transactions of the data are dated relative to the day the server starts. Operator
 * icons and banner images are not served (their URLs point at this server all the same).
 */
package stubapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public final class StubApiServer {
    /** The app asks the day book with this date format. */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);

    private final JsonObject data;
    private final JsonObject user;
    private final JsonObject wallet;
    private final LocalDate startDay;
    private final List<Transaction> transactions = new ArrayList<>();
    private final Map<String, Function<JsonObject, JsonObject>> endpoints = new LinkedHashMap<>();
    private final HttpServer server;
    private int nextTransactionId = 1;

    private static final class Transaction {
        String id;
        int oid;
        double amount;
        String status;
        LocalDate date;
        double commission;
    }

    private StubApiServer(JsonObject data) throws IOException {
        this.data = data;
        this.user = data.getAsJsonObject("user");
        this.wallet = data.getAsJsonObject("wallet");
        this.startDay = LocalDate.now();
        for (JsonElement e : data.getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject();
            record(t.get("oid").getAsInt(), t.get("amount").getAsDouble(),
                    t.get("status").getAsString(), startDay.minusDays(t.get("daysAgo").getAsLong()));
        }
        endpoints.put("/App/GetAppBanner", this::banners);
        endpoints.put("/App/GetBalance", this::balance);
        endpoints.put("/App/GetNumberList", this::numberList);
        endpoints.put("/App/GetWalletType", this::walletTypes);
        endpoints.put("/App/GetCompanyProfile", this::companyProfile);
        endpoints.put("/App/GetOpTypes", this::opTypes);
        endpoints.put("/App/GetNotifications", this::notifications);
        endpoints.put("/App/ReadNotifications", this::readNotifications);
        endpoints.put("/App/UserDaybook", this::dayBook);
        endpoints.put("/App/UserAchieveTarget", this::target);
        endpoints.put("/App/CallOnboarding", this::onboarding);
        endpoints.put("/App/GetNews", this::news);
        endpoints.put("/App/HLRLookup", this::hlrLookup);
        endpoints.put("/App/ROffer", this::rOffer);
        endpoints.put("/App/GetPlans", this::plans);
        endpoints.put("/App/GetIncentive", this::incentives);
        endpoints.put("/App/Recharge", this::recharge);
        endpoints.put("/App/GetBankAndPaymentMode", this::banks);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Loads stubs/api-data.json (or the file of the system property stub.data) and starts on a
     * free loopback port.
     */
    public static StubApiServer start() {
        Path file = Paths.get(System.getProperty("stub.data", "stubs/api-data.json"));
        try {
            String json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            return new StubApiServer(JsonParser.parseString(json).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException("stub API server: " + file.toAbsolutePath(), e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The sample user's login reply, as the app's login screen would store it.
     */
    public synchronized String loginResponseJson() {
        JsonObject login = new JsonObject();
        login.addProperty("statuscode", 1);
        login.addProperty("msg", "Login successful");
        JsonObject d = new JsonObject();
        for (String key : new String[]{"userID", "name", "roleID", "roleName", "loginTypeID", "mobileNo",
                "outletID", "sessionID", "session", "isTargetShow", "isROffer", "isDoubleFactor", "isDMTWithPipe"}) {
            d.add(key, user.get(key));
        }
        login.add("data", d);
        return login.toString();
    }

    /** The prepaid wallet now. */
    public synchronized double balance() {
        return wallet.get("balance").getAsDouble();
    }

    /** The transaction PIN asked when double factor is on. */
    public String pin() {
        return user.get("pin").getAsString();
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Function<JsonObject, JsonObject> endpoint = endpoints.get(exchange.getRequestURI().getPath());
            if (endpoint == null) {
                reply(exchange, 404, "");
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, "");
                return;
            }
            JsonObject request;
            try (InputStream in = exchange.getRequestBody()) {
                JsonElement body = JsonParser.parseString(readAll(in));
                request = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                reply(exchange, 400, "");
                return;
            }
            JsonObject answer;
            synchronized (this) {
                answer = hasSession(request) ? endpoint.apply(request)
                        : status(-1, "Session expired. Please login again.");
            }
            reply(exchange, 200, answer.toString());
        } finally {
            exchange.close();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            bytes.write(buffer, 0, n);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private boolean hasSession(JsonObject request) {
        return user.get("userID").getAsString().equals(text(request, "userID"))
                && user.get("sessionID").getAsString().equals(text(request, "sessionID"))
                && user.get("session").getAsString().equals(text(request, "session"));
    }

    // ---- endpoints ----

    private JsonObject banners(JsonObject request) {
        JsonArray banners = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject banner = new JsonObject();
            banner.add("id", e.getAsJsonObject().get("id"));
            banner.addProperty("resourceUrl", baseUrl() + e.getAsJsonObject().get("path").getAsString());
            banners.add(banner);
        }
        JsonObject answer = ok("Banners");
        answer.add("banners", banners);
        return answer;
    }

    private JsonObject balance(JsonObject request) {
        JsonObject balances = new JsonObject();
        for (Map.Entry<String, JsonElement> e : wallet.entrySet()) {
            if (e.getValue().getAsJsonPrimitive().isNumber())
                balances.addProperty(e.getKey(), money(e.getValue().getAsDouble()));
            else
                balances.add(e.getKey(), e.getValue());
        }
        JsonObject answer = ok("Balance");
        answer.add("balanceData", balances);
        return answer;
    }

    private JsonObject numberList(JsonObject request) {
        JsonArray operators = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("operators")) {
            JsonObject operator = e.getAsJsonObject().deepCopy();
            operator.remove("commission");
            operators.add(operator);
        }
        JsonObject list = new JsonObject();
        list.add("circles", data.get("circles").deepCopy());
        list.add("operators", operators);
        list.add("numSeries", data.get("numSeries").deepCopy());
        JsonObject answer = ok("Number list");
        answer.add("data", list);
        return answer;
    }

    private JsonObject walletTypes(JsonObject request) {
        JsonObject answer = ok("Wallet types");
        answer.add("walletTypes", data.get("walletTypes").deepCopy());
        return answer;
    }

    private JsonObject companyProfile(JsonObject request) {
        JsonObject answer = ok("Company profile");
        answer.add("companyProfile", data.get("companyProfile").deepCopy());
        return answer;
    }

    private JsonObject opTypes(JsonObject request) {
        JsonObject answer = ok("Services");
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("opTypeSettings").entrySet())
            answer.add(e.getKey(), e.getValue());
        JsonObject assigned = new JsonObject();
        assigned.add("assignedOpTypes", data.get("assignedOpTypes").deepCopy());
        answer.add("data", assigned);
        return answer;
    }

    private JsonObject notifications(JsonObject request) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("entryDate", startDay.minusDays(n.remove("daysAgo").getAsLong()).format(DAY));
            list.add(n);
        }
        JsonObject answer = ok("Notifications");
        answer.add("notifications", list);
        return answer;
    }

    private JsonObject readNotifications(JsonObject request) {
        List<Integer> ids = new ArrayList<>();
        if (request.has("ids") && request.get("ids").isJsonArray()) {
            for (JsonElement e : request.getAsJsonArray("ids"))
                ids.add(e.getAsInt());
        }
        int marked = 0;
        for (JsonElement e : data.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (ids.contains(n.get("id").getAsInt()) && !n.get("isRead").getAsBoolean()) {
                n.addProperty("isRead", true);
                marked++;
            }
        }
        JsonObject answer = ok(marked + " notification(s) marked read");
        answer.addProperty("marked", marked);
        return answer;
    }

    private JsonObject dayBook(JsonObject request) {
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(text(request, "fromDate"), DAY);
            to = LocalDate.parse(text(request, "toDate"), DAY);
        } catch (DateTimeParseException e) {
            return status(0, "Invalid date, expected dd MMM yyyy");
        }
        String mobile = text(request, "mobileNo");
        boolean own = mobile.isEmpty() || mobile.equals(user.get("mobileNo").getAsString());
        // One row per operator, summed by status over the dates asked.
        Map<Integer, double[]> rows = new LinkedHashMap<>();
        if (own) {
            for (Transaction t : transactions) {
                if (t.date.isBefore(from) || t.date.isAfter(to))
                    continue;
                double[] row = rows.computeIfAbsent(t.oid, k -> new double[8]);
                int column = "Success".equals(t.status) ? 0 : "Pending".equals(t.status) ? 2 : 4;
                row[column] += t.amount;
                row[column + 1]++;
                row[6]++;
                row[7] += t.commission;
            }
        }
        JsonArray report = new JsonArray();
        for (Map.Entry<Integer, double[]> e : rows.entrySet()) {
            double[] row = e.getValue();
            JsonObject r = new JsonObject();
            r.addProperty("operator", operator(e.getKey()).get("name").getAsString());
            r.addProperty("successAmount", money(row[0]));
            r.addProperty("successHits", String.valueOf((int) row[1]));
            r.addProperty("pendingAmount", money(row[2]));
            r.addProperty("pendingHits", String.valueOf((int) row[3]));
            r.addProperty("failedAmount", money(row[4]));
            r.addProperty("failedHits", String.valueOf((int) row[5]));
            r.addProperty("totalHits", String.valueOf((int) row[6]));
            // The user's own sales: all of the commission is the user's.
            r.addProperty("commission", money(row[7]));
            r.addProperty("selfCommission", money(row[7]));
            report.add(r);
        }
        JsonObject answer = ok(report.size() == 0 ? "No transaction on these dates" : "Day book");
        answer.add("userDaybookReport", report);
        return answer;
    }

    private JsonObject target(JsonObject request) {
        JsonObject target = data.getAsJsonObject("target");
        LocalDate today = LocalDate.now();
        double todaySale = 0;
        for (Transaction t : transactions) {
            if ("Success".equals(t.status) && t.date.equals(today))
                todaySale += t.amount;
        }
        double monthly = target.get("monthly").getAsDouble();
        JsonObject row = new JsonObject();
        row.addProperty("target", monthly);
        row.addProperty("targetTillDate", target.get("tillDateSale").getAsDouble() + todaySale);
        row.addProperty("todaySale", todaySale);
        JsonArray list = new JsonArray();
        list.add(row);
        JsonObject answer = ok("Target");
        answer.add("targetAchieveds", list);
        return answer;
    }

    private JsonObject onboarding(JsonObject request) {
        JsonObject operator = operator(number(request, "oid"));
        if (operator == null)
            return status(0, "Operator not found");
        int opType = operator.get("opType").getAsInt();
        JsonObject answer = ok("Onboarding done for " + operator.get("name").getAsString());
        if (opType == 22) {
            JsonObject bc = data.getAsJsonObject("bcRecord").deepCopy();
            bc.addProperty("errorCode", 0);
            JsonArray list = new JsonArray();
            list.add(bc);
            answer.add("bcResponse", list);
        } else if (opType == 24) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("pan").entrySet())
                answer.add(e.getKey(), e.getValue());
        }
        return answer;
    }

    private JsonObject news(JsonObject request) {
        boolean forLogin = request.has("isLoginNews") && request.get("isLoginNews").getAsBoolean();
        StringBuilder news = new StringBuilder();
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("forLogin").getAsBoolean() == forLogin) {
                if (news.length() > 0)
                    news.append("<br/>");
                news.append(item.get("text").getAsString());
            }
        }
        JsonObject answer = ok("News");
        answer.addProperty("news", news.toString());
        return answer;
    }

    private JsonObject hlrLookup(JsonObject request) {
        String number = text(request, "accountNo");
        if (!number.matches("\\d{10}"))
            return status(0, "Enter a 10 digit mobile number");
        JsonObject series = series(number);
        if (series == null)
            return status(0, "No operator found for " + number);
        JsonObject answer = ok("Operator found");
        answer.add("oid", series.get("oid"));
        answer.add("circleID", series.get("circleID"));
        return answer;
    }

    private JsonObject rOffer(JsonObject request) {
        int oid = number(request, "oid");
        if (operator(oid) == null)
            return status(0, "Operator not found");
        if (!text(request, "accountNo").matches("\\d{10}"))
            return status(0, "Enter a 10 digit mobile number");
        JsonArray offers = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("offers")) {
            JsonObject offer = e.getAsJsonObject();
            if (offer.get("oid").getAsInt() == oid) {
                JsonObject o = new JsonObject();
                o.addProperty("amount", offer.get("amount").getAsString());
                o.addProperty("description", offer.get("description").getAsString());
                offers.add(o);
            }
        }
        JsonObject answer = ok("R-Offers");
        answer.add("plans", offers);
        return answer;
    }

    private JsonObject plans(JsonObject request) {
        int oid = number(request, "oid");
        int circle = number(request, "circleID");
        if (operator(oid) == null)
            return status(0, "Operator not found");
        JsonArray plans = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject();
            if (plan.get("oid").getAsInt() == oid && plan.get("circleID").getAsInt() == circle) {
                JsonObject p = new JsonObject();
                p.addProperty("amount", plan.get("amount").getAsString());
                p.addProperty("validity", plan.get("validity").getAsString());
                p.addProperty("description", plan.get("description").getAsString());
                plans.add(p);
            }
        }
        JsonObject answer = ok("Plans");
        answer.add("plans", plans);
        return answer;
    }

    private JsonObject incentives(JsonObject request) {
        int oid = number(request, "oid");
        if (operator(oid) == null)
            return status(0, "Operator not found");
        JsonArray slabs = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("incentives")) {
            JsonObject slab = e.getAsJsonObject();
            if (slab.get("oid").getAsInt() == oid) {
                JsonObject s = slab.deepCopy();
                s.remove("oid");
                slabs.add(s);
            }
        }
        JsonObject answer = ok("Cash back slabs");
        answer.add("incentiveDetails", slabs);
        return answer;
    }

    private JsonObject recharge(JsonObject request) {
        JsonObject operator = operator(number(request, "oid"));
        if (operator == null)
            return status(0, "Operator not found");
        String name = operator.get("name").getAsString();
        String number = text(request, "accountNo");
        int length = operator.get("length").getAsInt();
        int lengthMax = operator.get("lengthMax").getAsInt();
        if (!number.matches("\\d+") || (length > 0 && number.length() < length) || (lengthMax > 0 && number.length() > lengthMax))
            return status(0, "Invalid " + operator.get("accountName").getAsString() + " for " + name);
        double amount;
        try {
            amount = Double.parseDouble(text(request, "amount"));
        } catch (NumberFormatException e) {
            return status(0, "Invalid amount");
        }
        double min = operator.get("min").getAsDouble();
        double max = operator.get("max").getAsDouble();
        if (amount <= 0 || (min > 0 && amount < min) || (max > 0 && amount > max))
            return status(0, "Amount for " + name + " must be between " + money(min) + " and " + money(max));
        double balance = wallet.get("balance").getAsDouble();
        if (amount > balance)
            return status(0, "Insufficient balance: " + money(balance) + " available");
        // The PIN is asked when double factor is on, and checked whenever one is sent.
        String pin = text(request, "securityKey");
        if ((user.get("isDoubleFactor").getAsBoolean() || !pin.isEmpty()) && !pin.equals(pin()))
            return status(0, "Invalid PIN");
        wallet.addProperty("balance", Math.round((balance - amount) * 100) / 100.0);
        Transaction t = record(operator.get("oid").getAsInt(), amount, "Success", LocalDate.now());
        JsonObject answer = ok("Recharge of Rs " + money(amount) + " to " + number + " (" + name + ") is successful. Transaction ID " + t.id);
        return answer;
    }

    private JsonObject banks(JsonObject request) {
        String parent = text(request, "parentID");
        JsonArray banks = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banks")) {
            JsonObject bank = e.getAsJsonObject();
            if (parent.isEmpty() || parent.equals(bank.get("parentID").getAsString()))
                banks.add(bank.deepCopy());
        }
        JsonObject answer = ok(banks.size() == 0 ? "No bank found" : "Banks");
        answer.add("banks", banks);
        return answer;
    }

    // ---- data helpers ----

    private Transaction record(int oid, double amount, String status, LocalDate date) {
        Transaction t = new Transaction();
        t.id = String.format(Locale.US, "TXN%06d", nextTransactionId++);
        t.oid = oid;
        t.amount = amount;
        t.status = status;
        t.date = date;
        JsonObject operator = operator(oid);
        double percent = operator != null && operator.has("commission") ? operator.get("commission").getAsDouble() : 0;
        t.commission = "Success".equals(status) ? Math.round(amount * percent) / 100.0 : 0;
        transactions.add(t);
        return t;
    }

    private JsonObject operator(int oid) {
        for (JsonElement e : data.getAsJsonArray("operators")) {
            if (e.getAsJsonObject().get("oid").getAsInt() == oid)
                return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject series(String number) {
        String prefix = number.substring(0, 4);
        for (JsonElement e : data.getAsJsonArray("numSeries")) {
            if (e.getAsJsonObject().get("series").getAsString().equals(prefix))
                return e.getAsJsonObject();
        }
        return null;
    }

    private static String text(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static int number(JsonObject request, String key) {
        try {
            return Integer.parseInt(text(request, key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static JsonObject ok(String msg) {
        return status(1, msg);
    }

    private static JsonObject status(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statuscode", code);
        answer.addProperty("msg", msg);
        return answer;
    }
}
