/*
 * Stub dispatch server: a small working replacement for the app's dispatch server, used by the
 * tests and by stubs/run. Not the real server.
 *
 * It loads the dispatcher's data from a JSON data file (see stubs/server/sample-data.json), answers
 * every call the app makes under /api/ from that state, and keeps what the app sends. The wire
 * contract is the one in notes/activities-network.md §4: HTTP 200 with
 * {"Result":"Success","Data":{...}} or {"Result":"Error","ErrorCode":n,"ErrorMessage":"..."};
 * ErrorCode 100 means the session is over. Upload replies echo the id the app sent.
 *
 * The state is kept as Gson JsonObjects keyed by the wire names, in lists named like the keys of
 * SnowingInfo: Drivers, Storms, Events, DriversRouteList, Jobs, Cases, Messages, BrineInfo, Images.
 * Every item has a change time (set on load, on every change by a call, and by put/touch), so
 * GetSnowingInfoBGRefresh returns what changed since the DateTime the app sends.
 *
 * Run: java -cp <classes>:<gson jar> stubserver.DispatchServer <data file> [port, default 18080]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

public class DispatchServer {
    /** The lists of the state, by wire name. */
    public static final String[] LISTS = {"Drivers", "Storms", "Events", "DriversRouteList", "Jobs",
            "Cases", "Messages", "BrineInfo", "Images"};
    /** Format of SynchronizationTimeStamp, read back from RefreshRequest.DateTime. */
    public static final String STAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    public static final int SESSION_OVER = 100, BAD_LOGIN = 101, NOT_FOUND = 102,
            BAD_REQUEST = 400, UNKNOWN_CALL = 404, SERVER_FAULT = 500;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, JsonArray> lists = new LinkedHashMap<String, JsonArray>();
    private final Map<JsonObject, Long> changed = new IdentityHashMap<JsonObject, Long>();
    private final Map<String, String> tokens = new LinkedHashMap<String, String>(); // token -> UserName
    private final Map<String, JsonObject> positions = new HashMap<String, JsonObject>(); // UserName -> DriverHere body
    private final List<JsonObject> calls = new ArrayList<JsonObject>(); // {"Endpoint","Body"}
    private final Set<String> emptyReplies = new HashSet<String>();
    private int gpsTimeInterval;
    private HttpServer http;

    /** Loads the dispatcher's data (the data-file format of sample-data.json). */
    public DispatchServer(Reader dataJson) {
        JsonObject data = JsonParser.parseReader(dataJson).getAsJsonObject();
        for (String name : LISTS) {
            JsonArray a = data.has(name) && data.get(name).isJsonArray() ? data.getAsJsonArray(name) : new JsonArray();
            lists.put(name, a);
            for (JsonElement e : a) touch(e.getAsJsonObject());
        }
        gpsTimeInterval = num(data, "GPSTimeInterval") > 0 ? num(data, "GPSTimeInterval") : 5;
        for (JsonObject job : all("Jobs")) if (!has(job, "SaltList")) job.add("SaltList", new JsonArray());
        for (JsonObject c : all("Cases")) {
            if (!has(c, "CaseNumber")) c.addProperty("CaseNumber", "");
            if (!has(c, "Priority")) c.addProperty("Priority", "");
        }
    }

    // ---------------------------------------------------------------- start / stop

    public synchronized void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    /** The bound port (useful after start(0)). */
    public synchronized int getPort() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: DispatchServer <data file> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 18080;
        DispatchServer server;
        try (Reader r = new InputStreamReader(new FileInputStream(args[0]), StandardCharsets.UTF_8)) {
            server = new DispatchServer(r);
        }
        server.start(port);
        System.out.println("Stub dispatch server on http://127.0.0.1:" + port + "/api/ with " + args[0]);
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- state for tests

    /** The live list of the state by wire name (e.g. "Jobs"); read it between calls or under this server's lock. */
    public synchronized JsonArray list(String name) {
        return lists.get(name);
    }

    /** The item of a list with that id (CaseId for Cases, MessageId for Messages, else Id), or null. */
    public synchronized JsonObject item(String list, int id) {
        for (JsonObject o : all(list)) if (num(o, idKey(list)) == id) return o;
        return null;
    }

    public JsonObject job(int id) { return item("Jobs", id); }

    public JsonObject route(int id) { return item("DriversRouteList", id); }

    public JsonObject getCase(int id) { return item("Cases", id); }

    /** Adds the item, or replaces the item with the same id; it counts as changed now. */
    public synchronized void put(String list, JsonObject o) {
        JsonArray a = lists.get(list);
        JsonObject old = item(list, num(o, idKey(list)));
        if (old != null) {
            for (int i = 0; i < a.size(); i++) if (a.get(i) == old) a.set(i, o);
            changed.remove(old);
        } else {
            a.add(o);
        }
        if (list.equals("Jobs") && !has(o, "SaltList")) o.add("SaltList", new JsonArray());
        touch(o);
    }

    /** Marks an item (of any list) as changed now, so the next pull or BG refresh returns it. */
    public synchronized void touch(JsonObject o) {
        changed.put(o, System.currentTimeMillis());
    }

    /** Starts a session for a driver as a sign-in would; returns its token. */
    public synchronized String newSession(String userName) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userName);
        return token;
    }

    /** The next call of that endpoint is answered with an empty body, which the app takes as success with no data. */
    public synchronized void replyEmpty(String endpoint) {
        emptyReplies.add(endpoint);
    }

    /** Ends every session: the next call with any token gets ErrorCode 100. */
    public synchronized void endSessions() {
        tokens.clear();
    }

    /** Live tokens, token -> driver UserName. */
    public synchronized Map<String, String> tokens() {
        return new LinkedHashMap<String, String>(tokens);
    }

    /** The last token handed to that driver, or null. */
    public synchronized String tokenOf(String userName) {
        String last = null;
        for (Map.Entry<String, String> e : tokens.entrySet()) if (e.getValue().equals(userName)) last = e.getKey();
        return last;
    }

    /** The last DriverHere body of that driver ({Latitude, Longitude, DeviceId}), or null. */
    public synchronized JsonObject lastPosition(String userName) {
        return positions.get(userName);
    }

    /** Bodies received for an endpoint, oldest first (GetSnowInfo: {"token":...}). */
    public synchronized List<JsonObject> calls(String endpoint) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : calls) if (endpoint.equals(str(c, "Endpoint"))) out.add(c.getAsJsonObject("Body"));
        return out;
    }

    /** The last body received for an endpoint, or null. */
    public synchronized JsonObject lastCall(String endpoint) {
        List<JsonObject> l = calls(endpoint);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    // ---------------------------------------------------------------- transport

    private static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String reply;
        try {
            String endpoint = ex.getRequestURI().getPath().substring("/api/".length());
            JsonObject body = "GET".equals(ex.getRequestMethod())
                    ? query(ex.getRequestURI().getRawQuery()) : parse(readAll(ex.getRequestBody()));
            JsonObject out = new JsonObject();
            out.addProperty("Result", "Success");
            synchronized (this) { // the answer holds live state: written out before another call changes it
                out.add("Data", answer(endpoint, body));
                reply = emptyReplies.remove(endpoint) ? "" : gson.toJson(out);
            }
        } catch (ApiError e) {
            reply = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            reply = error(SERVER_FAULT, "Server error: " + e);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private String error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", "Error");
        o.addProperty("ErrorCode", code);
        o.addProperty("ErrorMessage", message);
        return gson.toJson(o);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static JsonObject parse(String text) {
        if (text.trim().isEmpty()) return new JsonObject();
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(BAD_REQUEST, "The request is not a JSON object.");
        }
    }

    private static JsonObject query(String raw) throws UnsupportedEncodingException {
        JsonObject o = new JsonObject();
        if (raw == null) return o;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) o.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return o;
    }

    // ---------------------------------------------------------------- calls

    private synchronized JsonObject answer(String endpoint, JsonObject b) {
        JsonObject call = new JsonObject();
        call.addProperty("Endpoint", endpoint);
        call.add("Body", b);
        calls.add(call);
        if (endpoint.equals("user_authentication")) return login(b);

        JsonObject d = driverOf(str(b, endpoint.equals("GetSnowInfo") ? "token" : "Token"));
        List<JsonObject> routes = routesOf(d), none = new ArrayList<JsonObject>();
        JsonObject j, r, c;
        switch (endpoint) {
            case "GetSnowInfo": {
                List<JsonObject> events = eventsOf(routes), cases = casesOf(d, null);
                return snowing(d, stormsOf(events), events, routes, jobsOf(routes), cases, messagesOf(cases));
            }
            case "GetSnowingInfoBGRefresh":
                return refresh(d, routes, stamp(str(b, "DateTime")));
            case "PullStormList":
                return snowing(d, stormsOf(eventsOf(routes)), none, none, none, none, none);
            case "PullSnowingInfo":
                return pull(d, routes, b);
            case "PullCasesAndMessages": {
                List<JsonObject> cases = casesOf(d, null);
                return snowing(d, none, none, none, none, cases, messagesOf(cases));
            }
            case "GetEventStormsByRoutes": {
                List<JsonObject> one = new ArrayList<JsonObject>();
                one.add(ownRoute(d, num(b, "RouteId")));
                List<JsonObject> events = eventsOf(one);
                return snowing(d, stormsOf(events), events, one, jobsOf(one), none, none);
            }
            case "Logout":
                tokens.remove(str(b, "Token"));
                return new JsonObject();
            case "DriverHere": {
                JsonObject p = new JsonObject();
                copy(b, "Latitude", p, "Latitude");
                copy(b, "Longitude", p, "Longitude");
                copy(b, "DeviceId", p, "DeviceId");
                positions.put(str(d, "UserName"), p);
                return new JsonObject();
            }

            case "SaveJobInfo":
                j = ownJob(routes, num(b, "Id"));
                for (String k : new String[]{"TimeIn", "TimeOut", "ParkingInches", "Plow", "Shovel", "Salt",
                        "SideWalkSalt", "Check", "IsBrine"}) copy(b, k, j, k);
                copy(b, "SideWalkInches", j, "SidewalkInches");
                // The same rule the app applies locally (EditJobFragment), so a refresh keeps it.
                if (has(j, "TimeOut")) {
                    boolean done = bool(j, "Plow") || bool(j, "Shovel") || bool(j, "Salt") || bool(j, "SideWalkSalt");
                    j.addProperty("Status", done ? "ST_COMPLETE" : "ST_IN_PROGRESS");
                } else if (has(j, "TimeIn")) {
                    j.addProperty("Status", "ST_IN_PROGRESS");
                }
                return changedReply(j, "Id", num(b, "Id"));
            case "UpdateDriverTaskPercent":
                j = ownJob(routes, num(b, "TaskId"));
                copy(b, "PlowPct", j, "PlowPercent");
                copy(b, "ShovelPct", j, "ShovelPercent");
                copy(b, "SaltPct", j, "SaltPercent");
                copy(b, "SwSaltPct", j, "SWSaltPercent");
                return changedReply(j, "Id", num(b, "TaskId"));
            case "SaveDriverNote":
                j = ownJob(routes, num(b, "TaskId"));
                copy(b, "Note", j, "DriverNote");
                return changedReply(j, "NullableId", num(b, "TaskId"));
            case "SaveJobSaltBags": {
                j = ownJob(routes, num(b, "NullableTaskId"));
                JsonObject bag = null;
                for (JsonElement e : j.getAsJsonArray("SaltList"))
                    if (num(e.getAsJsonObject(), "Id") == num(b, "PrId")) bag = e.getAsJsonObject();
                if (bag == null && item("BrineInfo", num(b, "PrId")) != null) {
                    // Brine used: a BrineInfo type, kept in the job's SaltList as the app stores it.
                    bag = item("BrineInfo", num(b, "PrId")).deepCopy();
                    bag.addProperty("JobId", num(j, "Id"));
                    bag.addProperty("NullableId", String.valueOf(num(b, "PrId")));
                    j.getAsJsonArray("SaltList").add(bag);
                }
                if (bag == null) throw new ApiError(NOT_FOUND, "Salt item " + num(b, "PrId") + " not found.");
                bag.addProperty("Quantity", (double) num(b, "Quantity"));
                JsonObject reply = changedReply(j, "NullableId", num(b, "NullableTaskId"));
                reply.addProperty("NullableItemId", num(b, "PrId"));
                return reply;
            }
            case "SaveJobImages":
                ownJob(routes, num(b, "TaskId"));
                return addImage(b);
            case "SaveCaseImages":
                ownCase(d, num(b, "CaseId"));
                return addImage(b);

            case "SaveOnMyWay":
                r = ownRoute(d, num(b, "RoutId"));
                copy(b, "Date", r, "OMW_Date");
                copy(b, "Lat", r, "OMW_Lat");
                copy(b, "Long", r, "OMW_Long");
                return changedReply(r, "Id", num(b, "RoutId"));
            case "SaveAtSaltPile":
                r = ownRoute(d, num(b, "RoutId"));
                copy(b, "Date", r, "SP_Date");
                return changedReply(r, "Id", num(b, "RoutId"));
            case "SaveSaltTempInfo":
                r = ownRoute(d, num(b, "RoutId"));
                for (String k : new String[]{"Temp", "Salt", "Brine", "BrineType"}) copy(b, k, r, k);
                return changedReply(r, "Id", num(b, "RoutId"));
            case "UpdateApprovePay":
                r = ownRoute(d, num(b, "RoutId"));
                copy(b, "Status", r, "ApprovedPay");
                return changedReply(r, "Id", num(b, "RoutId"));

            case "UpdateCaseStatus":
            case "UpdateCaseETAStatus":
                c = ownCase(d, num(b, "CaseId"));
                copy(b, "Status", c, "Status");
                if (endpoint.equals("UpdateCaseETAStatus")) copy(b, "EtaTimeInMins", c, "EtaTimeInMins");
                return changedReply(c, "Id", num(b, "CaseId"));
            case "SaveCaseMessage": {
                c = ownCase(d, num(b, "CaseId"));
                JsonObject m = new JsonObject();
                m.addProperty("MessageId", nextId("Messages"));
                m.addProperty("AppId", num(b, "MessageId"));
                m.addProperty("CaseId", num(c, "CaseId"));
                for (String k : new String[]{"Text", "Type", "MDate", "Location"}) copy(b, k, m, k);
                m.addProperty("EmpName", str(d, "Name"));
                put("Messages", m);
                return idReply("Id", num(b, "MessageId"));
            }

            case "GetStormListHistory": {
                JsonArray list = new JsonArray();
                for (JsonObject s : stormsOf(eventsOf(routes))) {
                    JsonObject h = new JsonObject();
                    h.addProperty("Id", num(s, "Id"));
                    h.addProperty("StormName", str(s, "StormName"));
                    h.addProperty("StormDate", has(s, "StormDate") ? str(s, "StormDate") : str(s, "MobileDate"));
                    h.addProperty("Status", str(s, "Status"));
                    list.add(h);
                }
                JsonObject out = new JsonObject();
                out.add("stormlist", list);
                return out;
            }
            case "GetEventsForStormHistory": {
                final int stormId = num(b, "StormId");
                JsonObject out = new JsonObject();
                out.add("EventList", array(filter(eventsOf(routes), e -> num(e, "StormId") == stormId)));
                return out;
            }
            case "GetSnowingInfoHistory": {
                final int eventId = num(b, "EventId");
                List<JsonObject> mine = filter(routes, x -> num(x, "EventId") == eventId);
                JsonObject out = new JsonObject();
                out.add("DriversRouteList", array(mine));
                out.add("Jobs", array(jobsOf(mine)));
                return out;
            }

            case "GetJobImages": {
                final int taskId = num(ownJob(routes, num(b, "TaskId")), "Id");
                final String type = str(b, "ImageType");
                JsonArray list = new JsonArray();
                for (JsonObject i : jobImages(taskId)) {
                    if (type != null && !type.equals("A") && !type.equals(str(i, "ImageType"))) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("JobImageId", num(i, "Id"));
                    o.addProperty("TaskId", taskId);
                    o.addProperty("Base64ImageString", str(i, "Base64ImageString"));
                    o.addProperty("ImageDate", num(i, "ImageDate"));
                    o.addProperty("Latitude", dbl(i, "Latitude"));
                    o.addProperty("Longitude", dbl(i, "Longitude"));
                    o.addProperty("JobImagetype", str(i, "ImageType"));
                    list.add(o);
                }
                JsonObject out = new JsonObject();
                out.add("Imageslist", list);
                return out;
            }
            case "GetImageCount": {
                int v = 0, s = 0, f = 0, total = 0;
                for (JsonObject i : jobImages(num(ownJob(routes, num(b, "TaskId")), "Id"))) {
                    String t = str(i, "ImageType");
                    if ("V".equals(t)) v++;
                    if ("S".equals(t)) s++;
                    if ("F".equals(t)) f++;
                    total++;
                }
                JsonObject out = new JsonObject();
                out.addProperty("SuperVisorImageCount", String.valueOf(v));
                out.addProperty("StartImageCount", String.valueOf(s));
                out.addProperty("FinishImageCount", String.valueOf(f));
                out.addProperty("TotalImages", String.valueOf(total));
                return out;
            }
            case "GetLocationMapImageCount":
            case "GetLocationMapImages": {
                final int taskId = num(ownJob(routes, num(b, "TaskId")), "Id");
                List<JsonObject> maps = filter(all("Images"),
                        i -> num(i, "TaskId") == taskId && "M".equals(str(i, "ImageType")));
                JsonObject out = new JsonObject();
                if (endpoint.equals("GetLocationMapImageCount")) {
                    out.addProperty("Count", maps.size());
                    return out;
                }
                JsonArray list = new JsonArray();
                for (JsonObject i : maps) {
                    JsonObject o = new JsonObject();
                    o.addProperty("Base64ImageString", str(i, "Base64ImageString"));
                    o.addProperty("TaskId", taskId);
                    list.add(o);
                }
                out.add("Imageslist", list);
                return out;
            }
            default:
                throw new ApiError(UNKNOWN_CALL, "Unknown call " + endpoint + ".");
        }
    }

    private JsonObject login(JsonObject b) {
        for (JsonObject d : all("Drivers")) {
            if (eq(str(d, "UserName"), str(b, "UserName")) && eq(str(d, "Password"), str(b, "Password"))
                    && str(d, "UserName") != null) {
                JsonObject out = new JsonObject();
                out.addProperty("Token", newSession(str(d, "UserName")));
                for (String k : new String[]{"Name", "RoleName", "CrewType"}) copy(d, k, out, k);
                return out;
            }
        }
        throw new ApiError(BAD_LOGIN, "Invalid username or password");
    }

    /** PullSnowingInfo: EventId gives that event's routes, jobs, cases, messages; StormId gives its events too. */
    private JsonObject pull(JsonObject d, List<JsonObject> routes, JsonObject b) {
        List<JsonObject> events;
        boolean byEvent = has(b, "EventId") && !str(b, "EventId").isEmpty();
        if (byEvent) {
            final int eventId = num(b, "EventId");
            events = filter(eventsOf(routes), e -> num(e, "Id") == eventId);
        } else if (has(b, "StormId")) {
            final int stormId = num(b, "StormId");
            events = filter(eventsOf(routes), e -> num(e, "StormId") == stormId);
        } else {
            throw new ApiError(BAD_REQUEST, "StormId or EventId is needed.");
        }
        final Set<Integer> eventIds = ids(events, "Id");
        List<JsonObject> mine = filter(routes, r -> eventIds.contains(num(r, "EventId")));
        List<JsonObject> cases = casesOf(d, eventIds);
        return snowing(d, new ArrayList<JsonObject>(), byEvent ? new ArrayList<JsonObject>() : events, mine,
                jobsOf(mine), cases, messagesOf(cases));
    }

    /** BG refresh: items changed since the time given; a changed route brings its event and storm. */
    private JsonObject refresh(JsonObject d, List<JsonObject> routes, long since) {
        List<JsonObject> newRoutes = filter(routes, x -> changed(x, since));
        final Set<Integer> routeEvents = ids(newRoutes, "EventId");
        List<JsonObject> events = filter(eventsOf(routes), e -> changed(e, since) || routeEvents.contains(num(e, "Id")));
        final Set<Integer> eventStorms = ids(events, "StormId");
        List<JsonObject> storms = filter(stormsOf(eventsOf(routes)),
                s -> changed(s, since) || eventStorms.contains(num(s, "Id")));
        List<JsonObject> cases = casesOf(d, null);
        return snowing(d, storms, events, newRoutes, filter(jobsOf(routes), x -> changed(x, since)),
                filter(cases, x -> changed(x, since)), filter(messagesOf(cases), x -> changed(x, since)));
    }

    private JsonObject snowing(JsonObject d, List<JsonObject> storms, List<JsonObject> events, List<JsonObject> routes,
                               List<JsonObject> jobs, List<JsonObject> cases, List<JsonObject> messages) {
        JsonObject o = new JsonObject();
        o.add("Storms", array(storms));
        o.add("Events", array(events));
        o.add("DriversRouteList", array(routes));
        o.add("Jobs", array(jobs));
        o.add("Cases", array(cases));
        o.add("Messages", array(messages));
        o.add("BrineInfo", lists.get("BrineInfo"));
        o.addProperty("GPSTimeInterval", gpsTimeInterval);
        o.addProperty("SynchronizationTimeStamp", new SimpleDateFormat(STAMP_FORMAT).format(new Date()));
        o.addProperty("UserName", str(d, "UserName"));
        o.addProperty("UserType", str(d, "RoleName"));
        return o;
    }

    private JsonObject addImage(JsonObject b) {
        JsonObject i = new JsonObject();
        i.addProperty("Id", nextId("Images"));
        i.addProperty("AppId", num(b, "Id"));
        for (String k : new String[]{"TaskId", "JobId", "CaseId", "ImageType", "ImageTime"}) copy(b, k, i, k);
        String image = str(b, "Image");
        i.addProperty("Base64ImageString", image == null ? "" : image.replaceAll("\\s", ""));
        i.addProperty("ImageDate", (int) (System.currentTimeMillis() / 1000));
        copy(b, "Lat", i, "Latitude");
        copy(b, "Long", i, "Longitude");
        put("Images", i);
        return idReply("Id", num(b, "Id"));
    }

    // ---------------------------------------------------------------- the driver's scope

    private JsonObject driverOf(String token) {
        String user = token == null ? null : tokens.get(token);
        for (JsonObject d : all("Drivers")) if (user != null && user.equals(str(d, "UserName"))) return d;
        throw new ApiError(SESSION_OVER, "Your session has expired. Please login again.");
    }

    private List<JsonObject> routesOf(JsonObject d) {
        final String user = str(d, "UserName");
        return filter(all("DriversRouteList"), r -> user.equals(str(r, "UserName")));
    }

    private List<JsonObject> eventsOf(List<JsonObject> routes) {
        final Set<Integer> ids = ids(routes, "EventId");
        return filter(all("Events"), e -> ids.contains(num(e, "Id")));
    }

    private List<JsonObject> stormsOf(List<JsonObject> events) {
        final Set<Integer> ids = ids(events, "StormId");
        return filter(all("Storms"), s -> ids.contains(num(s, "Id")));
    }

    private List<JsonObject> jobsOf(List<JsonObject> routes) {
        final Set<Integer> ids = ids(routes, "Id");
        return filter(all("Jobs"), j -> ids.contains(num(j, "RouteListId")));
    }

    /** The driver's cases (Driver = the driver's Name), of those events when eventIds is not null. */
    private List<JsonObject> casesOf(JsonObject d, final Set<Integer> eventIds) {
        final String name = str(d, "Name");
        return filter(all("Cases"), c -> eq(name, str(c, "Driver"))
                && (eventIds == null || eventIds.contains(num(c, "EventId"))));
    }

    private List<JsonObject> messagesOf(List<JsonObject> cases) {
        final Set<Integer> ids = ids(cases, "CaseId");
        return filter(all("Messages"), m -> ids.contains(num(m, "CaseId")));
    }

    private List<JsonObject> jobImages(final int taskId) {
        return filter(all("Images"), i -> num(i, "TaskId") == taskId && !"M".equals(str(i, "ImageType")));
    }

    private JsonObject ownRoute(JsonObject d, int id) {
        return first(filter(routesOf(d), r -> num(r, "Id") == id), "Route", id);
    }

    private JsonObject ownJob(List<JsonObject> routes, int id) {
        return first(filter(jobsOf(routes), j -> num(j, "Id") == id), "Job", id);
    }

    private JsonObject ownCase(JsonObject d, int id) {
        return first(filter(casesOf(d, null), c -> num(c, "CaseId") == id), "Case", id);
    }

    private static JsonObject first(List<JsonObject> l, String what, int id) {
        if (l.isEmpty()) throw new ApiError(NOT_FOUND, what + " " + id + " not found.");
        return l.get(0);
    }

    // ---------------------------------------------------------------- small helpers

    private JsonObject changedReply(JsonObject item, String key, int id) {
        touch(item);
        return idReply(key, id);
    }

    private static JsonObject idReply(String key, int id) {
        JsonObject o = new JsonObject();
        o.addProperty(key, id);
        return o;
    }

    private boolean changed(JsonObject o, long since) {
        Long t = changed.get(o);
        return t == null || t >= since;
    }

    /** A SynchronizationTimeStamp back to millis; none or unreadable means "since the start". */
    private static long stamp(String text) {
        if (text == null) return 0;
        try {
            return new SimpleDateFormat(STAMP_FORMAT).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private int nextId(String list) {
        int max = 0;
        for (JsonObject o : all(list)) max = Math.max(max, num(o, idKey(list)));
        return max + 1;
    }

    private static String idKey(String list) {
        return list.equals("Cases") ? "CaseId" : list.equals("Messages") ? "MessageId" : "Id";
    }

    private List<JsonObject> all(String list) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : lists.get(list)) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> in, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : in) if (p.test(o)) out.add(o);
        return out;
    }

    private static Set<Integer> ids(List<JsonObject> in, String key) {
        Set<Integer> out = new HashSet<Integer>();
        for (JsonObject o : in) out.add(num(o, key));
        return out;
    }

    private static JsonArray array(List<JsonObject> in) {
        JsonArray a = new JsonArray();
        for (JsonObject o : in) a.add(o);
        return a;
    }

    private static void copy(JsonObject from, String key, JsonObject to, String toKey) {
        if (has(from, key)) to.add(toKey, from.get(key));
    }

    private static boolean has(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull();
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static String str(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsString() : null;
    }

    private static boolean bool(JsonObject o, String k) {
        return has(o, k) && o.get(k).getAsBoolean();
    }

    private static double dbl(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsDouble() : 0;
    }

    private static int num(JsonObject o, String k) {
        try {
            return has(o, k) ? (int) o.get(k).getAsDouble() : 0;
        } catch (RuntimeException e) {
            throw new ApiError(BAD_REQUEST, k + " must be a number.");
        }
    }
}
