/*
 * Stand-in for the app's backend: dating posts (board, my post, detail, options, posting,
 * applying, accepting and rejecting applicants). Posting and applying cost likes.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DatingApi extends Api {

    private static final int PAGE = 20;

    DatingApi(Router router, Store store) {
        super(router, store);
    }

    @Override
    void register() {
        on("/dating/app/list.php", this::board);
        on("/dating/app/mine.php", this::mine);
        on("/dating/app/detail.php", this::detail);
        on("/dating/app/do.php", this::act);
    }

    private static int price() {
        return RefData.file("dating_options.json").get("price").getAsInt();
    }

    static Map<String, Object> option(String list, int key) {
        for (JsonElement item : RefData.file("dating_options.json").getAsJsonArray(list)) {
            JsonObject o = item.getAsJsonObject();
            if (o.get("key").getAsInt() == key) {
                return Json.o("free", o.get("free").getAsInt(), "img_sel", o.get("img_sel").getAsString(), "key", key,
                        "name", o.get("name").getAsString());
            }
        }
        return Json.o("free", 0, "img_sel", "", "key", key, "name", "");
    }

    private Store.Dating dating(String id) {
        for (Store.Dating d : store.datings) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        return null;
    }

    private Store.Dating openDating(Store.Member m) {
        for (int k = store.datings.size() - 1; k >= 0; k--) {
            Store.Dating d = store.datings.get(k);
            if (d.author == m.number && d.open) {
                return d;
            }
        }
        return null;
    }

    private List<Store.Application> applications(Store.Dating d) {
        List<Store.Application> list = new ArrayList<>();
        for (Store.Application a : store.applications) {
            if (a.datingId.equals(d.id)) {
                list.add(a);
            }
        }
        return list;
    }

    private boolean applied(Store.Dating d, Store.Member m) {
        for (Store.Application a : applications(d)) {
            if (a.applicant == m.number) {
                return true;
            }
        }
        return false;
    }

    private Object board(Req req) {
        Store.Member me = req.me;
        for (String key : new String[] {"ageL", "ageH", "country", "city", "type", "period"}) {
            if (req.has(key)) {
                me.settings.put("dating." + key, req.p(key));
            }
        }
        Map<String, String> s = me.settings;
        int ageL = Json.toInt(s.getOrDefault("dating.ageL", "0"), 0);
        int ageH = Json.toInt(s.getOrDefault("dating.ageH", "0"), 0);
        String country = s.getOrDefault("dating.country", "");
        int city = Json.toInt(s.getOrDefault("dating.city", "0"), 0);
        int type = Json.toInt(s.getOrDefault("dating.type", "0"), 0);
        int period = Json.toInt(s.getOrDefault("dating.period", "0"), 0);
        List<Store.Dating> all = new ArrayList<>();
        for (int k = store.datings.size() - 1; k >= 0; k--) {
            Store.Dating d = store.datings.get(k);
            Store.Member m = store.member(d.author);
            if (!d.open || m == null || !visible(m, me) || (ageL > 0 && m.age() < ageL) || (ageH > 0 && m.age() > ageH)
                    || (!country.isEmpty() && !country.equals(d.country)) || (city > 0 && city != d.city)
                    || (type > 0 && type != d.type) || (period > 0 && period != d.period)
                    || (!m.gender.isEmpty() && m.gender.equalsIgnoreCase(me.gender))) {
                continue;
            }
            all.add(d);
        }
        int page = Math.max(1, req.i("page", 1));
        List<Object> result = new ArrayList<>();
        for (int k = (page - 1) * PAGE; k < Math.min(all.size(), page * PAGE); k++) {
            Store.Dating d = all.get(k);
            Store.Member m = store.member(d.author);
            result.add(Json.o("id", d.id, "member_id", String.valueOf(m.number), "city", RefData.cityName(d.country, d.city),
                    "online", m.online(), "applicant_num", applications(d).size(), "applied", applied(d, me) ? 1 : 0,
                    "pic", m.pic(), "description", d.description, "age", m.age(), "type", option("type", d.type).get("name"),
                    "period", option("period", d.period).get("name"), "nickname", m.nickname, "showtime", Json.showtime(d.ts),
                    "liveness_auth", "1".equals(m.livenessStatus) ? 1 : 0, "pv_cnt", d.views));
        }
        return Json.o("returncode", 1, "sysDesc", "", "condition", Json.o("city", city, "country", country, "ageH", ageH,
                "ageL", ageL, "type", type, "period", period), "banner", Json.list(), "result", result,
                "hasPost", openDating(me) == null ? 0 : 1, "next", all.size() > page * PAGE ? "page=" + (page + 1) : "");
    }

    private Object mine(Req req) {
        Store.Member me = req.me;
        Store.Dating d = openDating(me);
        Map<String, Object> reply = Json.o("returncode", 1, "sysDesc", "", "freePostTs", 0, "next", "", "banner", Json.list());
        if (d == null) {
            reply.put("applicant", Json.list());
            return reply;
        }
        List<Store.Application> apps = applications(d);
        int page = Math.max(1, req.i("page", 1));
        List<Object> applicants = new ArrayList<>();
        for (int k = (page - 1) * PAGE; k < Math.min(apps.size(), page * PAGE); k++) {
            Store.Application a = apps.get(k);
            Store.Member m = store.member(a.applicant);
            if (m == null || a.state < 0) {
                continue;
            }
            applicants.add(Json.o("nickname", m.nickname, "age", m.age(), "zodiac", "", "height", f(m, "height"),
                    "online", m.online(), "onlineStr", m.online() ? "Online" : "", "pic", m.pic(), "body_type", word(m, "body_type"),
                    "blood_type", word(m, "blood_type"), "pic_list", photoItems(m), "city", cityName(m), "confirm", a.state,
                    "liveness_auth", "1".equals(m.livenessStatus) ? 1 : 0, "profession", word(m, "profession"),
                    "encodedId", m.encodedId, "applicant_id", String.valueOf(m.number), "showtime", Json.showtime(a.ts), "msg", a.msg));
        }
        reply.put("dating", Json.o("id", d.id, "type", option("type", d.type), "period", option("period", d.period),
                "applicant_num", apps.size(), "city", RefData.cityName(d.country, d.city), "description", d.description,
                "status", d.open ? 1 : 0, "showtime", Json.showtime(d.ts)));
        reply.put("applicant", applicants);
        reply.put("next", apps.size() > page * PAGE ? "page=" + (page + 1) : "");
        return reply;
    }

    private Object detail(Req req) {
        Store.Member me = req.me;
        Store.Dating d = dating(req.p("dating_id"));
        Store.Member m = d == null ? null : store.member(d.author);
        if (d == null || m == null || m.closed || store.blockedEither(me, m)) {
            return Json.err(-1, "This date no longer exists.");
        }
        if (m != me) {
            d.views++;
        }
        Map<String, Object> reply = Json.ok(Json.o("applicant_num", applications(d).size(), "applied", applied(d, me) ? 1 : 0,
                "city", RefData.cityName(d.country, d.city), "period", option("period", d.period), "type", option("type", d.type),
                "description", d.description, "paycode", "apply-" + d.id, "pv_cnt", d.views, "price", price(),
                "showtime", Json.showtime(d.ts)));
        reply.put("profile", Json.o("age", m.age(), "encodedId", m.encodedId, "loop", m.cover() == null ? "" : m.cover().loopUrl,
                "member_id", String.valueOf(m.number), "nickname", m.nickname, "pic", m.pic(), "pic_list", photoItems(m),
                "liveness_auth", "1".equals(m.livenessStatus) ? 1 : 0));
        reply.put("quotaLeft", store.quotaLeft(me));
        if (!d.open) {
            reply.put("returncode", -1);
            reply.put("sysDesc", "This date is closed.");
        }
        return reply;
    }

    private Map<String, Object> options(Store.Member me) {
        List<Object> types = new ArrayList<>();
        RefData.file("dating_options.json").getAsJsonArray("type").forEach(types::add);
        List<Object> periods = new ArrayList<>();
        RefData.file("dating_options.json").getAsJsonArray("period").forEach(periods::add);
        Store.Dating open = openDating(me);
        return Json.o("period", periods, "type", types,
                "default", Json.o("description", open == null ? "" : open.description, "period", open == null ? 0 : open.period,
                        "type", open == null ? 0 : open.type,
                        "country", Json.o("key", me.country, "value", RefData.value("countries.json", me.country)),
                        "city", Json.o("key", String.valueOf(me.city), "value", cityName(me))),
                "post", Json.o("post_num", postCount(me), "price", price(), "paycode", "post"));
    }

    private int postCount(Store.Member me) {
        int count = 0;
        for (Store.Dating d : store.datings) {
            if (d.author == me.number) {
                count++;
            }
        }
        return count;
    }

    private Map<String, Object> dateReply(Store.Member me, int code, String description) {
        return Json.o("returncode", code, "sysDesc", description, "quotaLeft", store.quotaLeft(me));
    }

    private Object act(Req req) {
        Store.Member me = req.me;
        switch (req.p("act")) {
            case "getOptions":
            case "getPostOptions":
                return Json.ok(options(me));
            case "getPopupOptions": {
                List<Object> periods = new ArrayList<>();
                for (JsonElement p : RefData.file("dating_options.json").getAsJsonArray("period")) {
                    int key = p.getAsJsonObject().get("key").getAsInt();
                    periods.add(Json.o("selected", key == 2 ? 1 : 0, "key", key, "name", p.getAsJsonObject().get("name").getAsString()));
                }
                List<Object> types = new ArrayList<>();
                for (JsonElement t : RefData.file("dating_options.json").getAsJsonArray("type")) {
                    int key = t.getAsJsonObject().get("key").getAsInt();
                    types.add(Json.o("selected", key == 1 ? 1 : 0, "key", key, "img", t.getAsJsonObject().get("img_sel").getAsString(),
                            "name", t.getAsJsonObject().get("name").getAsString()));
                }
                return Json.ok(Json.o("post_num", postCount(me), "city", String.valueOf(me.city), "country", me.country,
                        "paycode", "post", "price", price(), "period", periods, "type", types));
            }
            case "post": {
                if (req.p("description").trim().isEmpty() && req.i("type", 0) == 0) {
                    return dateReply(me, -1, "Please describe your date.");
                }
                if (!store.spendLikes(me, price())) {
                    return dateReply(me, -15, "You need " + price() + " likes to post a date.");
                }
                Store.Dating old = openDating(me);
                if (old != null) {
                    old.open = false;
                }
                Store.Dating d = new Store.Dating();
                d.id = store.nextId();
                d.author = me.number;
                d.type = req.i("type", 0);
                d.period = req.i("period", 0);
                d.country = req.p("country").isEmpty() ? me.country : req.p("country");
                d.city = req.has("city") ? req.i("city", 0) : me.city;
                d.description = req.p("description");
                d.ts = store.stamp();
                store.datings.add(d);
                return dateReply(me, 1, "");
            }
            case "apply": {
                String paycode = req.p("paycode");
                Store.Dating d = paycode.startsWith("apply-") ? dating(paycode.substring(6)) : null;
                Store.Member author = d == null ? null : store.member(d.author);
                if (d == null || !d.open || author == null || author.closed || author == me || store.blockedEither(me, author)) {
                    return dateReply(me, -1, "This date is no longer open.");
                }
                if (applied(d, me)) {
                    return dateReply(me, -1, "You already applied for this date.");
                }
                if (!store.spendLikes(me, price())) {
                    return dateReply(me, -15, "You need " + price() + " likes to apply.");
                }
                Store.Application a = new Store.Application();
                a.datingId = d.id;
                a.applicant = me.number;
                a.msg = req.p("msg");
                a.ts = store.stamp();
                store.applications.add(a);
                Store.Message message = addMessage(me, author, 0, a.msg);
                message.type = 8;
                message.datingId = d.id;
                return dateReply(me, 1, "");
            }
            case "stop": {
                Store.Dating d = dating(req.p("dating_id"));
                if (d == null || d.author != me.number) {
                    return Json.err(-1, "This date no longer exists.");
                }
                d.open = false;
                return Json.ok();
            }
            case "deny":
            case "confirm": {
                Store.Dating d = "deny".equals(req.p("act")) ? openDating(me) : dating(req.p("dating_id"));
                Store.Member applicant = store.member("deny".equals(req.p("act")) ? req.p("deny_id") : req.p("applicant_id"));
                if (d == null || d.author != me.number || applicant == null) {
                    return Json.err(-1, "This applicant is no longer available.");
                }
                for (Store.Application a : applications(d)) {
                    if (a.applicant == applicant.number) {
                        a.state = "deny".equals(req.p("act")) ? -1 : 1;
                        return Json.ok();
                    }
                }
                return Json.err(-1, "This applicant is no longer available.");
            }
            default:
                return Json.err(-1, "Unknown request.");
        }
    }
}
