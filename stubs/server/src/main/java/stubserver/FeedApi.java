/*
 * Stand-in for the app's backend: the feed ("dynamic": posts, photos, likes, comments, replies,
 * notifications) and stories.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FeedApi extends Api {

    private static final int PAGE = 20;

    FeedApi(Router router, Store store) {
        super(router, store);
    }

    @Override
    void register() {
        on("/dynamic/app/list.php", this::list);
        on("/dynamic/app/member_list.php", this::memberList);
        on("/dynamic/app/detail.php", req -> {
            Store.Feed feed = feed(req.p("dynamicId"));
            if (feed == null || !mayView(feed, req.me)) {
                return Json.err(-1, "This post no longer exists.");
            }
            return Json.ok(feedItem(this, feed, req.me));
        });
        on("/dynamic/app/add.php", this::add);
        on("/dynamic/app/photo_upload.php", this::photo);
        on("/dynamic/app/update.php", this::update);
        on("/dynamic/app/del.php", req -> {
            Store.Feed feed = feed(req.p("dynamicId"));
            if (feed == null || feed.author != req.me.number) {
                return Json.err(-1, "This post no longer exists.");
            }
            feed.deleted = true;
            return Json.ok();
        });
        on("/dynamic/app/event.php", this::event);
        on("/dynamic/app/event_list.php", this::eventList);
        on("/dynamic/app/notification_list.php", this::notifications);
        on("/story/app/likeList.php", this::storyBar);
        on("/story/app/mylist.php", this::myStories);
        on("/story/app/post.php", this::story);
        on("/story/app/replyMsg.php", this::replyStory);
    }

    Store.Feed feed(String id) {
        for (Store.Feed feed : store.feeds) {
            if (feed.id.equals(id) && !feed.deleted) {
                return feed;
            }
        }
        return null;
    }

    /** view_open: 0 everyone, 1 matches only, 2 only the author. */
    boolean mayView(Store.Feed feed, Store.Member viewer) {
        Store.Member author = store.member(feed.author);
        if (author == null || feed.deleted) {
            return false;
        }
        if (author == viewer) {
            return true;
        }
        if (author.closed || store.blockedEither(author, viewer) || feed.viewOpen == 2) {
            return false;
        }
        return feed.viewOpen != 1 || store.matched(author, viewer);
    }

    static Map<String, Object> feedItem(Api api, Store.Feed feed, Store.Member viewer) {
        Store store = api.store;
        Store.Member author = store.member(feed.author);
        int likes = 0;
        int mine = 0;
        for (Store.FeedLike like : store.feedLikes) {
            if (like.feedId.equals(feed.id)) {
                likes += like.count;
                if (viewer != null && like.member == viewer.number) {
                    mine += like.count;
                }
            }
        }
        String description = feed.description;
        for (String tag : feed.hashtags) {
            if (!description.contains("#" + tag)) {
                description = description + " #" + tag;
            }
        }
        // comment_open and dm_open: 0 open, 1 closed (the client's switches); comment 1 = commenting is on.
        return Json.o("city", api.cityName(author), "comment", 1, "comment_open", feed.commentOpen,
                "description", description, "dm_open", feed.dmOpen, "counterpart_id", author.encodedId, "dynamicId", feed.id,
                "dynamic_picList", new ArrayList<>(feed.pics), "dynamicTs", String.valueOf(feed.ts), "gender", author.gender,
                "like_cnt", likes, "liked", mine, "counterpart_no", String.valueOf(author.number), "nickname", author.nickname,
                "pic", author.pic(), "ratio", feed.ratio, "pic_m", author.pic(), "showtime", Json.showtime(feed.ts), "top", 0,
                "url", "", "url_text", "", "view_open", feed.viewOpen);
    }

    private boolean inPool(Store.Feed feed, Store.Member me, String pool, String hashtag) {
        if (!mayView(feed, me)) {
            return false;
        }
        Store.Member author = store.member(feed.author);
        switch (pool) {
            case "self":
                return author == me;
            case "like":
                return author != me && store.liked(me, author);
            case "match":
                return author != me && store.matched(me, author);
            case "hashtag":
                return feed.hashtags.contains(hashtag) || feed.description.contains("#" + hashtag);
            default:
                return true;
        }
    }

    private Map<String, Object> feedPage(List<Store.Feed> newestFirst, Store.Member me, long before) {
        List<Store.Feed> page = page(newestFirst, f -> f.ts, before, PAGE);
        List<Object> items = new ArrayList<>();
        for (Store.Feed feed : page) {
            items.add(feedItem(this, feed, me));
        }
        Map<String, Object> reply = Json.ok(items);
        reply.put("moreDataExist", page.size() == PAGE ? 1 : 0);
        reply.put("notify", unseenNotifications(me));
        return reply;
    }

    private List<Store.Feed> newestFirst(Store.Member me, String pool, String hashtag) {
        List<Store.Feed> list = new ArrayList<>();
        for (int k = store.feeds.size() - 1; k >= 0; k--) {
            if (inPool(store.feeds.get(k), me, pool, hashtag)) {
                list.add(store.feeds.get(k));
            }
        }
        return list;
    }

    private Object list(Req req) {
        Store.Member me = req.me;
        String type = req.p("type");
        switch (type) {
            case "getSysComment":
                return Json.ok(RefData.get("lists.json", "feedComments"));
            case "newPost": {
                long first = req.l("firstTs", 0);
                List<Store.Feed> newer = new ArrayList<>();
                for (Store.Feed feed : newestFirst(me, req.p("pool"), "")) {
                    if (feed.ts > first) {
                        newer.add(feed);
                    }
                }
                return feedPage(newer, me, 0);
            }
            case "hashtag":
                return feedPage(newestFirst(me, "hashtag", req.p("hashtag").replace("#", "")), me, req.l("nextTs", 0));
            default:
                return feedPage(newestFirst(me, type, ""), me, req.l("nextTs", 0));
        }
    }

    private Object memberList(Req req) {
        Store.Member author = store.member(req.p("member_id"));
        if (author == null) {
            return Json.err(-1, "This member is not available.");
        }
        List<Store.Feed> list = new ArrayList<>();
        for (int k = store.feeds.size() - 1; k >= 0; k--) {
            Store.Feed feed = store.feeds.get(k);
            if (feed.author == author.number && mayView(feed, req.me)) {
                list.add(feed);
            }
        }
        return feedPage(list, req.me, req.l("nextTs", 0));
    }

    private String urlFor(String path) {
        if (path.startsWith("http")) {
            return path;
        }
        return store.uploads.containsKey(path) ? router.host() + "/upload/" + path : path;
    }

    private Object photo(Req req) {
        if (req.body.length == 0) {
            return Json.err(-1, "The photo is empty.");
        }
        String url = router.saveUpload(req.body, "jpg", "image/jpeg");
        String path = url.substring(url.lastIndexOf('/') + 1);
        return Json.ok(Json.o("pic_path", path, "pic_url", url, "pic_url_m", url));
    }

    private Object add(Req req) {
        Store.Member me = req.me;
        List<String> pics = Json.strings(req.p("pic_path"));
        if (pics.isEmpty() && req.p("description").trim().isEmpty()) {
            return Json.err(-1, "Please add a photo or some text.");
        }
        Store.Feed feed = new Store.Feed();
        feed.id = store.nextId();
        feed.author = me.number;
        feed.description = req.p("description");
        for (String pic : pics) {
            feed.pics.add(urlFor(pic));
        }
        for (String tag : Json.strings(req.p("hashtag"))) {
            feed.hashtags.add(tag.replace("#", ""));
        }
        feed.viewOpen = req.i("view_open", 0);
        feed.commentOpen = req.i("comment_open", 0);
        feed.dmOpen = req.i("dm_open", 0);
        feed.ratio = req.i("ratio", 0);
        feed.ts = store.stamp();
        store.feeds.add(feed);
        return Json.ok(feedItem(this, feed, me));
    }

    private Object update(Req req) {
        Store.Feed feed = feed(req.p("dynamicId"));
        if (feed == null || feed.author != req.me.number) {
            return Json.err(-1, "This post no longer exists.");
        }
        String value = req.p("val");
        switch (req.p("col")) {
            case "del_pic": {
                int index = Json.toInt(value, -1);
                if (!feed.pics.remove(value) && index >= 0 && index < feed.pics.size()) {
                    feed.pics.remove(index);
                }
                break;
            }
            case "description":
                feed.description = value;
                if (req.has("hashtag")) {
                    feed.hashtags.clear();
                    for (String tag : Json.strings(req.p("hashtag"))) {
                        feed.hashtags.add(tag.replace("#", ""));
                    }
                }
                break;
            case "view_open":
                feed.viewOpen = Json.toInt(value, feed.viewOpen);
                break;
            case "dm_open":
                feed.dmOpen = Json.toInt(value, feed.dmOpen);
                break;
            case "comment_open":
                feed.commentOpen = Json.toInt(value, feed.commentOpen);
                break;
            default:
                return Json.err(-1, "Unknown field.");
        }
        return Json.ok();
    }

    private Store.Comment comment(String id) {
        for (Store.Comment comment : store.comments) {
            if (comment.id.equals(id) && !comment.deleted) {
                return comment;
            }
        }
        return null;
    }

    Map<String, Object> commentItem(Store.Comment comment, Store.Feed feed) {
        Store.Member author = store.member(comment.author);
        int replies = 0;
        for (Store.Comment other : store.comments) {
            if (other.parentId.equals(comment.id) && !other.deleted) {
                replies++;
            }
        }
        return Json.o("comment", comment.text, "comment_id", comment.id, "dynamic_id", comment.feedId,
                "dynamic_pic", feed == null || feed.pics.isEmpty() ? "" : feed.pics.get(0), "gender", author.gender,
                "member_id", String.valueOf(author.number), "mts", String.valueOf(comment.ts), "nickname", author.nickname,
                "pic", author.pic(), "reply", replies > 0 ? 1 : 0, "showtime", Json.showtime(comment.ts), "pic_m", author.pic(),
                "tagName", comment.tagName);
    }

    private String commentText(Req req) {
        if (req.has("sysId") && !req.p("sysId").isEmpty()) {
            for (com.google.gson.JsonElement item : RefData.get("lists.json", "feedComments").getAsJsonArray()) {
                if (item.getAsJsonObject().get("id").getAsString().equals(req.p("sysId"))) {
                    return item.getAsJsonObject().get("msg").getAsString();
                }
            }
        }
        return req.p("msg");
    }

    private Object event(Req req) {
        Store.Member me = req.me;
        Store.Feed feed = feed(req.p("dynamicId"));
        if (feed == null || !mayView(feed, me)) {
            return Json.err(-1, "This post no longer exists.");
        }
        switch (req.p("type")) {
            case "like": {
                Store.FeedLike like = new Store.FeedLike();
                like.feedId = feed.id;
                like.member = me.number;
                like.count = Math.max(1, req.i("add_cnt", 1));
                like.ts = store.stamp();
                store.feedLikes.add(like);
                return Json.ok();
            }
            case "comment":
            case "comment_reply": {
                if (feed.commentOpen != 0 && feed.author != me.number) {
                    return Json.err(-1, "Comments are closed for this post.");
                }
                String text = commentText(req);
                if (text.trim().isEmpty()) {
                    return Json.err(-1, "Please enter a comment.");
                }
                Store.Comment comment = new Store.Comment();
                comment.id = store.nextId();
                comment.feedId = feed.id;
                comment.author = me.number;
                comment.text = text;
                if ("comment_reply".equals(req.p("type"))) {
                    Store.Comment parent = comment(req.p("comment_id"));
                    if (parent == null) {
                        return Json.err(-1, "This comment no longer exists.");
                    }
                    comment.parentId = parent.id;
                    if (!req.p("tagName").isEmpty()) {
                        try {
                            comment.tagName = new LinkedHashMap<>();
                            com.google.gson.JsonObject tags = com.google.gson.JsonParser.parseString(req.p("tagName")).getAsJsonObject();
                            tags.entrySet().forEach(e -> comment.tagName.put(e.getKey(), e.getValue().getAsString()));
                        } catch (Exception e) {
                            comment.tagName = null;
                        }
                    }
                }
                comment.ts = store.stamp();
                store.comments.add(comment);
                return Json.ok(commentItem(comment, feed));
            }
            case "del_comment": {
                Store.Comment comment = comment(req.p("comment_id"));
                if (comment == null || (comment.author != me.number && feed.author != me.number)) {
                    return Json.err(-1, "This comment no longer exists.");
                }
                comment.deleted = true;
                return Json.ok();
            }
            case "dm": {
                Store.Member author = store.member(feed.author);
                if (feed.dmOpen != 0 || author == me) {
                    return Json.err(-1, "Messages are closed for this post.");
                }
                if (req.p("msg").trim().isEmpty()) {
                    return Json.err(-1, "Please enter a message.");
                }
                Store.Message message = addMessage(me, author, 0, req.p("msg"));
                message.type = 11;
                message.feedId = feed.id;
                return Json.ok();
            }
            case "report": {
                Store.Report report = new Store.Report();
                report.from = me.number;
                report.target = feed.id;
                report.kind = "feed";
                report.cause = req.p("cause");
                report.description = req.p("description");
                report.ts = store.stamp();
                store.reports.add(report);
                return Json.err(1, "Thank you. We will look into it.");
            }
            default:
                return Json.err(-1, "Unknown request.");
        }
    }

    private Object eventList(Req req) {
        Store.Member me = req.me;
        String type = req.p("type");
        long before = req.l("nextTs", 0);
        if ("comment_reply".equals(type)) {
            Store.Comment parent = comment(req.p("comment_id"));
            if (parent == null) {
                return Json.err(-1, "This comment no longer exists.");
            }
            List<Store.Comment> replies = new ArrayList<>();
            for (Store.Comment comment : store.comments) {
                if (comment.parentId.equals(parent.id) && !comment.deleted && (before == 0 || comment.ts > before)) {
                    replies.add(comment);
                }
            }
            List<Object> items = new ArrayList<>();
            for (Store.Comment comment : replies.subList(0, Math.min(PAGE, replies.size()))) {
                items.add(commentItem(comment, feed(comment.feedId)));
            }
            Map<String, Object> reply = Json.ok(items);
            reply.put("moreDataExist", replies.size() > PAGE ? 1 : 0);
            return reply;
        }
        Store.Feed feed = feed(req.p("dynamicId"));
        if (feed == null || !mayView(feed, me)) {
            return Json.err(-1, "This post no longer exists.");
        }
        if ("like".equals(type)) {
            Map<Integer, Object> likers = new LinkedHashMap<>();
            for (int k = store.feedLikes.size() - 1; k >= 0; k--) {
                Store.FeedLike like = store.feedLikes.get(k);
                Store.Member m = store.member(like.member);
                if (like.feedId.equals(feed.id) && m != null && !likers.containsKey(m.number)) {
                    Map<String, Object> item = feedItem(this, feed, m);
                    item.put("nickname", m.nickname);
                    item.put("pic", m.pic());
                    item.put("pic_m", m.pic());
                    item.put("counterpart_id", m.encodedId);
                    item.put("counterpart_no", String.valueOf(m.number));
                    item.put("gender", m.gender);
                    item.put("city", cityName(m));
                    likers.put(m.number, item);
                }
            }
            Map<String, Object> reply = Json.ok(new ArrayList<>(likers.values()));
            reply.put("moreDataExist", 0);
            return reply;
        }
        List<Store.Comment> top = new ArrayList<>();
        for (int k = store.comments.size() - 1; k >= 0; k--) {
            Store.Comment comment = store.comments.get(k);
            if (comment.feedId.equals(feed.id) && comment.parentId.isEmpty() && !comment.deleted) {
                top.add(comment);
            }
        }
        List<Store.Comment> page = page(top, c -> c.ts, before, PAGE);
        List<Object> items = new ArrayList<>();
        for (Store.Comment comment : page) {
            items.add(commentItem(comment, feed));
        }
        Map<String, Object> reply = Json.ok(items);
        reply.put("moreDataExist", page.size() == PAGE ? 1 : 0);
        return reply;
    }

    private static final class Note {
        final int from;
        final String feedId;
        final String text;
        final long ts;

        Note(int from, String feedId, String text, long ts) {
            this.from = from;
            this.feedId = feedId;
            this.text = text;
            this.ts = ts;
        }
    }

    private List<Note> notes(Store.Member me) {
        List<Note> notes = new ArrayList<>();
        Map<String, Store.Feed> mine = new HashMap<>();
        for (Store.Feed feed : store.feeds) {
            if (feed.author == me.number && !feed.deleted) {
                mine.put(feed.id, feed);
            }
        }
        for (Store.FeedLike like : store.feedLikes) {
            if (mine.containsKey(like.feedId) && like.member != me.number) {
                notes.add(new Note(like.member, like.feedId, "liked your post", like.ts));
            }
        }
        for (Store.Comment comment : store.comments) {
            if (comment.deleted || comment.author == me.number) {
                continue;
            }
            Store.Comment parent = comment.parentId.isEmpty() ? null : comment(comment.parentId);
            if (parent != null && parent.author == me.number) {
                notes.add(new Note(comment.author, comment.feedId, "replied to your comment: " + comment.text, comment.ts));
            } else if (mine.containsKey(comment.feedId)) {
                notes.add(new Note(comment.author, comment.feedId, "commented: " + comment.text, comment.ts));
            }
        }
        notes.sort((a, b) -> Long.compare(b.ts, a.ts));
        return notes;
    }

    private int unseenNotifications(Store.Member me) {
        long seen = me.badgeClearedAt.getOrDefault("dynamic", 0L);
        int count = 0;
        for (Note note : notes(me)) {
            if (note.ts > seen) {
                count++;
            }
        }
        return count;
    }

    private Object notifications(Req req) {
        Store.Member me = req.me;
        List<Note> page = page(notes(me), n -> n.ts, req.l("nextTs", 0), PAGE);
        List<Object> items = new ArrayList<>();
        for (Note note : page) {
            Store.Member from = store.member(note.from);
            Store.Feed feed = feed(note.feedId);
            if (from == null || feed == null) {
                continue;
            }
            items.add(Json.o("city", cityName(from), "comment_open", feed.commentOpen, "dynamicId", feed.id,
                    "dynamic_pic", feed.pics.isEmpty() ? "" : feed.pics.get(0), "member_id", String.valueOf(from.number),
                    "nickname", from.nickname, "notify_text", note.text, "notify_ts", String.valueOf(note.ts), "pic", from.pic(),
                    "showtime", Json.showtime(note.ts), "pic_m", from.pic()));
        }
        me.badgeClearedAt.put("dynamic", store.stamp());
        Map<String, Object> reply = Json.ok(items);
        reply.put("moreDataExist", page.size() == PAGE ? 1 : 0);
        reply.put("notify", 0);
        return reply;
    }

    // ---- stories ----

    private Object storyBar(Req req) {
        Store.Member me = req.me;
        List<Store.Member> authors = new ArrayList<>();
        authors.add(me);
        for (Store.Member m : store.members) {
            if (m != me && visible(m, me) && (store.liked(me, m) || store.matched(me, m))) {
                authors.add(m);
            }
        }
        List<Object> items = new ArrayList<>();
        for (Store.Member m : authors) {
            List<Object> stories = storyItems(m, me);
            if (!stories.isEmpty()) {
                items.add(Json.o("token", m.encodedId, "member_id", String.valueOf(m.number), "nickname", m.nickname,
                        "pic", m.pic(), "pic_m", m.pic(), "storyList", stories));
            }
        }
        Map<String, Object> reply = Json.ok(items);
        reply.put("moreDataExist", 0);
        reply.put("nextTs", "");
        return reply;
    }

    private Object myStories(Req req) {
        Store.Member me = req.me;
        List<Store.Story> mine = new ArrayList<>();
        for (int k = store.stories.size() - 1; k >= 0; k--) {
            Store.Story story = store.stories.get(k);
            if (story.author == me.number && !story.deleted) {
                mine.add(story);
            }
        }
        // Story times go out in seconds (StoryItemEntity ts); the cursor comes back in seconds too.
        List<Store.Story> page = page(mine, s -> s.ts / 1000, req.l("nextTs", 0), PAGE);
        List<Object> items = new ArrayList<>();
        for (Store.Story story : page) {
            items.add(storyItem(story, me));
        }
        Map<String, Object> reply = Json.ok(items);
        reply.put("moreDataExist", page.size() == PAGE ? 1 : 0);
        reply.put("nextTs", page.size() == PAGE ? String.valueOf(page.get(page.size() - 1).ts / 1000) : "");
        return reply;
    }

    private Store.Story story(String id) {
        for (Store.Story story : store.stories) {
            if (story.id.equals(id) && !story.deleted) {
                return story;
            }
        }
        return null;
    }

    private Object story(Req req) {
        Store.Member me = req.me;
        if ("PUT".equals(req.method)) {
            return photo(req);
        }
        switch (req.p("act")) {
            case "post": {
                List<String> pics = Json.strings(req.p("pic_path"));
                if (pics.isEmpty()) {
                    return Json.err(-1, "Please add a photo.");
                }
                Store.Story first = null;
                for (String pic : pics) {
                    Store.Story story = new Store.Story();
                    story.id = store.nextId();
                    story.author = me.number;
                    story.description = req.p("description");
                    story.pic = urlFor(pic);
                    story.ts = store.stamp();
                    store.stories.add(story);
                    first = first == null ? story : first;
                }
                return Json.ok(storyItem(first, me));
            }
            case "delete": {
                Store.Story story = story(req.p("story_id"));
                if (story == null || story.author != me.number) {
                    return Json.err(-1, "This story no longer exists.");
                }
                story.deleted = true;
                return Json.ok();
            }
            case "read": {
                Store.Story story = story(req.p("story_id"));
                if (story == null) {
                    return Json.err(-1, "This story no longer exists.");
                }
                story.readers.add(me.number);
                return Json.ok();
            }
            default:
                return Json.err(-1, "Unknown request.");
        }
    }

    private Object replyStory(Req req) {
        Store.Member me = req.me;
        Store.Story story = story(req.p("story_id"));
        Store.Member author = store.member(req.p("token"));
        if (story == null || author == null || story.author != author.number || author.closed) {
            return Json.err(-1, "This story no longer exists.");
        }
        if (req.p("msg").trim().isEmpty()) {
            return Json.err(-1, "Please enter a message.");
        }
        Store.Message message = addMessage(me, author, 0, req.p("msg"));
        message.type = 10;
        message.storyId = story.id;
        return Json.ok();
    }
}
