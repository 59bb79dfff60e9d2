/*
 * Part of the stand-in backend (see StubServer): a team. Teams are made in the H5 pages, which are
 * not rebuilt, so they come from the seed file.
 */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Corps {
    public int corps_id;
    public String name;
    public String badge = "";
    public String desc = "";
    public String sport = "";
    public transient BigDecimal balance = BigDecimal.ZERO;
    /** The team wallet's bills, newest first. */
    public final transient List<Map<String, Object>> bills = new ArrayList<>();
    /** user_ids of the team's members, and of the users who follow it. */
    public final transient Set<String> members = new LinkedHashSet<>();
    public final transient Set<String> followers = new LinkedHashSet<>();
    /** The team's album photos as the H5 pages read them (album_id, src, thumb, corps_id). */
    public final transient List<Map<String, Object>> album = new ArrayList<>();
}
