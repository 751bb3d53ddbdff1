/*
 * Stand-in for the app's backend: start-up, sign-up, login/logout, the account-state document
 * (info.php), settings, custom like messages, events and contact-us.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AccountApi extends Api {

    private static final String[] SETTING_KEYS = {"pn_visited", "email_like", "pn_like", "email_matched", "pn_matched",
            "email_msg", "pn_msg", "pn_daily_matched", "pn_quiz_matched", "pn_online", "pn_other"};

    AccountApi(Router router, Store store) {
        super(router, store);
    }

    @Override
    void register() {
        on("/login/app/VersionControl.php", req -> Json.o("returncode", 1, "sysDesc", "", "status", updateStatus(req.header("VERSION")),
                "announcement", "", "otherError", "", "registerMethod", 2, "googleLoginBtn", true, "googleRegisterBtn", true,
                "appleLoginBtn", true, "appleRegisterBtn", true, "packagename", "com.sweetringplus.android", "permissions", Json.list()));
        on("/login/app/login_do.php", this::login);
        on("/file/app/logout.php", req -> {
            store.sessions.remove(req.header("LOGINTOKEN"));
            return Json.ok();
        });
        on("/login/app/appEvent.php", this::forgotPassword);
        on("/login/app/mobileCode.php", req -> Json.ok(RefData.items("mobile_codes.json")));
        on("/register/app/countryCode.php", req -> {
            if (req.has("country")) {
                JsonElement cities = RefData.file("cities.json").get(req.p("country"));
                return Json.ok(cities == null ? new JsonArray() : cities);
            }
            return Json.ok(RefData.items("countries.json"));
        });
        on("/register/app/languageCode.php", req -> Json.ok(RefData.items("languages.json")));
        on("/register/app/InstallEvent.php", this::installEvent);
        on("/register/app/Infobip_SMS.php", this::sms);
        on("/register/app/register.php", this::signUp);
        on("/register/app/appInstallAndroid.php", req -> logged(req, "appInstall"));
        on("/register/app/combineAdvId.php", req -> logged(req, "combineAdvId"));
        on("/file/app/info.php", req -> Json.ok(init(req.me)));
        on("/file/app/rateUs.php", this::rateUs);
        on("/file/app/appEvent.php", this::appEvent);
        on("/file/app/setup.php", this::setup);
        on("/like/app/customMsg.php", this::customMessage);
        on("/rules/app/rules_contact_us_ajax_category.php", req -> Json.ok(RefData.get("lists.json", "contactCategories")));
        on("/rules/app/rules_contact_us.php", this::contactUs);
        on("/rules/app/common_ajax_upload.php", req -> Json.ok(Json.o("albumid", store.nextId(),
                "image_desktop_url", router.saveUpload(req.body, "jpg", "image/jpeg"), "index_albumid", false)));
        on("/file/app/csr_record.php", this::customerService);
    }

    /** 1 when the app is older than the minimum version, 2 when older than the latest, else 0. */
    private int updateStatus(String version) {
        synchronized (store) {
            return older(version, store.minimumVersion) ? 1 : older(version, store.latestVersion) ? 2 : 0;
        }
    }

    private static boolean older(String version, String than) {
        String[] a = version.split("\\.");
        String[] b = than.split("\\.");
        for (int k = 0; !than.isEmpty() && k < Math.max(a.length, b.length); k++) {
            int x = k < a.length ? Json.toInt(a[k], 0) : 0;
            int y = k < b.length ? Json.toInt(b[k], 0) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private Object logged(Req req, String name) {
        Map<String, String> params = new HashMap<>(req.query);
        params.putAll(req.form);
        event(req.me, name, params);
        return Json.ok();
    }

    private String ipCountry(Req req) {
        String locale = req.header("LOCALE");
        int at = locale.indexOf('_');
        String country = at >= 0 ? locale.substring(at + 1).toUpperCase(Locale.ROOT) : "";
        return RefData.value("countries.json", country).isEmpty() ? "TW" : country;
    }

    // ---- login ----

    private Object login(Req req) {
        // The password arrives RSA-encrypted with the app's public key, whose private half this stand-in
        // lacks (and randomly padded), so e-mail and phone accounts are known by their address alone.
        Store.Member m;
        if (req.has("email")) {
            m = store.memberByEmail(req.p("email"));
        } else if (req.has("mobile")) {
            m = memberByMobile(req.p("mobileCountry"), req.p("mobile"));
        } else if (req.has("loginToken")) {
            Integer number = store.oneTimeTokens.remove(req.p("loginToken"));
            if (number == null) {
                number = store.sessions.get(req.p("loginToken"));
            }
            m = number == null ? null : store.member(number);
            if (m == null) {
                return Json.err(-1, "This link has expired.");
            }
        } else if (req.me != null) {
            m = req.me;
        } else if (!req.header("APPLEID").isEmpty()) {
            m = memberBy(req.header("APPLEID"), true);
        } else if (!req.header("GOOGLEID").isEmpty()) {
            m = memberBy(req.header("GOOGLEID"), false);
        } else {
            m = null;
        }
        if (m == null) {
            return Json.o("returncode", 2, "sysDesc", "No account yet. Please sign up.", "ipCountry", ipCountry(req),
                    "height_unit", 1, "gender_error", 0);
        }
        if (m.accountBlocked) {
            return Json.err(-7, "This account is blocked. Please contact us.");
        }
        if (m.excessLogin && (req.has("email") || req.has("mobile"))) {
            return Json.err(-63, "Please confirm it is you with a code.");
        }
        String token = req.me == m ? req.header("LOGINTOKEN") : store.openSession(m);
        m.lastLogin = store.stamp();
        m.lastSeen = System.currentTimeMillis();
        boolean newDevice = !req.header("DEVICETOKEN").equals(m.deviceToken);
        return loginReply(m, token, newDevice);
    }

    private Map<String, Object> loginReply(Store.Member m, String token, boolean refreshGcm) {
        return Json.o("returncode", 1, "sysDesc", "", "loginToken", token, "MEMBER_ID", m.encodedId,
                "MEMBER_NAME", m.nickname, "MID", String.valueOf(m.number), "status", m.closed ? -2 : 1,
                "recognizeMobile", m.mustVerifyPhone() ? 1 : 0, "recognizeLiveness", 0, "UpdGcmToken", refreshGcm ? 1 : 0,
                "ipCountry", m.country, "height_unit", Json.toInt(m.settings.getOrDefault("height_unit", "1"), 1), "gender_error", 0);
    }

    private Store.Member memberBy(String id, boolean apple) {
        for (Store.Member m : store.members) {
            if (id.equals(apple ? m.appleId : m.googleId)) {
                return m;
            }
        }
        return null;
    }

    private Store.Member memberByMobile(String country, String mobile) {
        String digits = Store.digits(mobile);
        if (digits.isEmpty()) {
            return null;
        }
        for (Store.Member m : store.members) {
            String own = Store.digits(m.mobile);
            if (!own.isEmpty() && (own.equals(digits) || digits.endsWith(own) || own.endsWith(digits))
                    && (country.isEmpty() || m.mobileCountry.isEmpty() || country.equalsIgnoreCase(m.mobileCountry)
                    || Store.digits(country).equals(Store.digits(m.mobileCountry)))) {
                return m;
            }
        }
        return null;
    }

    private Object forgotPassword(Req req) {
        Store.Member m = store.memberByEmail(req.p("email"));
        if (m == null) {
            return Json.err(-1, "No account uses this e-mail.");
        }
        String token = Store.token(24);
        store.oneTimeTokens.put(token, m.number);
        return Json.o("returncode", 1, "sysDesc", "A login link was sent to " + m.email + ".", "loginToken", token);
    }

    // ---- sign-up ----

    private Store.Code addCode(String address, String from, String country) {
        Store.Code code = new Store.Code();
        code.address = address;
        code.code = Store.code();
        code.from = from;
        code.country = country;
        code.ts = store.stamp();
        store.codes.add(code);
        return code;
    }

    private Store.Code findCode(String address, String code, boolean phone) {
        for (int k = store.codes.size() - 1; k >= 0; k--) {
            Store.Code entry = store.codes.get(k);
            boolean same = phone
                    ? !Store.digits(entry.address).isEmpty() && Store.digits(address).endsWith(Store.digits(entry.address))
                    : entry.address.equalsIgnoreCase(address);
            if (same && entry.code.equals(code)) {
                return entry;
            }
        }
        return null;
    }

    private Object installEvent(Req req) {
        String event = req.p("event");
        String email = req.p("email").trim();
        switch (event) {
            case "checkRegisterEmail":
                if (!email.contains("@")) {
                    return Json.err(-1, "Please enter a valid e-mail address.");
                }
                if (store.memberByEmail(email) != null) {
                    return Json.err(-55, "This e-mail already has an account. Please log in.");
                }
                addCode(email, "register", "");
                return Json.err(1, "A verification code was sent to " + email + ".");
            case "verificationCodeEmail":
                if (store.memberByEmail(email) == null) {
                    return Json.err(-1, "No account uses this e-mail.");
                }
                addCode(email, "verify", "");
                return Json.err(1, "A verification code was sent to " + email + ".");
            case "checkRegisterEmailCode":
            case "verificationCodeEmailCheck": {
                Store.Code code = findCode(email, req.p("code"), false);
                if (code == null) {
                    return Json.err(-1, "The verification code is not correct.");
                }
                store.codes.remove(code);
                String registerToken = "";
                if ("checkRegisterEmailCode".equals(event)) {
                    registerToken = Store.token(24);
                    Store.Pending pending = new Store.Pending();
                    pending.email = email;
                    store.registerTokens.put(registerToken, pending);
                } else {
                    Store.Member owner = store.memberByEmail(email);
                    owner.emailPass = true;
                    owner.excessLogin = false;
                }
                return Json.o("returncode", 1, "sysDesc", "", "registerToken", registerToken, "ipCountry", ipCountry(req),
                        "height_unit", 1, "ShowYesMsg", "");
            }
            default:
                if ("installApp".equals(event)) {
                    // A device not yet logged in registers its push token by this event's header.
                    req.form.put("deviceToken", req.header("DEVICETOKEN"));
                }
                return logged(req, event.isEmpty() ? "installEvent" : event);
        }
    }

    private Object sms(Req req) {
        String from = req.p("from");
        if ("sendSMS".equals(req.p("act"))) {
            // the app's reCAPTCHA token, verified once as reCAPTCHA's siteverify does
            if (!StubServer.takeRecaptchaToken(req.p("token"))) {
                return Json.err(-1, "The robot check failed. Please try again.");
            }
            String number = req.p("number");
            if (Store.digits(number).length() < 6) {
                return Json.err(-1, "Please enter a valid phone number.");
            }
            Store.Member owner = memberByMobile(req.p("country"), number);
            if ("register".equals(from) && owner != null) {
                return Json.err(-55, "This phone number already has an account. Please log in.");
            }
            if (("forgotPwd".equals(from) || "verificationCode".equals(from)) && owner == null) {
                return Json.err(-1, "No account uses this phone number.");
            }
            if ("recognizeMobile".equals(from) && owner != null && owner != req.me) {
                return Json.err(-1, "This phone number belongs to another account.");
            }
            for (Store.Code code : store.codes) {
                if (code.from.equals(from) && Store.digits(code.address).equals(Store.digits(number))
                        && System.currentTimeMillis() - code.ts < 60_000) {
                    return Json.err(2, "A code was sent a moment ago. Please wait before asking again.");
                }
            }
            addCode(number, from, req.p("country"));
            return Json.o("returncode", 1, "sysDesc", "A verification code was sent by SMS.", "mobile", number);
        }
        String mobile = req.p("mobile");
        Store.Code code = findCode(mobile, req.p("code"), true);
        if (code == null || !code.from.equals(from)) {
            return Json.err(-1, "The verification code is not correct.");
        }
        store.codes.remove(code);
        Map<String, Object> reply = Json.o("returncode", 1, "sysDesc", "", "ipCountry", ipCountry(req), "height_unit", 1,
                "mobile", code.address, "registerToken", "", "token", "");
        Store.Member owner = memberByMobile(code.country, code.address);
        switch (from) {
            case "register": {
                String registerToken = Store.token(24);
                Store.Pending pending = new Store.Pending();
                pending.mobile = code.address;
                pending.mobileCountry = code.country;
                store.registerTokens.put(registerToken, pending);
                reply.put("registerToken", registerToken);
                break;
            }
            case "forgotPwd":
                if (owner != null) {
                    String token = Store.token(24);
                    store.oneTimeTokens.put(token, owner.number);
                    reply.put("token", token);
                }
                break;
            case "recognizeMobile":
                if (req.me != null) {
                    req.me.mobile = code.address;
                    req.me.mobileCountry = code.country;
                    req.me.mobilePass = true;
                }
                break;
            default:
                if (owner != null) {
                    owner.mobilePass = true;
                    owner.excessLogin = false;
                }
                break;
        }
        return reply;
    }

    private Object signUp(Req req) {
        Store.Pending pending = store.registerTokens.get(req.header("REGISTERTOKEN"));
        String appleId = req.header("APPLEID");
        String googleId = req.header("GOOGLEID");
        if (pending == null && appleId.isEmpty() && googleId.isEmpty()) {
            return Json.err(-1, "Please verify your e-mail or phone number first.");
        }
        if (pending != null && ((!pending.email.isEmpty() && store.memberByEmail(pending.email) != null)
                || (!pending.mobile.isEmpty() && memberByMobile(pending.mobileCountry, pending.mobile) != null))
                || (pending == null && !appleId.isEmpty() && memberBy(appleId, true) != null)
                || (pending == null && appleId.isEmpty() && memberBy(googleId, false) != null)) {
            return Json.err(-55, "This account already exists. Please log in.");
        }
        String name = req.p("name").trim();
        if (name.isEmpty()) {
            return Json.err(-1, "Please enter a nickname.");
        }
        Store.Member m = store.newMember();
        if (pending != null) {
            m.email = pending.email;
            m.emailPass = !pending.email.isEmpty();
            m.mobile = pending.mobile;
            m.mobileCountry = pending.mobileCountry;
            m.mobilePass = !pending.mobile.isEmpty();
            store.registerTokens.remove(req.header("REGISTERTOKEN"));
        } else if (!appleId.isEmpty()) {
            m.appleId = appleId;
        } else {
            m.googleId = googleId;
        }
        m.password = req.p("password");
        m.nickname = name;
        m.gender = req.p("gender");
        m.birthday = req.p("birthday");
        m.country = req.p("ufrom_country");
        m.city = req.i("ufrom_area", 0);
        m.deviceToken = req.header("DEVICETOKEN");
        String[][] fields = {{"uheight", "height"}, {"ubodyType", "body_type"}, {"uprofession", "profession"},
                {"udegree", "degree"}, {"ukid", "kid"}, {"race", "race"}, {"uincome", "income"}, {"smoke", "smoke"},
                {"drink", "drink"}, {"language", "language"}, {"invitationCode", "invitationCode"}};
        for (String[] field : fields) {
            String value = req.p(field[0]);
            if (!value.isEmpty() && !"-1".equals(value)) {
                m.profile.put(field[1], value);
            }
        }
        for (String url : Json.strings(req.p("image"))) {
            Store.Photo photo = new Store.Photo();
            photo.id = store.nextId();
            photo.url = url;
            photo.cover = m.photos.isEmpty();
            m.photos.add(photo);
        }
        m.hobbies.addAll(Json.strings(req.p("hobby")));
        String token = store.openSession(m);
        Map<String, Object> reply = Json.o("returncode", 1, "sysDesc", "", "MID", String.valueOf(m.number),
                "MEMBER_ID", m.encodedId, "MEMBER_NAME", m.nickname, "loginToken", token, "AI_Brief", 0,
                "quizSys", systemQuestions(), "register_freeVip", 0, "register_freeLike", 0, "register_pop", 1);
        return reply;
    }

    private List<Object> systemQuestions() {
        List<Object> list = new ArrayList<>();
        for (JsonElement q : RefData.file("quiz.json").getAsJsonArray("questions")) {
            list.add(Json.o("questionId", q.getAsJsonObject().get("questionId").getAsString(),
                    "question", q.getAsJsonObject().get("question").getAsString()));
        }
        return list;
    }

    // ---- account state ----

    Map<String, Object> init(Store.Member m) {
        List<Object> pictures = pictures(m);
        int quota = store.quotaLeft(m);
        long wait = store.waitSeconds(m);
        String unrated = "";
        for (Store.Ticket ticket : store.tickets) {
            if (ticket.member == m.number && ticket.unrated()) {
                unrated = ticket.id;
            }
        }
        // a member who has posted a date and has none open now is offered a quick new one at launch
        boolean posted = false;
        boolean open = false;
        for (Store.Dating d : store.datings) {
            posted |= d.author == m.number;
            open |= d.author == m.number && d.open;
        }
        int completion = (m.photos.isEmpty() ? 0 : 25) + (f(m, "brief").isEmpty() ? 0 : 25)
                + (m.profileQuestions.isEmpty() ? 0 : 25) + (m.profile.size() >= 5 ? 25 : 0);
        return Json.o("status", 1, "app_test", 0, "bombBtn", 1, "bomb", Json.toInt(m.settings.getOrDefault("bomb", "0"), 0),
                "candy", m.candy, "gender", m.gender,
                "country", m.country, "age", m.age(), "ipCountry", m.country, "vip", m.isVip() ? 1 : 0,
                "vip_dt", m.isVip() ? Json.day(m.vipUntil) : "", "vip_payment_default", m.isVip() && !"pvip".equals(m.vipRank) ? "pvip" : "",
                "plus_auto_redeem", m.isVip() && "pvip".equals(m.vipRank) && m.autoRedeem ? "1" : "0",
                "auto_redeem", m.isVip() && m.autoRedeem ? "1" : "0", "Likeplus_auto_redeem", 0,
                "upload_photo", m.photos.isEmpty() ? 1 : 0, "vip_rank", m.isVip() ? m.vipRank : "",
                "pic", Json.o("pic", pictures, "default_pic", Json.list()), "beautyPic", Json.list(),
                "id_card", Json.o("pass", 0, "insideBanner", "", "insidePic", "", "point", 0),
                "recognize", Json.o("email", m.email, "password", m.password.isEmpty() ? "0" : "1",
                        "mobile", m.mobile, "showSetPassword", 0, "popShow", m.mustVerifyPhone() ? 1 : 0),
                "photoUpdNotes", 0, "searchConditionShowLimit", 0,
                "boost", boost(m), "missionUrl", "",
                "infoProcess", Json.o("sendLike", store.profileTaskLikes, "showPopup", 0, "process", completion, "showMission", m.profile.size() < 5 ? 1
                        : m.photos.isEmpty() ? 2 : m.profileQuestions.isEmpty() ? 3 : f(m, "brief").isEmpty() ? 4 : 0,
                        "completion", Json.o("profile", m.profile.size() >= 5 ? 1 : 0, "album", m.photos.isEmpty() ? 0 : 1,
                                "quiz", m.profileQuestions.isEmpty() ? 0 : 1, "brief", f(m, "brief").isEmpty() ? 0 : 1)),
                "quizPortal", 1, "vipHalfNotes", Json.o("expireTs", m.specialVipUntil / 1000,
                        "itemId", "", "show", m.specialVipUntil > System.currentTimeMillis() ? 1 : 0),
                "wait_get_FreeLike_Show", 0, "wait_Hours", Store.FREE_LIKE_REFILL_MILLIS / 3600000,
                "wait_Hours_get", Store.FREE_LIKES, "wait_12H", wait, "admin_account", String.valueOf(store.official().number),
                "show_blog", Json.o("show", 1, "url", router.host() + "/rules/app/column.php"),
                "show_date", Json.o("show", 1, "url", router.host() + "/rules/app/dating_column.php"), "featuredMatch", 1,
                "IBT_activity_banner", Json.list(), "activity_day_box", Json.o("show", 0, "title", "", "webUrl", "", "image", ""),
                "show_activity", RefData.file("promotions.json").getAsJsonArray("promotions").size() > 0 ? 1 : 0, "activity_ImgBox", Json.o("type", store.announcementType,
                        "show", store.announcementType == 0 ? 0 : 1, "url", store.announcementUrl, "image", store.announcementImage),
                "srPlus", Json.o("dt", m.isVip() && "pvip".equals(m.vipRank) ? Json.day(m.vipUntil) : "",
                        "show", "f".equalsIgnoreCase(m.gender) ? 1 : 0), "dailyMatch", Json.o("show", 0, "popup", 0),
                "rateUs", m.rated ? 1 : 0, "rateUs_ts", m.rateUsTs, "rateUsSendVip", m.rateUsGranted ? 0 : 1,
                "gp_rating", Json.o("show", m.rateUsGranted ? 0 : 1, "free_list_rating_subtitle", "Rate the app: one day of VIP",
                        "rating_description", "Rate the app in the store and get one day of VIP once."),
                "quizFree", Json.o("count", quizFree(m)), "list_hide", Json.toInt(m.settings.getOrDefault("list_hide", "0"), 0),
                "lineFriend", 0, "JPActiveExpireTs", 0, "qraShow", QuizApi.openQuestionnaires(m).isEmpty() ? 0 : 1, "visitedTabs", 1, "quizRestricted", 0,
                "filterMessageNotes", "1".equals(m.settings.get("filterMessageNotes")) && !"1".equals(m.settings.get("messages_filter")) ? 1 : 0,
                "fastDatingNotes", posted && !open ? 1 : 0, "serviceScoreNotes", Json.o("show", unrated.isEmpty() ? 0 : 1, "serviceID", unrated),
                "inviteNotice", 0, "ShareStoryUrl", "", "paymentNoticeShowItem", Json.toInt(m.settings.getOrDefault("paymentNoticeShowItem", "0"), 0), "show_recognize", 0,
                "loginEntranceGoto", "", "datingPost", 1, "photo_optimization", Json.o("show", m.photos.isEmpty() ? 0 : 1, "score", photoScore(m)),
                "googleAds", 0, "market", "google", "liveness_auth", Json.o("status", m.livenessStatus, "upload", m.livenessStatus.isEmpty() ? 0 : 1),
                "msgPaymentNotice", Json.toInt(m.settings.getOrDefault("msgPaymentNotice", "0"), 0),
                "like_rule_notification", 0, "vip_get_like", 0, "free_to_try", 0, "free_vip", 0,
                "URL_invite", Json.o("popUp", Json.toInt(m.settings.getOrDefault("invitePopUp", "0"), 0), "show", 1,
                        "show_Word", "Join me here: " + router.host() + "/m/" + m.encodedId,
                        "show_Note", "Each friend who joins with your link gives you free likes."),
                "height_unit", Json.toInt(m.settings.getOrDefault("height_unit", "1"), 1), "quota_left", quota);
    }

    /** The main photo's score out of 10: the share of members who answered the member's card that liked it. */
    private String photoScore(Store.Member m) {
        int answers = 0;
        int likes = 0;
        for (Store.Member other : store.members) {
            Store.Like last = other == m ? null : store.lastLike(other, m);
            if (last != null) {
                answers++;
                likes += "like".equals(last.action) ? 1 : 0;
            }
        }
        return String.format(Locale.US, "%.1f", answers == 0 ? 0 : 10.0 * likes / answers);
    }

    Map<String, Object> boost(Store.Member m) {
        return Json.o("count", m.boosts, "description", "Boost puts your card first for 30 minutes.",
                "descriptionPic", Json.list(), "nextUseTime", m.boostNextUse / 1000, "notes", 0, "useTime", m.boostUntil / 1000);
    }

    int quizFree(Store.Member m) {
        int perDay = RefData.file("quiz.json").get("freeSendsPerDay").getAsInt();
        return m.todayQuestionTs > 0 && Json.day(m.todayQuestionTs).equals(Json.day(System.currentTimeMillis())) ? 0 : perDay;
    }

    private Object rateUs(Req req) {
        Store.Member m = req.me;
        m.rateUsTs = req.l("ts", 0);
        if (req.i("rated", 0) == 1) {
            m.rated = true;
            if (!m.rateUsGranted) {
                // The one grant the server itself makes for rating the app: one day of VIP.
                m.rateUsGranted = true;
                m.vipUntil = Math.max(m.vipUntil, System.currentTimeMillis()) + 24L * 3600 * 1000;
                return Json.err(1, "Thank you! One day of VIP was added.");
            }
        }
        return Json.ok();
    }

    private Object appEvent(Req req) {
        Router.Route route = router.event(req.p("event"));
        if (route != null) {
            if (req.me == null) {
                return Json.err(-8, "Your session has ended. Please log in again.");
            }
            return route.answer(req);
        }
        if ("updGcmToken".equals(req.p("event")) && req.me != null) {
            req.me.deviceToken = req.header("DEVICETOKEN");
        }
        if ("logout".equals(req.p("event")) && req.me != null) {
            store.sessions.remove(req.header("LOGINTOKEN"));
        }
        return logged(req, req.p("event"));
    }

    // ---- settings ----

    private Object setup(Req req) {
        Store.Member m = req.me;
        switch (req.p("act")) {
            case "setuplist": {
                Map<String, Object> data = Json.o("email", m.email, "newEmail", "", "email_step", m.email.isEmpty() ? 0 : 2,
                        "email_status", m.emailPass ? 1 : 0, "mobile_number", m.mobile, "mobile_pass", m.mobilePass ? 1 : 0);
                for (String key : SETTING_KEYS) {
                    data.put(key, m.settings.getOrDefault(key, "1"));
                }
                data.put("list_hide", Json.toInt(m.settings.getOrDefault("list_hide", "0"), 0));
                data.put("profileChat", Json.toInt(m.settings.getOrDefault("profileChat", "0"), 0));
                data.put("setPassword_status", m.password.isEmpty() ? 0 : 1);
                data.put("status", m.closed ? "0" : "1");
                data.put("isAutoRedeem", Json.o("AndroidCancelUrl", "https://play.google.com/store/account/subscriptions",
                        "AppleCancelUrl", "", "WebCancelUrl", "", "status", m.isVip() && m.autoRedeem ? 1 : 0));
                data.put("closeProfileSendVip", 0);
                data.put("messages_filter", Json.toInt(m.settings.getOrDefault("messages_filter", "0"), 0));
                data.put("couponCode", Json.toInt(m.settings.getOrDefault("couponCode", "0"), 0));
                data.put("height_unit", Json.toInt(m.settings.getOrDefault("height_unit", "1"), 1));
                data.put("liveness_auth", Json.o("status", m.livenessStatus, "upload", m.livenessStatus.isEmpty() ? 0 : 1));
                return Json.ok(data);
            }
            case "step2": {
                String number = req.p("number");
                if (Store.digits(number).length() < 6) {
                    return Json.err(-1, "Please enter a valid phone number.");
                }
                Store.Member owner = memberByMobile(req.p("country"), number);
                if (owner != null && owner != m) {
                    return Json.err(-1, "This phone number belongs to another account.");
                }
                addCode(number, "bind:" + m.number, req.p("country"));
                return Json.ok(Json.o("mobile", number));
            }
            case "step3":
                for (int k = store.codes.size() - 1; k >= 0; k--) {
                    Store.Code code = store.codes.get(k);
                    if (code.from.equals("bind:" + m.number) && code.code.equals(req.p("code"))) {
                        store.codes.remove(k);
                        m.mobile = code.address;
                        m.mobileCountry = code.country;
                        m.mobilePass = true;
                        return Json.ok();
                    }
                }
                return Json.err(-1, "The verification code is not correct.");
            default:
                return Json.err(-1, "Unknown request.");
        }
    }

    // ---- custom like messages ----

    private List<Object> customMessages(Store.Member m) {
        List<Object> list = new ArrayList<>();
        for (Store.CustomMessage message : store.customMessages) {
            if (message.owner == m.number && !message.deleted) {
                list.add(Json.o("id", message.id, "msg", message.msg, "status", message.selected ? "1" : "0"));
            }
        }
        return list;
    }

    private Store.CustomMessage customMessage(Store.Member m, String id) {
        for (Store.CustomMessage message : store.customMessages) {
            if (message.owner == m.number && !message.deleted && message.id.equals(id)) {
                return message;
            }
        }
        return null;
    }

    private Object customMessage(Req req) {
        Store.Member m = req.me;
        if ("PUT".equals(req.method)) {
            String text = req.p("msg").trim();
            if (text.isEmpty()) {
                return Json.err(-1, "Please enter a message.");
            }
            Store.CustomMessage message = new Store.CustomMessage();
            // apart from the topic ids ("1", "2", ...): a greeting is sent by either id
            message.id = "m" + store.nextId();
            message.owner = m.number;
            message.msg = text;
            message.selected = customMessages(m).isEmpty();
            store.customMessages.add(message);
            return Json.ok(customMessages(m));
        }
        if ("DELETE".equals(req.method)) {
            Store.CustomMessage message = customMessage(m, req.p("id"));
            if (message == null) {
                return Json.err(-1, "This message no longer exists.");
            }
            message.deleted = true;
            return Json.ok();
        }
        if ("GET".equals(req.method)) {
            if ("selected".equals(req.p("type"))) {
                for (Store.CustomMessage message : store.customMessages) {
                    if (message.owner == m.number && !message.deleted && message.selected) {
                        return Json.ok(Json.o("id", message.id, "msg", message.msg, "status", "1"));
                    }
                }
                return Json.ok();
            }
            Map<String, Object> reply = Json.ok(customMessages(m));
            reply.put("todayUseMsg", "1".equals(m.settings.get("todayUseMsg")));
            return reply;
        }
        Store.CustomMessage message = customMessage(m, req.p("id"));
        if (message == null) {
            return Json.err(-1, "This message no longer exists.");
        }
        if ("msg".equals(req.p("type"))) {
            message.msg = req.p("msg");
        } else if ("select".equals(req.p("type"))) {
            for (Store.CustomMessage other : store.customMessages) {
                if (other.owner == m.number) {
                    other.selected = other == message;
                }
            }
            if (req.has("todayUseMsg")) {
                m.settings.put("todayUseMsg", req.p("todayUseMsg"));
            }
        }
        return Json.ok();
    }

    // ---- contact us ----

    private Object contactUs(Req req) {
        if (req.p("usuggest").trim().isEmpty()) {
            return Json.err(-1, "Please describe your question.");
        }
        Store.Ticket ticket = new Store.Ticket();
        ticket.id = store.nextId();
        ticket.member = req.me == null ? 0 : req.me.number;
        ticket.category = req.p("ucategory");
        ticket.mail = req.p("umail");
        ticket.text = req.p("usuggest");
        ticket.images.addAll(Json.strings(req.p("image")));
        ticket.ts = store.stamp();
        store.tickets.add(ticket);
        return Json.err(1, "Thank you. We will reply by e-mail.");
    }

    private Object customerService(Req req) {
        Store.Member m = req.me;
        if ("POST".equals(req.method)) {
            for (Store.Ticket ticket : store.tickets) {
                if (ticket.member == m.number && ticket.id.equals(req.p("serviceID"))) {
                    ticket.score = req.i("score", 0);
                    return Json.ok();
                }
            }
            return Json.err(-1, "This record no longer exists.");
        }
        List<Store.Ticket> mine = new ArrayList<>();
        for (int k = store.tickets.size() - 1; k >= 0; k--) {
            if (store.tickets.get(k).member == m.number) {
                mine.add(store.tickets.get(k));
            }
        }
        int page = Math.max(1, req.i("page", 1));
        List<Object> list = new ArrayList<>();
        for (int k = (page - 1) * 20; k < Math.min(mine.size(), page * 20); k++) {
            Store.Ticket t = mine.get(k);
            list.add(Json.o("ts", Json.showtime(t.ts), "type", RefData.valueIn(RefData.get("lists.json", "contactCategories"), t.category),
                    "serviceID", t.id, "suggest", t.text, "re_suggest", t.reply, "admin_ts", t.replyTs == 0 ? "" : Json.showtime(t.replyTs),
                    "score", t.unrated() ? 1 : 0));
        }
        return Json.o("returncode", 1, "sysDesc", "", "viewed", 1, "data", list);
    }
}
