/*
 * Stand-in for the app's backend: the in-memory store. It starts empty; everything in it comes
 * from what members did through the requests. Tests read it through the plain getters.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    /** Free likes a member gets, refilled this long after they run out. */
    static final int FREE_LIKES = 20;
    static final long FREE_LIKE_REFILL_MILLIS = 12L * 3600 * 1000;

    private static final SecureRandom RANDOM = new SecureRandom();

    final List<Member> members = new ArrayList<>();
    final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    final Map<String, Integer> oneTimeTokens = new ConcurrentHashMap<>();
    final Map<String, Pending> registerTokens = new ConcurrentHashMap<>();
    final List<Code> codes = new ArrayList<>();
    final List<Like> likes = new ArrayList<>();
    final List<Visit> visits = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Feed> feeds = new ArrayList<>();
    final List<FeedLike> feedLikes = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Story> stories = new ArrayList<>();
    final List<Dating> datings = new ArrayList<>();
    final List<Application> applications = new ArrayList<>();
    final List<QuizPost> quizPosts = new ArrayList<>();
    final List<Answer> answers = new ArrayList<>();
    final List<Question> ownQuestions = new ArrayList<>();
    final List<CustomMessage> customMessages = new ArrayList<>();
    final List<Report> reports = new ArrayList<>();
    final List<Ticket> tickets = new ArrayList<>();
    final List<Event> events = new ArrayList<>();
    final List<Purchase> purchases = new ArrayList<>();
    final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    final Map<String, Map<Integer, String>> groupMembers = new LinkedHashMap<>();
    String minimumVersion = "";
    String latestVersion = "";
    /** Free likes that finishing the four profile tasks gives a member, once (init's infoProcess.sendLike). */
    int profileTaskLikes = 10;
    int announcementType;
    String announcementUrl = "";
    String announcementImage = "";
    private Member official;
    private long lastStamp;
    private int nextNumber = 100001;
    private int nextId = 1;

    // ---- plain getters for tests ----

    public synchronized List<Member> members() {
        return new ArrayList<>(members);
    }

    public synchronized List<Like> likes() {
        return new ArrayList<>(likes);
    }

    public synchronized List<Visit> visits() {
        return new ArrayList<>(visits);
    }

    public synchronized List<Message> messages() {
        return new ArrayList<>(messages);
    }

    public synchronized List<Feed> feeds() {
        return new ArrayList<>(feeds);
    }

    public synchronized List<FeedLike> feedLikes() {
        return new ArrayList<>(feedLikes);
    }

    public synchronized List<Comment> comments() {
        return new ArrayList<>(comments);
    }

    public synchronized List<Story> stories() {
        return new ArrayList<>(stories);
    }

    public synchronized List<Dating> datings() {
        return new ArrayList<>(datings);
    }

    public synchronized List<Application> applications() {
        return new ArrayList<>(applications);
    }

    public synchronized List<QuizPost> quizPosts() {
        return new ArrayList<>(quizPosts);
    }

    public synchronized List<Answer> answers() {
        return new ArrayList<>(answers);
    }

    public synchronized List<CustomMessage> customMessages() {
        return new ArrayList<>(customMessages);
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<Ticket> tickets() {
        return new ArrayList<>(tickets);
    }

    public synchronized List<Event> events() {
        return new ArrayList<>(events);
    }

    public synchronized List<Purchase> purchases() {
        return new ArrayList<>(purchases);
    }

    public synchronized Member memberByEmail(String email) {
        for (Member m : members) {
            if (email != null && email.equalsIgnoreCase(m.email)) {
                return m;
            }
        }
        return null;
    }

    /** The last verification code sent to an e-mail address or phone number (as posted), or null. */
    public synchronized String verificationCode(String address) {
        for (int k = codes.size() - 1; k >= 0; k--) {
            Code code = codes.get(k);
            if (code.address.equalsIgnoreCase(address) || digits(code.address).equals(digits(address))) {
                return code.code;
            }
        }
        return null;
    }

    /** A login-link token mailed to the member (forgotten password) and not yet used, or null. */
    public synchronized String mailedLoginToken(Member m) {
        for (Map.Entry<String, Integer> entry : oneTimeTokens.entrySet()) {
            if (entry.getValue() == m.number) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The support desk's answer to a ticket, as staff would write it; the member reads it in the reply tab. */
    public synchronized void answerTicket(Ticket ticket, String reply) {
        ticket.reply = reply;
        ticket.replyTs = stamp();
    }

    /** Marks a member's e-mail/phone logins as excess logins (-63) until the member confirms a mailed or texted code. */
    public synchronized void flagExcessLogin(Member m) {
        m.excessLogin = true;
    }

    /** The back office blocks a member's account: each login answers -7 (the app opens contact us). */
    public synchronized void blockAccount(Member m) {
        m.accountBlocked = true;
    }

    /** The back office asks a member to verify a phone number (login's recognizeMobile gate, the chat lists' prompt) until one is. */
    public synchronized void requirePhoneAuth(Member m) {
        m.phoneAuthRequired = true;
    }

    /** Makes a member with a session, as sign-up would; for tests that need someone already there. */
    public synchronized Member addMember(String email, String nickname, String gender, String birthday) {
        Member m = newMember();
        m.email = email;
        m.emailPass = email != null && !email.isEmpty();
        m.nickname = nickname;
        m.gender = gender;
        // sign-up sends the birthday as yyyyMMdd, the only form age() reads; callers may write 1995-05-05
        m.birthday = birthday.replace("-", "");
        return m;
    }

    /** Gives a member a verified phone number, as a texted code would; for tests that need one already there. */
    public synchronized void setMobile(Member m, String country, String mobile) {
        m.mobile = mobile;
        m.mobileCountry = country;
        m.mobilePass = true;
    }

    /** The app versions below which VersionControl asks for a forced (minimum) or optional (latest) update; "" for none. */
    public synchronized void setAppVersions(String minimum, String latest) {
        minimumVersion = minimum;
        latestVersion = latest;
    }

    /**
     * A campaign announced to every member at launch (init's activity_ImgBox): its image, and what a tap on it opens by
     * type (1 the page in the app, 2 the VIP page, 4 the page in a browser, ...); type 0 ends it.
     */
    public synchronized void announce(int type, String url, String image) {
        announcementType = type;
        announcementUrl = url;
        announcementImage = image;
    }

    /** The back office offers a member the special VIP price (init's vipHalfNotes) until the given time. */
    public synchronized void offerSpecialVip(Member m, long untilMillis) {
        m.specialVipUntil = untilMillis;
    }

    /** Adds a photo to a member's album (the first is the cover), as an upload would; for tests. */
    public synchronized Photo addPhoto(Member m, String url) {
        Photo photo = new Photo();
        photo.id = nextId();
        photo.url = url;
        photo.cover = m.photos.isEmpty();
        m.photos.add(photo);
        return photo;
    }

    /** Spends every like the member has left, as liking that many members would; for tests. */
    public synchronized void spendAllLikes(Member m) {
        spendLikes(m, quotaLeft(m));
    }

    /** VIP for some days, as a paid purchase leaves it; only a test's own call sets it. */
    public synchronized void grantVip(Member m, int days) {
        m.vipUntil = System.currentTimeMillis() + days * 24L * 3600 * 1000;
    }

    /**
     * A setting the back office keeps for a member, e.g. paymentNoticeShowItem "1" (paywalls sell VIP in place), or a
     * prompt init asks the app to open at launch: filterMessageNotes, invitePopUp, msgPaymentNotice, bomb "1".
     */
    public synchronized void setSetting(Member m, String key, String value) {
        m.settings.put(key, value);
    }

    /** The official account (InitEntity admin_account) whose messages the system chat room shows; kept out of discovery lists. */
    public synchronized Member official() {
        if (official == null) {
            official = newMember();
            official.nickname = "Official Team";
            official.settings.put("list_hide", "1");
        }
        return official;
    }

    /** Opens a session for a member and returns its login token. */
    public synchronized String openSession(Member m) {
        String token = token(32);
        sessions.put(token, m.number);
        m.lastLogin = stamp();
        return token;
    }

    /** Whether a login token still opens a session. */
    public synchronized boolean hasSession(String loginToken) {
        return sessions.containsKey(loginToken);
    }

    // ---- used by the routes ----

    synchronized long stamp() {
        long now = System.currentTimeMillis();
        lastStamp = Math.max(now, lastStamp + 1);
        return lastStamp;
    }

    synchronized String nextId() {
        return String.valueOf(nextId++);
    }

    synchronized Member newMember() {
        Member m = new Member();
        m.number = nextNumber++;
        m.encodedId = "e" + token(14);
        m.createdAt = stamp();
        m.freeLikes = FREE_LIKES;
        members.add(m);
        return m;
    }

    synchronized Member memberForSession(String loginToken, String memberId) {
        if (loginToken == null || loginToken.isEmpty()) {
            return null;
        }
        Integer number = sessions.get(loginToken);
        if (number == null) {
            return null;
        }
        Member m = member(number);
        if (m == null || (memberId != null && !memberId.isEmpty() && !memberId.equals(m.encodedId)
                && !memberId.equals(String.valueOf(m.number)))) {
            return null;
        }
        m.lastSeen = System.currentTimeMillis();
        return m;
    }

    synchronized Member member(int number) {
        for (Member m : members) {
            if (m.number == number) {
                return m;
            }
        }
        return null;
    }

    /** A member by either id form: member number (MID) or encoded id (MEMBER_ID). */
    synchronized Member member(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (Member m : members) {
            if (id.equals(m.encodedId) || id.equals(String.valueOf(m.number))) {
                return m;
            }
        }
        return null;
    }

    static String token(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < length; k++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    static String code() {
        return String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
    }

    static String digits(String value) {
        return value == null ? "" : value.replaceAll("[^0-9]", "");
    }

    synchronized boolean liked(Member from, Member to) {
        return lastLike(from, to) != null && !"dislike".equals(lastLike(from, to).action);
    }

    synchronized Like lastLike(Member from, Member to) {
        for (int k = likes.size() - 1; k >= 0; k--) {
            Like like = likes.get(k);
            if (like.from == from.number && like.to == to.number) {
                return "backDislike".equals(like.action) ? null : like;
            }
        }
        return null;
    }

    synchronized boolean matched(Member a, Member b) {
        return liked(a, b) && liked(b, a);
    }

    synchronized boolean blockedEither(Member a, Member b) {
        return a.blocked.contains(b.number) || b.blocked.contains(a.number);
    }

    /** Free likes refill once the wait is over; then paid likes count on top. */
    synchronized int quotaLeft(Member m) {
        refill(m);
        grantProfileTaskLikes(m);
        return m.freeLikes + m.paidLikes;
    }

    /** The profile tasks: five profile fields filled, a photo, a profile question and a bio. */
    synchronized boolean profileTasksDone(Member m) {
        return m.profile.size() >= 5 && !m.photos.isEmpty() && !m.profileQuestions.isEmpty()
                && !m.profile.getOrDefault("brief", "").isEmpty();
    }

    /** Once the profile tasks are done, their free likes join the likes that don't refill, once. */
    synchronized void grantProfileTaskLikes(Member m) {
        if (!m.profileTaskLikesGranted && profileTasksDone(m)) {
            m.profileTaskLikesGranted = true;
            m.paidLikes += profileTaskLikes;
        }
    }

    synchronized void refill(Member m) {
        if (m.freeLikes <= 0 && m.freeLikesRefillAt > 0 && System.currentTimeMillis() >= m.freeLikesRefillAt) {
            m.freeLikes = FREE_LIKES;
            m.freeLikesRefillAt = 0;
        }
    }

    /** Spends likes; false (nothing spent) when there are not enough. */
    synchronized boolean spendLikes(Member m, int count) {
        if (count <= 0) {
            return true;
        }
        if (m.isVip()) {
            return true;
        }
        if (quotaLeft(m) < count) {
            return false;
        }
        int fromFree = Math.min(count, m.freeLikes);
        m.freeLikes -= fromFree;
        m.paidLikes -= count - fromFree;
        if (m.freeLikes == 0 && m.freeLikesRefillAt == 0) {
            m.freeLikesRefillAt = System.currentTimeMillis() + FREE_LIKE_REFILL_MILLIS;
        }
        return true;
    }

    /** Unix seconds when the free likes come back, 0 when none are missing. */
    synchronized long waitSeconds(Member m) {
        refill(m);
        return m.freeLikesRefillAt == 0 ? 0 : m.freeLikesRefillAt / 1000;
    }

    synchronized void candy(Member m, int delta, String detail) {
        m.candy += delta;
        m.candyLog.add(new CandyLog(detail, delta, stamp()));
    }

    // ---- records ----

    public static class Member {
        int number;
        String encodedId;
        String email = "";
        boolean emailPass;
        String mobile = "";
        String mobileCountry = "";
        boolean mobilePass;
        String password = "";
        String appleId = "";
        String googleId = "";
        String deviceToken = "";
        String nickname = "";
        String gender = "";
        String birthday = "";
        String country = "";
        int city;
        final Map<String, String> profile = new LinkedHashMap<>();
        final List<Photo> photos = new ArrayList<>();
        String voiceUrl = "";
        int voiceSecs;
        final List<String> hobbies = new ArrayList<>();
        final Map<String, String> settings = new LinkedHashMap<>();
        final Map<String, String> condition = new LinkedHashMap<>();
        final Map<Integer, String> profileQuestions = new HashMap<>();
        final Map<String, String> questionnaireAnswers = new HashMap<>();
        final Set<Integer> promotionsRead = new LinkedHashSet<>();
        final Set<Integer> blocked = new LinkedHashSet<>();
        final Set<Integer> starred = new LinkedHashSet<>();
        final Map<Integer, Long> chatDeletedAt = new HashMap<>();
        final Map<Integer, Long> chatReadAt = new HashMap<>();
        final Map<Integer, Integer> callOpen = new HashMap<>();
        final Map<String, Long> badgeClearedAt = new HashMap<>();
        final List<CandyLog> candyLog = new ArrayList<>();
        boolean closed;
        boolean excessLogin;
        boolean phoneAuthRequired;
        boolean accountBlocked;
        long closedAt;
        final Map<Integer, Long> blockedAt = new HashMap<>();
        String livenessStatus = "";
        long createdAt;
        long lastLogin;
        long lastSeen;
        long vipUntil;
        String vipRank = "";
        long specialVipUntil;
        boolean autoRedeem;
        int paidLikes;
        int freeLikes;
        long freeLikesRefillAt;
        int candy;
        int boosts;
        long boostUntil;
        long boostNextUse;
        boolean rateUsGranted;
        boolean profileTaskLikesGranted;
        boolean rated;
        long rateUsTs;
        String todayQuestion = "";
        long todayQuestionTs;

        public int getNumber() {
            return number;
        }

        public String getEncodedId() {
            return encodedId;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPassword() {
            return password;
        }

        public String getNickname() {
            return nickname;
        }

        /** Asked to verify a phone number and not verified yet. */
        boolean mustVerifyPhone() {
            return phoneAuthRequired && !mobilePass;
        }

        public String getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCountry() {
            return country;
        }

        public int getCity() {
            return city;
        }

        public Map<Integer, String> getProfileQuestions() {
            return profileQuestions;
        }

        public Map<String, String> getQuestionnaireAnswers() {
            return questionnaireAnswers;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public Set<Integer> getPromotionsRead() {
            return promotionsRead;
        }

        public Map<String, String> getProfile() {
            return Collections.unmodifiableMap(profile);
        }

        public List<Photo> getPhotos() {
            return Collections.unmodifiableList(photos);
        }

        public List<String> getHobbies() {
            return Collections.unmodifiableList(hobbies);
        }

        public Map<String, String> getSettings() {
            return Collections.unmodifiableMap(settings);
        }

        public Set<Integer> getBlocked() {
            return Collections.unmodifiableSet(blocked);
        }

        public long getRateUsTs() {
            return rateUsTs;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public Map<String, Long> getBadgeClearedAt() {
            return badgeClearedAt;
        }

        public boolean isClosed() {
            return closed;
        }

        public String getLivenessStatus() {
            return livenessStatus;
        }

        public boolean isVip() {
            return vipUntil > System.currentTimeMillis();
        }

        public long getVipUntil() {
            return vipUntil;
        }

        public int getPaidLikes() {
            return paidLikes;
        }

        public int getFreeLikes() {
            return freeLikes;
        }

        public int getCandy() {
            return candy;
        }

        public int getBoosts() {
            return boosts;
        }


        int age() {
            if (birthday == null || birthday.length() < 8) {
                return 0;
            }
            try {
                java.time.LocalDate born = java.time.LocalDate.of(Integer.parseInt(birthday.substring(0, 4)),
                        Integer.parseInt(birthday.substring(4, 6)), Integer.parseInt(birthday.substring(6, 8)));
                return java.time.Period.between(born, java.time.LocalDate.now()).getYears();
            } catch (Exception e) {
                return 0;
            }
        }

        Photo cover() {
            for (Photo photo : photos) {
                if (photo.cover) {
                    return photo;
                }
            }
            return photos.isEmpty() ? null : photos.get(0);
        }

        String pic() {
            Photo cover = cover();
            return cover == null ? "" : cover.url;
        }

        boolean online() {
            return System.currentTimeMillis() - lastSeen < 60_000;
        }
    }

    public static class Photo {
        String id;
        String url;
        String loopUrl = "";
        boolean cover;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public boolean isCover() {
            return cover;
        }
    }

    public static class Like {
        int from;
        int to;
        String action;
        String actionFrom;
        boolean superLike;
        String message = "";
        long ts;

        public int getFrom() {
            return from;
        }

        public int getTo() {
            return to;
        }

        public String getAction() {
            return action;
        }

        public boolean isSuperLike() {
            return superLike;
        }
    }

    public static class Visit {
        int from;
        int to;
        long ts;

        public int getFrom() {
            return from;
        }

        public int getTo() {
            return to;
        }
    }

    public static class Message {
        String id;
        int from;
        int to;
        int caller;
        /** MessageItemEntity.type: 1 text, 3 question answer, 5 photo like, 6 photo, 7 sticker, 8 date, 10 story, 11 feed. */
        int type = 1;
        String stickerId = "";
        String datingId = "";
        String text = "";
        String pic = "";
        String quizText = "";
        String storyId = "";
        String feedId = "";
        String likePic = "";
        long ts;

        public int getFrom() {
            return from;
        }

        public int getTo() {
            return to;
        }

        public String getText() {
            return text;
        }

        public String getPic() {
            return pic;
        }

        public int getCaller() {
            return caller;
        }

        public int getType() {
            return type;
        }
    }

    public static class Feed {
        String id;
        int author;
        String description = "";
        final List<String> pics = new ArrayList<>();
        final List<String> hashtags = new ArrayList<>();
        int viewOpen = 1;
        int commentOpen = 1;
        int dmOpen = 1;
        int ratio;
        long ts;
        boolean deleted;

        public String getId() {
            return id;
        }

        public int getAuthor() {
            return author;
        }

        public String getDescription() {
            return description;
        }

        public List<String> getPics() {
            return Collections.unmodifiableList(pics);
        }

        public List<String> getHashtags() {
            return Collections.unmodifiableList(hashtags);
        }

        public boolean isDeleted() {
            return deleted;
        }
    }

    public static class FeedLike {
        String feedId;
        int member;
        int count;
        long ts;

        public String getFeedId() {
            return feedId;
        }

        public int getMember() {
            return member;
        }

        public int getCount() {
            return count;
        }
    }

    public static class Comment {
        String id;
        String feedId;
        String parentId = "";
        int author;
        String text = "";
        Map<String, String> tagName;
        long ts;
        boolean deleted;

        public String getId() {
            return id;
        }

        public String getFeedId() {
            return feedId;
        }

        public String getParentId() {
            return parentId;
        }

        public int getAuthor() {
            return author;
        }

        public String getText() {
            return text;
        }

        public boolean isDeleted() {
            return deleted;
        }
    }

    public static class Story {
        String id;
        int author;
        String description = "";
        String pic = "";
        long ts;
        boolean deleted;
        final Set<Integer> readers = new LinkedHashSet<>();

        public String getId() {
            return id;
        }

        public int getAuthor() {
            return author;
        }

        public String getPic() {
            return pic;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public Set<Integer> getReaders() {
            return Collections.unmodifiableSet(readers);
        }
    }

    public static class Dating {
        String id;
        int author;
        int type;
        int period;
        String country = "";
        int city;
        String description = "";
        long ts;
        boolean open = true;
        int views;

        public String getId() {
            return id;
        }

        public int getAuthor() {
            return author;
        }

        public String getDescription() {
            return description;
        }

        public int getType() {
            return type;
        }

        public boolean isOpen() {
            return open;
        }
    }

    public static class Application {
        String datingId;
        int applicant;
        String msg = "";
        long ts;
        int state;

        public String getDatingId() {
            return datingId;
        }

        public int getApplicant() {
            return applicant;
        }

        /** 0 waiting, 1 accepted, -1 denied. */
        public int getState() {
            return state;
        }
    }

    public static class QuizPost {
        String id;
        int author;
        String questionId;
        String question;
        int questionType;
        boolean toList;
        long ts;

        public int getAuthor() {
            return author;
        }

        public String getQuestion() {
            return question;
        }
    }

    public static class Answer {
        String postId;
        int from;
        int to;
        String text;
        long ts;

        public int getFrom() {
            return from;
        }

        public int getTo() {
            return to;
        }

        public String getText() {
            return text;
        }
    }

    public static class Question {
        String id;
        int owner;
        String text;
        boolean deleted;
    }

    public static class CustomMessage {
        String id;
        int owner;
        String msg;
        boolean selected;
        boolean deleted;

        public int getOwner() {
            return owner;
        }

        public String getMsg() {
            return msg;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    public static class Report {
        int from;
        String target;
        String kind;
        String cause;
        String description;
        long ts;

        public int getFrom() {
            return from;
        }

        public String getTarget() {
            return target;
        }

        public String getKind() {
            return kind;
        }
    }

    public static class Ticket {
        String id;
        int member;
        String category;
        String mail;
        String text;
        final List<String> images = new ArrayList<>();
        String reply = "";
        long replyTs;
        int score;
        long ts;

        /** Answered by the service team and not yet rated by the member. */
        boolean unrated() {
            return replyTs != 0 && score == 0;
        }

        public String getCategory() {
            return category;
        }

        public String getMail() {
            return mail;
        }

        public String getText() {
            return text;
        }

        public List<String> getImages() {
            return Collections.unmodifiableList(images);
        }

        public int getScore() {
            return score;
        }
    }

    public static class Event {
        int member;
        String name;
        Map<String, String> params;
        long ts;

        public int getMember() {
            return member;
        }

        public String getName() {
            return name;
        }

        public Map<String, String> getParams() {
            return params;
        }
    }

    public static class Purchase {
        int member;
        String productId;
        String purchaseToken;
        long ts;

        public int getMember() {
            return member;
        }

        public String getProductId() {
            return productId;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }
    }

    static class Upload {
        byte[] bytes;
        String contentType;
    }

    static class Code {
        String address;
        String code;
        String from;
        String country = "";
        long ts;
    }

    static class Pending {
        String email = "";
        String mobile = "";
        String mobileCountry = "";
    }

    static class CandyLog {
        final String detail;
        final int candy;
        final long ts;

        CandyLog(String detail, int candy, long ts) {
            this.detail = detail;
            this.candy = candy;
            this.ts = ts;
        }
    }
}
