/*
 * Part of the stand-in backend (see StubServer): a post of the feed, with its likes, collections and
 * comments.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Moment {
    public final String moment_id;
    /** The author's user_id. */
    public final String user_id;
    public final long time = System.currentTimeMillis();
    /** "textimage", "share" or "text". */
    public String type;
    public String text;
    /** {thumb, src} of each photo. */
    public final List<Map<String, String>> images = new ArrayList<>();
    /** {title, image, link} of a shared card. */
    public Map<String, String> share;
    /** user_ids of those who liked it, and of those who collected it. */
    public final Set<String> praises = new LinkedHashSet<>();
    public final Set<String> collects = new LinkedHashSet<>();
    /** user_ids of those who reported it. */
    public final Set<String> reports = new LinkedHashSet<>();
    public final List<Comment> comments = new ArrayList<>();

    Moment(String moment_id, String user_id) {
        this.moment_id = moment_id;
        this.user_id = user_id;
    }

    public static class Comment {
        public final String comment_id;
        public final String user_id;
        public final String text;
        public final long time = System.currentTimeMillis();

        public Comment(String comment_id, String user_id, String text) {
            this.comment_id = comment_id;
            this.user_id = user_id;
            this.text = text;
        }
    }
}
