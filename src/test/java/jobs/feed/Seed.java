/*
 * Sends requests to the backend as one member, through MemberClient, to set up what other members
 * did before a test. Construction already posts a profile update, so every Seed member has a
 * height. The content helpers post and then return the id of the newest item of that kind in the
 * store. That holds only while nothing else posts in between.
 */
package jobs.feed;

import jobs.MemberClient;
import stubserver.StubServer;
import stubserver.Store;

/** What other members did before the test: their own requests to the backend stand-in, as the app sends them. */
final class Seed extends MemberClient {

    Seed(StubServer server, Store.Member member) {
        super(server, member);
        // Members fill in their height (the discover cards read it as a number).
        post("/file/app/updateProfile.php", "col=height&height=170");
    }

    /** A feed post with one photo, text (and hashtags) by this member, open to everyone. */
    String feed(String description, String... hashtags) {
        StringBuilder tags = new StringBuilder("[");
        for (String tag : hashtags) {
            // A comma goes before every tag but the first, since right after the opening bracket
            // the builder's length is 1. For ("sun", "sea") this gives ["sun","sea", and the
            // closing bracket is added in the request body.
            tags.append(tags.length() > 1 ? "," : "").append('"').append(tag).append('"');
        }
        post("/dynamic/app/add.php", "description=" + description + "&pic_path=[\"" + server.host() + "/feed.jpg\"]&hashtag=" + tags + "]"
                + "&view_open=0&comment_open=0&dm_open=0&ratio=0");
        java.util.List<Store.Feed> feeds = server.store().feeds();
        // The new post is taken to be the last feed the store lists.
        return feeds.get(feeds.size() - 1).getId();
    }

    /** This member's comment on a feed post; with parentId, a reply to that comment. Returns the comment's id. */
    String comment(String feedId, String parentId, String text) {
        // Without parentId the event is a plain comment. With it, the event is a comment_reply
        // naming that comment, with an empty tagName.
        post("/dynamic/app/event.php", "dynamicId=" + feedId + (parentId == null ? "&type=comment" : "&type=comment_reply&comment_id=" + parentId + "&tagName=")
                + "&msg=" + text);
        java.util.List<Store.Comment> comments = server.store().comments();
        return comments.get(comments.size() - 1).getId();
    }

    /** A story with one photo by this member. */
    String story(String description) {
        // The picture path is built from the description, so "sunset" gives the server host plus
        // "/ssunset.jpg".
        post("/story/app/post.php", "act=post&description=" + description + "&pic_path=" + server.host() + "/s" + description + ".jpg");
        java.util.List<Store.Story> stories = server.store().stories();
        return stories.get(stories.size() - 1).getId();
    }

    /** This member lives in Taipei (what the dating screens take as the place). */
    Seed inTaipei() {
        post("/file/app/updateProfile.php", "col=area&country=TW&city=1");
        return this;
    }

    /** An open dating post by this member (a coffee this week), paid in likes. */
    String dating(String description) {
        post("/dating/app/do.php", "act=post&paycode=post&country=TW&city=1&type=1&period=2&description=" + description);
        java.util.List<Store.Dating> datings = server.store().datings();
        return datings.get(datings.size() - 1).getId();
    }

    void like(Store.Member other) {
        // The other member is named by their encoded id.
        post("/like/app/respond.php", "id=" + other.getEncodedId() + "&action=like");
    }
}
