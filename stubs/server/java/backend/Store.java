// Backend stand-in: the server's in-memory data, the seed content and the views shared by the API groups.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

class Store {

    static class Row {
        String Id;
    }

    static class Geo {
        static class Value {
            Integer CoordinateSystemId = 0;
            String WellKnownText;
        }

        Value Geometry = new Value();

        static Geo of(double lng, double lat) {
            Geo g = new Geo();
            g.Geometry.WellKnownText = String.format(Locale.ROOT, "POINT (%.6f %.6f)", lng, lat);
            return g;
        }

        /** The first POINT (lng lat) in the text as {lng, lat}, or null. */
        static double[] point(String text) {
            Matcher m = Pattern.compile("POINT\\s*\\(\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\)").matcher(String.valueOf(text));
            return m.find() ? new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))} : null;
        }

        static Geo parse(String text) {
            double[] p = point(text);
            return p == null ? null : of(p[0], p[1]);
        }

        double[] lngLat() {
            return point(Geometry == null ? null : Geometry.WellKnownText);
        }
    }

    static class User extends Row {
        String UserName, PersonName, NickName, SexNum, IDCardTypeNum, IDCard, Mail, Mobile, QQ, Signature, Address, City, HeadUrl;
        Date Birthday;
        Boolean MailVerified, MobileVerified;
        int MonthSpendingBudget;
        String WorkPlace;
        Integer WorkPlaceRadius;
        Geo WorkPlaceBaiduLngLat, WorkPlaceRawLngLat;
        int ServiceEvaluateTimes, EmployerEvaluateCount;
        float EmployerScoreTotal, EmployerScoreAvg, ServiceScoreTotal, ServiceScoreAvg;
        transient String password;
    }

    static class Service extends Row {
        String UserId, ProfessionId, PriceUnit, Description;
        Integer Price;
    }

    static class Job extends Row {
        String EmployerId, PriceUnit, ProfessionId, WorkPlace, Description;
        Date Time, JobTime;
        Integer Price, WorkerCount;
        Geo WorkPlaceBaiduLngLat, WorkPlaceRawLngLat;
        boolean Ended;
    }

    static class Reserve extends Row {
        String JobId, WorkerId, ServicePriceUnit;
        Date Time, EmployerHandleTime, WorkerHandleTime;
        int ServicePrice;
        boolean EmployerAccepted, WorkerAccepted;
    }

    static class Order extends Row {
        String JobId, UserId;
        Date Time;
        boolean IsCancel, IsPaid, Ended;
    }

    static class Track extends Row {
        String OrderId, WorkPlace, DeviceDescrption;
        Date Time;
        Geo WorkPlaceBaiduLngLat, WorkPlaceRawLngLat;
        int Type;
    }

    static class Note extends Row {
        String UserId, OrderId, Content;
        Date Time;
    }

    static class Image extends Row {
        String Path, Title, Description, Flag, OwnerInfoId;
        int Width, Height, OwnerInfoType, Sort;
        long FileSize;
        transient String file, uploader;
        transient byte[] data;
    }

    static class Evaluate {
        String OrderId, EvaluateEmployer, EvaluateService;
        Date EvaluateEmployerTime, EvaluateServiceTime;
        float EmployerScoreTotal, ServiceScoreTotal;
        int JobScore, EmployerCheckoutScore, EmployerMannerScore, ServiceQualityScore, ServiceMannerScore, ServiceTimeScore;
    }

    static class Message {
        long Id;
        String OrgId, ToUserId, ToOrgId, Content, Handle;
        Date Time, ReadTime;
        boolean Readed;
        int Type;
    }

    static class Question extends Row {
        String UserId, Content;
        int ReadCount, AnswerCount;
        Date Time;
    }

    static class Answer extends Row {
        String QuestionId, Content, UserId;
        Date Time;
    }

    static class ServiceOrder extends Row {
        Date Time;
        List<JsonObject> Services = new ArrayList<>();
        transient String user;
    }

    static class Account extends Row {
        String UserId, Category;
        int Spend;
        Date Time;
    }

    static class Article extends Row {
        String CategoryId, Title, Icon, Source, Summary, Content, Tags;
        boolean IsShow, IsTop;
        Date Time, EditTime;
        int BrowseCount;
        List<String> Images;
    }

    static class Campaign extends Row {
        String ArticleId, Address;
        Date StartTime, EndTime;
        List<JsonObject> Items;
    }

    /** A user's answers to a campaign's form: values by FieldName and the chosen option ids. */
    static class Report extends Row {
        String ActivityId, user;
        Map<String, String> values = new HashMap<>();
        List<String> options = new ArrayList<>();
    }

    /** Operator content, read from the seed file at start. */
    static class Seed {
        JsonObject AppUpdate;
        List<JsonObject> Professions, Categories, Banners, Actions;
        JsonArray Maintain, Homemaking;
        List<String> HomeTabs;
        String LogoId, StrategyCategory, CaseCategory, ImageCategory;
        List<Article> Articles;
        List<Campaign> Campaigns;
    }

    /** Dates on the wire are the server's local time (the app on this machine reads them so too). */
    private static final String[] DATES = {"yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH时mm分ss秒", "yyyy-M-d",
            "EEE MMM dd HH:mm:ss zzz yyyy"};

    final String base;
    final File seedDir;
    final Gson gson;
    final Seed seed;
    private long seq = 1000;
    long messageSeq;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final List<User> users = new ArrayList<>();
    final List<Service> services = new ArrayList<>();
    final List<Job> jobs = new ArrayList<>();
    final List<Reserve> reserves = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Track> tracks = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    final List<Image> images = new ArrayList<>();
    final List<Evaluate> evaluates = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Question> questions = new ArrayList<>();
    final List<Answer> answers = new ArrayList<>();
    final List<ServiceOrder> serviceOrders = new ArrayList<>();
    final List<Account> accounts = new ArrayList<>();
    final List<Report> reports = new ArrayList<>();

    Store(String base, String seedPath) throws IOException {
        this.base = base;
        gson = new GsonBuilder().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
            @Override
            public void write(JsonWriter out, Date value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    out.value(format("yyyy-MM-dd HH:mm:ss").format(value));
                }
            }

            @Override
            public Date read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                return parseDate(in.nextString());
            }
        }).disableHtmlEscaping().create();
        File file = new File(seedPath);
        seedDir = file.getAbsoluteFile().getParentFile();
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        seed = gson.fromJson(text.replace("${base}", base), Seed.class);
    }

    static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, pattern.startsWith("EEE") ? Locale.US : Locale.CHINA);
    }

    /** Accepts every date form the app sends: the formats above, all of the text, or epoch millis. */
    Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        text = text.trim();
        if (text.matches("\\d{9,}")) {
            return new Date(Long.parseLong(text));
        }
        for (String pattern : DATES) {
            ParsePosition pos = new ParsePosition(0);
            Date d = format(pattern).parse(text, pos);
            if (d != null && pos.getIndex() == text.length()) {
                return d;
            }
        }
        throw new Backend.Fail("日期格式错误：" + text);
    }

    Object convert(String v, Class<?> t) {
        if (t == String.class) {
            return v;
        } else if (t == int.class || t == Integer.class) {
            return (int) Double.parseDouble(v.trim());
        } else if (t == long.class || t == Long.class) {
            return Long.parseLong(v.trim());
        } else if (t == float.class || t == Float.class) {
            return Float.parseFloat(v.trim());
        } else if (t == boolean.class || t == Boolean.class) {
            return Boolean.parseBoolean(v.trim());
        } else if (t == Date.class) {
            return parseDate(v);
        } else if (t == Geo.class && Geo.parse(v) != null) {
            return Geo.parse(v);
        }
        throw new IllegalArgumentException(v);
    }

    String id() {
        return String.valueOf(++seq);
    }

    <T extends Row> T find(List<T> list, String id) {
        for (T t : list) {
            if (t.Id != null && t.Id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    <T extends Row> T get(List<T> list, String id, String what) {
        T t = find(list, id);
        if (t == null) {
            throw new Backend.Fail(what + "不存在");
        }
        return t;
    }

    static <T> List<T> where(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    /** Rows are kept in creation order, so newest first is the reverse. */
    static <T> List<T> newest(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    static boolean eq(Object a, Object b) {
        return a != null && a.equals(b);
    }

    JsonObject json(Object o) {
        return gson.toJsonTree(o).getAsJsonObject();
    }

    /** Adds name, value pairs; null values are left out. */
    JsonObject with(JsonObject o, Object... pairs) {
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                o.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
            }
        }
        return o;
    }

    /** Adds the members of from that o does not have. */
    static JsonObject merge(JsonObject o, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!o.has(e.getKey())) {
                o.add(e.getKey(), e.getValue());
            }
        }
        return o;
    }

    boolean sameDay(Date a, Date b) {
        return a != null && b != null && day(a).equals(day(b));
    }

    /** The day of the date as yyyyMMdd, which sorts as the days do. */
    static String day(Date date) {
        return format("yyyyMMdd").format(date);
    }

    // ---- people -------------------------------------------------------------------------------

    static String name(User u) {
        return u == null ? null : u.NickName != null && !u.NickName.isEmpty() ? u.NickName
                : u.PersonName != null && !u.PersonName.isEmpty() ? u.PersonName : u.UserName;
    }

    static int age(User u) {
        if (u == null || u.Birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance(), birth = Calendar.getInstance();
        birth.setTime(u.Birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        birth.add(Calendar.YEAR, age);
        return now.before(birth) ? age - 1 : age;
    }

    User user(String id) {
        return find(users, id);
    }

    /** The user with Name and Age (LoginUser, Contacts, EmployerInfo, the person of an order). */
    JsonObject person(User u) {
        return with(json(u), "Name", name(u), "Age", age(u));
    }

    /** 1 while the worker has a started order that has not ended, else 0. */
    int status(String workerId) {
        for (Order o : orders) {
            if (eq(o.UserId, workerId) && !o.Ended && lastTrack(o, 4) != null) {
                return 1;
            }
        }
        return 0;
    }

    /** The evaluations about the user: as the employer of the order's job, or as the order's worker. */
    List<Evaluate> about(String userId, boolean asEmployer) {
        return where(evaluates, e -> {
            Order o = find(orders, e.OrderId);
            Job j = o == null ? null : find(jobs, o.JobId);
            return asEmployer ? j != null && e.EvaluateEmployerTime != null && eq(j.EmployerId, userId)
                    : o != null && e.EvaluateServiceTime != null && eq(o.UserId, userId);
        });
    }

    /** Recomputes both score sets of a user from the evaluations about them. */
    void restat(String userId) {
        User u = user(userId);
        if (u == null) {
            return;
        }
        u.ServiceEvaluateTimes = u.EmployerEvaluateCount = 0;
        u.ServiceScoreTotal = u.EmployerScoreTotal = 0;
        for (Evaluate e : about(userId, false)) {
            u.ServiceEvaluateTimes++;
            u.ServiceScoreTotal += e.ServiceScoreTotal;
        }
        for (Evaluate e : about(userId, true)) {
            u.EmployerEvaluateCount++;
            u.EmployerScoreTotal += e.EmployerScoreTotal;
        }
        u.ServiceScoreAvg = u.ServiceEvaluateTimes == 0 ? 0 : u.ServiceScoreTotal / u.ServiceEvaluateTimes;
        u.EmployerScoreAvg = u.EmployerEvaluateCount == 0 ? 0 : u.EmployerScoreTotal / u.EmployerEvaluateCount;
    }

    // ---- market -------------------------------------------------------------------------------

    String profession(String id) {
        for (JsonObject p : seed.Professions) {
            if (p.get("Id").getAsString().equals(id)) {
                return p.get("Name").getAsString();
            }
        }
        return null;
    }

    /** Great-circle distance in metres, or null without both points. */
    static Integer distance(double[] a, Geo b) {
        double[] p = b == null ? null : b.lngLat();
        if (a == null || p == null) {
            return null;
        }
        double la1 = Math.toRadians(a[1]), la2 = Math.toRadians(p[1]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(p[0] - a[0]) / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    JsonObject findService(Service s, double[] here) {
        User u = user(s.UserId);
        return merge(with(json(s), "Profession", profession(s.ProfessionId),
                "Distance", distance(here, u == null ? null : u.WorkPlaceBaiduLngLat), "Status", status(s.UserId)), person(u));
    }

    JsonObject findJob(Job j) {
        User e = user(j.EmployerId);
        return with(json(j), "Employer", name(e), "EmployerScoreAvg", e == null ? 0 : e.EmployerScoreAvg,
                "HeadUrl", e == null ? null : e.HeadUrl, "Mobile", e == null ? null : e.Mobile, "Profession", profession(j.ProfessionId));
    }

    Order orderOf(String jobId, String workerId) {
        for (Order o : orders) {
            if (eq(o.JobId, jobId) && eq(o.UserId, workerId)) {
                return o;
            }
        }
        return null;
    }

    /** The order's latest track of the given type, or null. */
    Track lastTrack(Order o, int type) {
        Track last = null;
        for (Track t : tracks) {
            if (eq(t.OrderId, o.Id) && t.Type == type) {
                last = t;
            }
        }
        return last;
    }

    /** An order with its worker (Order, HireSupervision): today's first sign-in and last sign-out. */
    JsonObject order(Order o) {
        Date in = null, out = null;
        Date now = new Date();
        for (Track t : tracks) {
            if (eq(t.OrderId, o.Id) && sameDay(t.Time, now)) {
                in = in == null && t.Type == 1 ? t.Time : in;
                out = t.Type == 2 ? t.Time : out;
            }
        }
        return merge(with(json(o), "SignInTime", in, "SignOutTime", out), person(user(o.UserId)));
    }

    void message(String toUserId, int type, String handle, String content) {
        Message m = new Message();
        m.Id = ++messageSeq;
        m.ToUserId = toUserId;
        m.Type = type;
        m.Handle = handle;
        m.Content = content;
        m.Time = new Date();
        messages.add(m);
        notifyAll();
    }

    // ---- images and content -------------------------------------------------------------------

    static final List<String> OWNER_TYPES = java.util.Arrays.asList("用户", "服务", "文章", "工作日志", "幻灯片", "日记", "咨询", "回复");

    List<Image> imagesOf(String type, String ownerId) {
        int t = OWNER_TYPES.indexOf(type);
        return where(images, i -> i.OwnerInfoType == t && eq(i.OwnerInfoId, ownerId));
    }

    List<String> pathsOf(String type, String ownerId) {
        return imagesOf(type, ownerId).stream().map(i -> i.Path).collect(Collectors.toList());
    }

    /** An uploaded file, else a file shipped beside the seed. */
    byte[] fileData(String name) throws IOException {
        for (Image i : images) {
            if (name.equals(i.file)) {
                return i.data;
            }
        }
        File f = new File(seedDir, name);
        return name.matches("[\\w.-]+") && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    Article article(String id) {
        return find(seed.Articles, id);
    }

    String articlePage(String id) {
        Article a = article(id);
        if (a == null) {
            return null;
        }
        a.BrowseCount++;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + a.Title + "</title></head><body><h1>"
                + a.Title + "</h1><p>" + (a.Time == null ? "" : format("yyyy-MM-dd").format(a.Time)) + " "
                + (a.Source == null ? "" : a.Source) + "</p>" + a.Content + "</body></html>";
    }
}
