/*
 * Stand-in for the app's backend: chat rooms and messages (/chat/app/chat.php), chat photo
 * uploads, the keep-alive counters (/file/app/cnt.php, /file/app/chatDetailCnt.php) and the
 * video-call scripts (calls are not available here).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ChatApi extends Api {

    private static final int PAGE = 20;

    ChatApi(Router router, Store store) {
        super(router, store);
    }

    @Override
    void register() {
        on("/chat/app/chat.php", this::chat);
        on("/chat/app/chat_photo_upload.php", req -> Json.ok(Json.o("image_desktop_url",
                router.saveUpload(req.body, "jpg", "image/jpeg"), "albumid", store.nextId(), "index_albumid", false)));
        on("/file/app/cnt.php", this::heartBeat);
        on("/file/app/chatDetailCnt.php", this::roomHeartBeat);
        on("/call/app/check.php", req -> Json.ok());
        Router.Route noCalls = req -> Json.err(-1, "Video calls are not available.");
        on("/call/app/call.php", noCalls);
        on("/call/app/catch.php", noCalls);
        on("/call/app/start.php", noCalls);
        on("/call/app/heart.php", noCalls);
        on("/call/app/end.php", req -> Json.ok());
    }

    private Object chat(Req req) {
        Store.Member me = req.me;
        String act = req.p("act");
        switch (act) {
            case "list":
                return chatList(req);
            case "detail":
                return detail(req);
            case "sendmsg":
                return send(req);
            case "stickers":
                return Json.o("returncode", 1, "sysDesc", "", "show", 0, "updateTs", 0,
                        "data", Json.o("updateTs", 0, "stickers", Json.list(), "firstChat", topicTexts()));
            case "sendStickers": {
                Store.Member partner = store.member(req.p("counterpartId"));
                if (partner == null) {
                    return Json.err(-21, "This member is not available.");
                }
                Store.Message message = addMessage(me, partner, 5, "");
                message.type = 7;
                message.stickerId = req.p("stickersId");
                return Json.ok();
            }
            case "chatdel":
                return deleteChats(me, Json.strings(req.p("token")));
            case "chatdelArr":
                return deleteChats(me, Json.strings(req.p("token")));
            case "addfriend": {
                Store.Member partner = store.member(req.p("token"));
                if (partner == null) {
                    return Json.err(-1, "This member is not available.");
                }
                if ("-1".equals(req.p("setval"))) {
                    me.blocked.add(partner.number);
                    me.blockedAt.put(partner.number, store.stamp());
                } else {
                    me.blocked.remove(partner.number);
                }
                return Json.ok();
            }
            case "unbad": {
                Store.Member partner = store.member(req.p("token"));
                if (partner != null) {
                    me.blocked.remove(partner.number);
                }
                return Json.ok();
            }
            case "blacklist": {
                List<Object> list = new ArrayList<>();
                for (Integer number : me.blocked) {
                    Store.Member m = store.member(number);
                    if (m != null) {
                        list.add(Json.o("age", m.age(), "counterpart_id", String.valueOf(m.number), "nickname", m.nickname,
                                "pic", m.pic(), "liveness_auth", "1".equals(m.livenessStatus) ? 1 : 0,
                                "relation", store.matched(me, m), "token", m.encodedId));
                    }
                }
                int page = Math.max(1, req.i("page", 1));
                List<Object> slice = list.subList(Math.min(list.size(), (page - 1) * PAGE), Math.min(list.size(), page * PAGE));
                return Json.o("returncode", 1, "sysDesc", "", "data", Json.o("list", new ArrayList<>(slice)));
            }
            case "setstart": {
                Store.Member partner = store.member(req.p("token"));
                if (partner == null) {
                    return Json.err(-1, "This member is not available.");
                }
                if ("1".equals(req.p("setval"))) {
                    me.starred.add(partner.number);
                } else {
                    me.starred.remove(partner.number);
                }
                return Json.ok();
            }
            case "readAll":
            case "filterReadAll":
                for (Integer partner : partners(me)) {
                    if ("readAll".equals(act) || filtered(me, store.member(partner))) {
                        me.chatReadAt.put(partner, store.stamp());
                    }
                }
                return Json.ok();
            case "report": {
                Store.Member partner = store.member(req.p("token"));
                if (partner == null) {
                    return Json.err(-1, "This member is not available.");
                }
                Store.Report report = new Store.Report();
                report.from = me.number;
                report.target = partner.encodedId;
                report.kind = "member";
                report.cause = req.p("cause");
                report.description = req.p("description");
                report.ts = store.stamp();
                store.reports.add(report);
                return Json.err(1, "Thank you. We will look into it.");
            }
            case "matchedNoChat":
                for (Store.Member m : matches(me)) {
                    if (lastMessage(me, m) == null) {
                        return Json.ok(Json.o("t_id", String.valueOf(m.number), "t_nickname", m.nickname, "t_pic", m.pic(),
                                "t_token", m.encodedId));
                    }
                }
                return Json.err(0, "");
            case "ai_topics":
            case "newTopics": {
                int cost = RefData.file("merchandise.json").getAsJsonObject("prices").get("newTopics").getAsInt();
                if ("newTopics".equals(act)) {
                    if (me.candy < cost) {
                        return Json.err(-73, "Not enough candy.");
                    }
                    store.candy(me, -cost, "New chat topics");
                }
                // system topics (no id, as the topic screen files them) drawn from the partner's profile
                List<Object> topics = new ArrayList<>();
                List<Object> all = partnerTopics(store.member(req.p("token")));
                int start = "newTopics".equals(act) ? (int) (store.stamp() % all.size()) : 0;
                for (int k = 0; k < Math.min(3, all.size()); k++) {
                    topics.add(Json.o("id", "", "msg", all.get((start + k) % all.size())));
                }
                List<Object> custom = new ArrayList<>();
                for (Store.CustomMessage message : store.customMessages) {
                    if (message.owner == me.number && !message.deleted) {
                        custom.add(Json.o("id", message.id, "msg", message.msg));
                    }
                }
                return Json.ok(Json.o("topics", topics, "custom", custom, "topicsTitle", "Start with a topic", "costCandy", cost));
            }
            case "call": {
                Store.Member partner = store.member(req.p("token"));
                if (partner == null) {
                    return Json.err(-1, "This member is not available.");
                }
                me.callOpen.put(partner.number, req.i("open", 0));
                return Json.ok();
            }
            default:
                return Json.err(-1, "Unknown request.");
        }
    }

    /** Openers about the partner's hobbies, city and profile questions, then the general topics of lists.json. */
    private List<Object> partnerTopics(Store.Member partner) {
        List<Object> texts = new ArrayList<>();
        if (partner != null) {
            for (String hobby : hobbyWords(partner)) {
                texts.add("I see you like " + hobby + ". How did you get into it?");
            }
            if (!cityName(partner).isEmpty()) {
                texts.add("What do you like most about living in " + cityName(partner) + "?");
            }
            for (String questionId : new java.util.TreeMap<>(partner.profileQuestions).values()) {
                String question = QuizApi.questionText(store, questionId);
                if (!question.isEmpty()) {
                    texts.add("You picked \"" + question + "\" for your profile. What would you answer?");
                }
            }
        }
        texts.addAll(topicTexts());
        return texts;
    }

    private List<Object> topicTexts() {
        List<Object> texts = new ArrayList<>();
        RefData.get("lists.json", "topics").getAsJsonArray().forEach(t -> texts.add(t.getAsJsonObject().get("msg").getAsString()));
        return texts;
    }

    private Object deleteChats(Store.Member me, List<String> tokens) {
        for (String token : tokens) {
            Store.Member partner = store.member(token);
            if (partner != null) {
                me.chatDeletedAt.put(partner.number, store.stamp());
                me.starred.remove(partner.number);
            }
        }
        return Json.ok();
    }

    // ---- conversations ----

    /** Partners with at least one message with me, newest conversation first. */
    List<Integer> partners(Store.Member me) {
        Set<Integer> seen = new LinkedHashSet<>();
        for (int k = store.messages.size() - 1; k >= 0; k--) {
            Store.Message message = store.messages.get(k);
            if (message.from == me.number) {
                seen.add(message.to);
            } else if (message.to == me.number) {
                seen.add(message.from);
            }
        }
        return new ArrayList<>(seen);
    }

    List<Store.Member> matches(Store.Member me) {
        List<Store.Member> list = new ArrayList<>();
        for (Store.Member m : store.members) {
            if (m != me && !m.closed && store.matched(me, m) && !store.blockedEither(me, m)) {
                list.add(m);
            }
        }
        return list;
    }

    /** Messages between two members that the viewer has not deleted, oldest first. */
    List<Store.Message> room(Store.Member me, Store.Member partner) {
        long deletedAt = me.chatDeletedAt.getOrDefault(partner.number, 0L);
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message message : store.messages) {
            if (message.ts > deletedAt && ((message.from == me.number && message.to == partner.number)
                    || (message.from == partner.number && message.to == me.number))) {
                list.add(message);
            }
        }
        return list;
    }

    Store.Message lastMessage(Store.Member me, Store.Member partner) {
        List<Store.Message> room = room(me, partner);
        return room.isEmpty() ? null : room.get(room.size() - 1);
    }

    int unread(Store.Member me, Store.Member partner) {
        long readAt = me.chatReadAt.getOrDefault(partner.number, 0L);
        int count = 0;
        for (Store.Message message : room(me, partner)) {
            if (message.from == partner.number && message.ts > readAt) {
                count++;
            }
        }
        return count;
    }

    /** The message filter: someone not matched who wrote to me and got no answer yet. */
    boolean filtered(Store.Member me, Store.Member partner) {
        if (partner == null || store.matched(me, partner)) {
            return false;
        }
        List<Store.Message> room = room(me, partner);
        if (room.isEmpty() || room.get(0).from != partner.number) {
            return false;
        }
        for (Store.Message message : room) {
            if (message.from == me.number) {
                return false;
            }
        }
        return true;
    }

    Map<String, Object> chatItem(Store.Member me, Store.Member partner) {
        Store.Message last = lastMessage(me, partner);
        long lastTs = last == null ? partner.createdAt : last.ts;
        String text = last == null ? "" : last.type == 6 ? "[photo]" : last.type == 7 ? "[sticker]" : last.text;
        return Json.o("member_id", String.valueOf(partner.number), "text", text, "title", partner.nickname,
                "token", partner.encodedId, "last_chat_ts", String.valueOf(lastTs), "last_login_ts", String.valueOf(partner.lastSeen),
                "last_action_ts", String.valueOf(lastTs), "last_action", "", "from_post_time", "", "user_post_time", "",
                "chat_mark", me.starred.contains(partner.number) ? "1" : "", "dating_id", "", "unlocked", "1",
                "msg_count", String.valueOf(unread(me, partner)), "msgtype", last == null ? 0 : last.type, "texttype", textType(me, partner),
                "counterpart_info", chatPerson(partner), "msg_no", last == null ? "" : last.id,
                "realtion", relation(me, partner), "notreplay", last != null && last.from == partner.number,
                "isChated", last == null ? 0 : 1, "showtime", Json.showtime(lastTs), "close_ts", 0);
    }

    List<Map<String, Object>> conversations(Store.Member me, int type, String searchName) {
        List<Store.Member> list = new ArrayList<>();
        if (type == 3 || type == 5) {
            for (Store.Member m : matches(me)) {
                if (type == 3 || lastMessage(me, m) == null) {
                    list.add(m);
                }
            }
        } else {
            for (Integer number : partners(me)) {
                Store.Member m = store.member(number);
                if (m == null || m.closed || me.blocked.contains(number)) {
                    continue;
                }
                // Type 4 is the list the delete and search screens page through: every conversation.
                if (lastMessage(me, m) == null) {
                    continue;
                }
                if (type == 2 && !me.starred.contains(number)) {
                    continue;
                }
                boolean filterOn = "1".equals(me.settings.get("messages_filter"));
                if (type == 7 ? !filtered(me, m) : (type == 1 && filterOn && filtered(me, m))) {
                    continue;
                }
                list.add(m);
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Member m : list) {
            if (searchName.isEmpty() || m.nickname.toLowerCase().contains(searchName.toLowerCase())) {
                items.add(chatItem(me, m));
            }
        }
        Comparator<Map<String, Object>> byTs = Comparator.comparingLong(item -> Json.toLong((String) item.get("last_chat_ts"), 0));
        if (type == 6) {
            byTs = Comparator.comparingLong(item -> Json.toLong((String) item.get("last_login_ts"), 0));
        }
        items.sort(byTs.reversed());
        return items;
    }

    private Object chatList(Req req) {
        Store.Member me = req.me;
        List<Map<String, Object>> all = conversations(me, req.i("type", 1), req.p("searchName"));
        long newer = req.l("time", 0);
        long older = req.l("downtime", 0);
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> item : all) {
            long ts = Json.toLong((String) item.get("last_chat_ts"), 0);
            if ((newer > 0 && ts <= newer) || (older > 0 && ts >= older)) {
                continue;
            }
            page.add(item);
            if (page.size() == PAGE) {
                break;
            }
        }
        List<String> online = new ArrayList<>();
        for (Map<String, Object> item : all) {
            Store.Member m = store.member((String) item.get("token"));
            if (m != null && m.online()) {
                online.add(m.encodedId);
            }
        }
        return Json.o("returncode", 1, "sysDesc", "", "data", page, "online", online, "filter_data", filterData(me));
    }

    Map<String, Object> filterData(Store.Member me) {
        int users = 0;
        int chats = 0;
        for (Integer number : partners(me)) {
            Store.Member m = store.member(number);
            if ("1".equals(me.settings.get("messages_filter")) && filtered(me, m)) {
                users++;
                chats += unread(me, m);
            }
        }
        return Json.o("chat_cnt", chats, "user_cnt", users);
    }

    Map<String, Object> messageItem(Store.Message message) {
        Map<String, Object> item = Json.o("time", String.valueOf(message.ts), "showtime", Json.showtime(message.ts),
                "type", message.type, "text", message.text, "pic", message.pic, "isbomb", 0, "textTag", "",
                "stickersId", message.stickerId, "poster_no", String.valueOf(message.from), "like_pic", message.likePic,
                "quiz_text", message.quizText, "receivedAds", 0);
        if (!message.storyId.isEmpty()) {
            for (Store.Story story : store.stories) {
                if (story.id.equals(message.storyId)) {
                    item.put("story", storyItem(story, null));
                }
            }
        }
        if (!message.datingId.isEmpty()) {
            for (Store.Dating d : store.datings) {
                if (d.id.equals(message.datingId)) {
                    item.put("dating", Json.o("city", RefData.cityName(d.country, d.city), "description", d.description,
                            "ts", d.ts, "period", DatingApi.option("period", d.period), "type", DatingApi.option("type", d.type)));
                }
            }
        }
        if (!message.feedId.isEmpty()) {
            for (Store.Feed feed : store.feeds) {
                if (feed.id.equals(message.feedId)) {
                    item.put("dynamic", Json.o("dynamic_id", feed.id, "dynamic_pic", feed.pics.isEmpty() ? "" : feed.pics.get(0),
                            "comment", feed.description, "member_id", String.valueOf(feed.author)));
                }
            }
        }
        return item;
    }

    Map<String, Object> roomData(Store.Member me, Store.Member partner, List<Store.Message> newestFirst) {
        List<Object> detail = new ArrayList<>();
        for (Store.Message message : newestFirst) {
            detail.add(messageItem(message));
        }
        Store.Message last = lastMessage(me, partner);
        Map<String, Object> profile = Json.o("pic", partner.pic(), "pic_m", partner.pic(), "cover", partner.photos.size(),
                "age", partner.age(), "country", partner.country, "city", cityName(partner), "brief", f(partner, "brief"),
                "liveness_auth", "1".equals(partner.livenessStatus) ? 1 : 0, "hobby", hobbyWords(partner), "treeIcon", 0);
        return Json.o("id", String.valueOf(me.number), "t_id", partner.number, "nickname", me.nickname, "t_nickname", partner.nickname,
                "pic", me.pic(), "pic_m", me.pic(), "t_pic", partner.pic(), "t_pic_m", partner.pic(), "close_ts", 0,
                "gender", me.gender, "last_action_ts", last == null ? "" : String.valueOf(last.ts),
                "last_chat_ts", last == null ? "" : String.valueOf(last.ts), "t_profile", profile, "detail", detail,
                "t_readTs", partner.chatReadAt.getOrDefault(me.number, 0L), "isChated", last == null ? 0 : 1,
                "icebreakerMsg", f(partner, "icebreaker"), "callOpen", me.callOpen.getOrDefault(partner.number, 0),
                "t_callOpen", partner.callOpen.getOrDefault(me.number, 0), "realtion", relation(me, partner),
                "chat_mark", me.starred.contains(partner.number) ? "1" : "", "photo_upload", 1, "t_gender", partner.gender,
                "t_age", String.valueOf(partner.age()), "t_height", f(partner, "height"), "t_body_type", f(partner, "body_type"),
                "t_profession", f(partner, "profession"), "t_attitude", f(partner, "attitude"), "t_token", partner.encodedId,
                "t_online", partner.online(), "texttype", textType(me, partner));
    }

    /** A matched member is the room's counterpart: the room offers calls and shows the match prompt. */
    private String textType(Store.Member me, Store.Member partner) {
        return store.matched(me, partner) ? "counterpart" : "";
    }

    /** The rooms show the partner's messages (no block rows) with a match, and always with the official team. */
    private boolean relation(Store.Member me, Store.Member partner) {
        return partner == store.official() || store.matched(me, partner);
    }

    private Object detail(Req req) {
        Store.Member me = req.me;
        Store.Member partner = store.member(req.p("token"));
        if (partner == null || partner.closed || partner.blocked.contains(me.number)) {
            return Json.err(-21, "This chat is not available.");
        }
        List<Store.Message> room = room(me, partner);
        long before = req.l("uptime", 0);
        if (req.i("type", 0) != 0 && before == 0) {
            before = req.l("downtime", 0);
        }
        List<Store.Message> newestFirst = new ArrayList<>();
        for (int k = room.size() - 1; k >= 0 && newestFirst.size() < 30; k--) {
            if (req.i("type", 0) == 0 || before == 0 || room.get(k).ts < before) {
                newestFirst.add(room.get(k));
            }
        }
        me.chatReadAt.put(partner.number, store.stamp());
        return Json.ok(roomData(me, partner, newestFirst));
    }

    private Object send(Req req) {
        Store.Member me = req.me;
        Store.Member partner = store.member(req.p("token"));
        if (partner == null || partner.closed) {
            return Json.err(-21, "This member is not available.");
        }
        if (me.blocked.contains(partner.number)) {
            return Json.err(-1, "You blocked this member.");
        }
        int caller = req.i("caller", 0);
        String chat = req.p("chat");
        Store.Message message;
        if (caller == 1 || caller == 2) {
            String text = chat;
            // Canned greetings carry their topic id (the client sends an id as a custom message).
            for (com.google.gson.JsonElement topic : RefData.get("lists.json", "topics").getAsJsonArray()) {
                if (topic.getAsJsonObject().get("id").getAsString().equals(chat)) {
                    text = topic.getAsJsonObject().get("msg").getAsString();
                }
            }
            for (Store.CustomMessage custom : store.customMessages) {
                if (custom.owner == me.number && custom.id.equals(chat)) {
                    text = custom.msg;
                }
            }
            if (req.has("topicsMsg") && !req.p("topicsMsg").isEmpty()) {
                text = req.p("topicsMsg");
            }
            message = addMessage(me, partner, caller, text);
            if ("1".equals(req.p("todayUseMsg"))) {
                me.settings.put("todayUseMsg", "1");
            }
        } else if (caller == 6) {
            message = addMessage(me, partner, caller, "");
            message.type = 6;
            message.pic = chat;
        } else if (caller == 5) {
            message = addMessage(me, partner, caller, "");
            message.type = 7;
            message.stickerId = chat;
        } else {
            if (chat.trim().isEmpty()) {
                return Json.err(-1, "Please enter a message.");
            }
            message = addMessage(me, partner, caller, chat);
        }
        if (partner.blocked.contains(me.number)) {
            // The blocked sender sees the message sent; the other side never gets it.
            partner.chatDeletedAt.put(me.number, message.ts);
        }
        me.chatReadAt.put(partner.number, message.ts);
        List<Object> data = new ArrayList<>();
        data.add(Json.o("text", message.text, "pic", message.pic, "time", String.valueOf(message.ts),
                "showtime", Json.showtime(message.ts), "showday", Json.day(message.ts), "onerrpic", ""));
        return caller == 1 || caller == 2 ? Json.ok() : Json.ok(data);
    }

    // ---- keep-alive ----

    private long since(Store.Member me, String badge) {
        return me.badgeClearedAt.getOrDefault(badge, 0L);
    }

    Map<String, Object> counts(Store.Member me) {
        int chatUsers = 0;
        for (Integer number : partners(me)) {
            Store.Member m = store.member(number);
            if (m != null && !me.blocked.contains(number) && unread(me, m) > 0) {
                chatUsers++;
            }
        }
        int likes = 0;
        for (Store.Like like : store.likes) {
            if (like.to == me.number && like.ts > since(me, "like") && !"dislike".equals(like.action) && !"backDislike".equals(like.action)) {
                likes++;
            }
        }
        int visits = 0;
        for (Store.Visit visit : store.visits) {
            if (visit.to == me.number && visit.ts > since(me, "visited")) {
                visits++;
            }
        }
        int quiz = 0;
        for (Store.Answer answer : store.answers) {
            if (answer.to == me.number && answer.ts > since(me, "quiz")) {
                quiz++;
            }
        }
        int dating = 0;
        for (Store.Application application : store.applications) {
            for (Store.Dating d : store.datings) {
                if (d.id.equals(application.datingId) && d.author == me.number && application.ts > since(me, "dating")) {
                    dating++;
                }
            }
        }
        int feed = 0;
        long feedSeen = since(me, "dynamic");
        for (Store.Feed f : store.feeds) {
            if (f.author != me.number || f.deleted) {
                continue;
            }
            for (Store.FeedLike like : store.feedLikes) {
                if (like.feedId.equals(f.id) && like.member != me.number && like.ts > feedSeen) {
                    feed++;
                }
            }
            for (Store.Comment comment : store.comments) {
                if (comment.feedId.equals(f.id) && comment.author != me.number && !comment.deleted && comment.ts > feedSeen) {
                    feed++;
                }
            }
        }
        int csr = 0;
        for (Store.Ticket ticket : store.tickets) {
            if (ticket.member == me.number && ticket.replyTs > since(me, "csr")) {
                csr++;
            }
        }
        return Json.o("chat_user_cnt", chatUsers, "dynamic", feed, "visit_cnt", visits, "quiz_cnt", quiz, "like_cnt", likes,
                "dating_cnt", dating, "activity_cnt", 0, "csr_cnt", csr, "qnr_cnt", 0);
    }

    private Object heartBeat(Req req) {
        Store.Member me = req.me;
        if (me == null) {
            return Json.err(-8, "Your session has ended. Please log in again.");
        }
        if (me.closed) {
            return Json.err(-17, "This account is closed.");
        }
        long now = store.stamp();
        String clear = req.p("clearType");
        if (!clear.isEmpty()) {
            if ("matched".equals(clear)) {
                Store.Member partner = store.member(req.p("counterpartId"));
                if (partner != null) {
                    me.chatReadAt.put(partner.number, now);
                }
            } else {
                me.badgeClearedAt.put(clear, now);
            }
        }
        long cntTs = req.l("cntTs", 0);
        Map<String, Object> reply = Json.o("returncode", 1, "sysDesc", "", "cntTs", String.valueOf(now), "cnt", counts(me));
        // Members who blocked me or closed their account since the last beat.
        List<Object> gone = new ArrayList<>();
        for (Integer number : partners(me)) {
            Store.Member m = store.member(number);
            if (m != null && cntTs > 0 && ((m.closed && m.closedAt > cntTs)
                    || (m.blocked.contains(me.number) && m.blockedAt.getOrDefault(me.number, 0L) > cntTs))) {
                gone.add(Json.o("memberId", m.number, "pic", m.pic(), "nickname", m.nickname, "status", m.closed ? 0 : -1));
            }
        }
        if (!gone.isEmpty()) {
            reply.put("list", gone);
        }
        List<String> online = new ArrayList<>();
        for (String id : Json.strings(req.p("online"))) {
            Store.Member m = store.member(id);
            if (m != null && m.online()) {
                online.add(id);
            }
        }
        reply.put("online", online);
        int upload = req.i("chatUploadType", 0);
        if (upload != 0 && cntTs > 0) {
            Map<String, Object> chatList = Json.o();
            if ((upload & 2) != 0) {
                chatList.put("all", changedSince(conversations(me, 1, ""), cntTs));
            }
            if ((upload & 4) != 0) {
                chatList.put("usually", changedSince(conversations(me, 2, ""), cntTs));
            }
            if ((upload & 8) != 0) {
                chatList.put("match", changedSince(conversations(me, 3, ""), cntTs));
            }
            reply.put("chatList", chatList);
        }
        if ((upload & 64) != 0) {
            reply.put("chatFilter", filterData(me));
        }
        return reply;
    }

    private List<Object> changedSince(List<Map<String, Object>> items, long since) {
        List<Object> changed = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (Json.toLong((String) item.get("last_chat_ts"), 0) > since) {
                changed.add(item);
            }
        }
        return changed;
    }

    private Object roomHeartBeat(Req req) {
        Store.Member me = req.me;
        Store.Member partner = store.member(req.p("counterpartId"));
        long now = store.stamp();
        Map<String, Object> reply = Json.o("returncode", 1, "sysDesc", "", "cntTs", String.valueOf(now), "cnt", counts(me));
        if (partner == null) {
            return reply;
        }
        long cntTs = req.l("cntTs", 0);
        List<Store.Message> newestFirst = new ArrayList<>();
        if (cntTs > 0) {
            List<Store.Message> room = room(me, partner);
            for (int k = room.size() - 1; k >= 0 && room.get(k).ts > cntTs; k--) {
                newestFirst.add(room.get(k));
            }
        }
        me.chatReadAt.put(partner.number, now);
        reply.put("chatDetail", roomData(me, partner, newestFirst));
        return reply;
    }
}
