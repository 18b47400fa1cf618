package app.obtanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static app.obtanix.stubserver.Store.arr;
import static app.obtanix.stubserver.Store.flag;
import static app.obtanix.stubserver.Store.ids;
import static app.obtanix.stubserver.Store.num;
import static app.obtanix.stubserver.Store.rendered;
import static app.obtanix.stubserver.Store.str;

/**
 * Stand-in backend's content: blog posts (search, category, tag, author, sticky, include/exclude, paged;
 * with embedded author and terms), pages, blog categories and tags as trees, custom post types and
 * their taxonomies, the customer's bookmarks, menus and the home dashboard assembled from the store.
 */
final class ContentApi {
    private final Store store;
    private final CatalogApi catalog;

    ContentApi(StubServer server) {
        this.store = server.store;
        this.catalog = new CatalogApi(server);
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("get-blogs", c -> list(c, "posts", "post"));
        routes.put("get-pages", c -> list(c, "pages", "page"));
        routes.put("get-all-blog-categories", this::blogCategories);
        routes.put("get-custom-posts", this::customPosts);
        routes.put("post-bookmarks-add", c -> bookmarks(c, true));
        routes.put("post-bookmarks-remove", c -> bookmarks(c, false));
        routes.put("get-menu", this::menu);
        routes.put("get-async-dashboard", this::dashboard);
    }

    /** …/get-blogs[/{id}] and …/get-pages[/{id}]: WordPress's list filters, newest first, paged. */
    private void list(StubServer.Call c, String listName, String type) throws IOException {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.list(listName)) all.add(e.getAsJsonObject());
        if (c.rest.length > 0) {
            JsonObject one = all.stream().filter(p -> str(p, "id").equals(c.rest[0]) || str(p, "slug").equals(c.rest[0])).findFirst().orElse(null);
            if (one == null) {
                c.error(404, "rest_post_invalid_id", "Invalid post ID.");
            } else {
                JsonArray out = new JsonArray();
                out.add(post(one, type));
                c.ok(out);
            }
            return;
        }
        List<JsonObject> found = filter(all, c);
        // Only X-WP-Total is set here; the WordPress REST API also sends X-WP-TotalPages with
        // every collection response.
        c.ex.getResponseHeaders().set("X-WP-Total", String.valueOf(found.size()));
        JsonArray out = new JsonArray();
        for (JsonObject p : Store.page(found, c.intParam("page", 1), c.intParam("per_page", 10))) out.add(post(p, type));
        c.ok(out);
    }

    private List<JsonObject> filter(List<JsonObject> all, StubServer.Call c) {
        String search = c.param("search").toLowerCase();
        // WordPress takes include as a list too ("include[]"), as the post detail sends it.
        String included = c.param("include").isEmpty() ? c.param("include[]") : c.param("include");
        List<Long> include = ids(included.isEmpty() ? c.param("post_ids") : included);
        if (include.isEmpty()) include = ids(c.param("id"));
        List<Long> exclude = ids(c.param("exclude"));
        List<Long> cats = ids(c.param("categories"));
        List<Long> tags = ids(c.param("tags"));
        List<Long> authors = ids(c.param("author"));
        String parent = c.param("parent");
        String slug = c.param("slug");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : all) {
            // The search matches title and content only, while WordPress also searches the
            // excerpt.
            if (!search.isEmpty() && !(str(p, "title") + " " + str(p, "content")).toLowerCase().contains(search)) continue;
            if (!include.isEmpty() && !include.contains(num(p, "id"))) continue;
            if (exclude.contains(num(p, "id"))) continue;
            if (!cats.isEmpty() && ids(str(p, "categories")).stream().noneMatch(cats::contains)) continue;
            if (!tags.isEmpty() && ids(str(p, "tags")).stream().noneMatch(tags::contains)) continue;
            if (!authors.isEmpty() && !authors.contains(num(p, "author"))) continue;
            if (!c.param("sticky").isEmpty() && flag(p, "sticky") != (c.param("sticky").equals("true") || c.param("sticky").equals("1"))) continue;
            if (!parent.isEmpty() && !String.valueOf(num(p, "parent")).equals(parent.trim())) continue;
            if (!slug.isEmpty() && !str(p, "slug").equals(slug)) continue;
            if (!termsMatch(p, c)) continue;
            out.add(p);
        }
        String orderBy = c.param("orderby");
        Comparator<JsonObject> cmp = switch (orderBy) {
            case "title" -> Comparator.comparing(p -> str(p, "title").toLowerCase());
            case "id" -> Comparator.comparingLong(p -> num(p, "id"));
            case "menu_order" -> Comparator.comparingLong(p -> num(p, "menu_order"));
            default -> Comparator.comparing(p -> str(p, "date"));
        };
        // With no order parameter, title and menu_order sort ascending here, but the WordPress
        // REST API defaults order to desc whatever the orderby.
        boolean asc = c.param("order").isEmpty() ? orderBy.equals("title") || orderBy.equals("menu_order") : c.param("order").equalsIgnoreCase("asc");
        // With orderby=include the posts keep the store's order, whereas WordPress returns them in
        // the order the include list gives.
        if (!orderBy.equals("include")) out.sort(asc ? cmp : cmp.reversed());
        return out;
    }

    /** Custom taxonomy filters ("genre=12"): the post must carry that term. */
    private boolean termsMatch(JsonObject p, StubServer.Call c) {
        for (String taxonomy : store.object("taxonomies").keySet()) {
            String wanted = c.param(taxonomy);
            if (wanted.isEmpty()) continue;
            JsonObject terms = p.has("terms") ? p.getAsJsonObject("terms") : new JsonObject();
            if (ids(str(terms, taxonomy)).stream().noneMatch(ids(wanted)::contains)) return false;
        }
        return true;
    }

    /** The WordPress shape of a post or page, with its author, terms and featured image embedded. */
    private JsonObject post(JsonObject p, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(p, "id"));
        o.addProperty("date", str(p, "date"));
        // date_gmt repeats the stored date unchanged, whereas WordPress gives the post's date
        // converted to GMT.
        o.addProperty("date_gmt", str(p, "date"));
        o.addProperty("modified", p.has("modified") ? str(p, "modified") : str(p, "date"));
        o.addProperty("slug", str(p, "slug"));
        // Every post is reported as published, whereas WordPress gives each post's own status.
        o.addProperty("status", "publish");
        o.addProperty("type", p.has("type") ? str(p, "type") : type);
        o.addProperty("link", "$base/" + (type.equals("page") ? "" : "blog/") + str(p, "slug") + "/");
        o.add("title", rendered(str(p, "title")));
        o.add("content", rendered(str(p, "content")));
        // A generated excerpt here only has its tags stripped, while WordPress also cuts it to 55
        // words and appends a "[…]" more marker.
        o.add("excerpt", rendered(p.has("excerpt") ? str(p, "excerpt") : str(p, "content").replaceAll("<[^>]*>", "")));
        o.addProperty("author", num(p, "author"));
        o.addProperty("parent", num(p, "parent"));
        o.addProperty("menu_order", num(p, "menu_order"));
        o.addProperty("sticky", flag(p, "sticky"));
        o.addProperty("format", "standard");
        o.addProperty("comment_status", "open");
        o.addProperty("ping_status", "closed");
        o.addProperty("template", "");
        o.addProperty("featured_media", p.has("image") ? num(p, "id") + 5000 : 0);
        String image = p.has("image") ? "$base/files/posts/" + str(p, "image") : "";
        o.addProperty("source_url", image);
        o.addProperty("featuredImageSource", image);
        o.add("categories", arr(p, "categories"));
        o.add("tags", arr(p, "tags"));
        if (p.has("terms")) for (Map.Entry<String, JsonElement> t : p.getAsJsonObject("terms").entrySet()) o.add(t.getKey(), t.getValue());
        JsonObject embedded = new JsonObject();
        JsonObject author = store.byId("authors", num(p, "author"));
        JsonArray authors = new JsonArray();
        if (author != null) authors.add(author);
        embedded.add("author", authors);
        JsonArray terms = new JsonArray();
        terms.add(termRefs(arr(p, "categories"), "blog_categories", "category"));
        terms.add(termRefs(arr(p, "tags"), "tags", "post_tag"));
        embedded.add("wp:term", terms);
        JsonArray media = new JsonArray();
        if (!image.isEmpty()) {
            JsonObject m = new JsonObject();
            m.addProperty("source_url", image);
            media.add(m);
        }
        embedded.add("wp:featuredmedia", media);
        o.add("_embedded", embedded);
        return o;
    }

    private JsonArray termRefs(JsonArray ids, String listName, String taxonomy) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject t = store.find(listName, o -> num(o, "term_id") == id.getAsLong());
            if (t == null) continue;
            JsonObject ref = new JsonObject();
            ref.addProperty("id", num(t, "term_id"));
            ref.addProperty("name", str(t, "name"));
            ref.addProperty("slug", str(t, "slug"));
            ref.addProperty("taxonomy", taxonomy);
            out.add(ref);
        }
        return out;
    }

    /** …/get-all-blog-categories[/tags|/{taxonomy}]: the terms as a tree, each with its post count. */
    private void blogCategories(StubServer.Call c) throws IOException {
        String taxonomy = c.rest.length > 0 ? c.rest[0] : "category";
        JsonArray terms = switch (taxonomy) {
            case "category", "categories" -> store.list("blog_categories");
            case "tags", "post_tag" -> store.list("tags");
            default -> arr(store.object("taxonomies"), taxonomy);
        };
        c.ok(tree(terms, 0, taxonomy));
    }

    private JsonArray tree(JsonArray terms, long parent, String taxonomy) {
        JsonArray out = new JsonArray();
        for (JsonElement e : terms) {
            JsonObject t = e.getAsJsonObject();
            if (num(t, "parent") != parent) continue;
            JsonObject o = term(t, taxonomy);
            o.add("children", tree(terms, num(t, "term_id"), taxonomy));
            out.add(o);
        }
        return out;
    }

    private JsonObject term(JsonObject t, String taxonomy) {
        JsonObject o = new JsonObject();
        long id = num(t, "term_id");
        o.addProperty("term_id", id);
        o.addProperty("id", id);
        o.addProperty("name", str(t, "name"));
        o.addProperty("slug", str(t, "slug"));
        o.addProperty("parent", num(t, "parent"));
        o.addProperty("taxonomy", taxonomy);
        o.addProperty("description", str(t, "description"));
        o.addProperty("filter", "raw");
        o.addProperty("term_group", 0);
        o.addProperty("link", "$base/" + taxonomy + "/" + str(t, "slug") + "/");
        String key = taxonomy.equals("tags") || taxonomy.equals("post_tag") ? "tags" : "categories";
        long count = 0;
        for (String list : new String[] {"posts", "custom_posts"}) {
            for (JsonElement p : store.list(list)) {
                JsonObject post = p.getAsJsonObject();
                JsonObject terms = post.has("terms") ? post.getAsJsonObject("terms") : new JsonObject();
                if (ids(str(post, key)).contains(id) && list.equals("posts") || ids(str(terms, taxonomy)).contains(id)) count++;
            }
        }
        o.addProperty("count", count);
        return o;
    }

    /**
     * …/get-custom-posts/{type}[/{id}] lists a custom post type (filtered by its taxonomies: "?genre=12")
     * or gives one post; …/get-custom-posts/{taxonomy}[/{parent}] lists that taxonomy's terms.
     */
    private void customPosts(StubServer.Call c) throws IOException {
        String first = c.rest.length > 0 ? c.rest[0] : "";
        JsonObject taxonomies = store.object("taxonomies");
        if (taxonomies.has(first)) {
            long parent = c.rest.length > 1 && !ids(c.rest[1]).isEmpty() ? ids(c.rest[1]).get(0) : -1;
            JsonArray out = new JsonArray();
            for (JsonElement e : taxonomies.getAsJsonArray(first)) {
                if (parent < 0 || num(e.getAsJsonObject(), "parent") == parent) out.add(term(e.getAsJsonObject(), first));
            }
            c.ok(out);
            return;
        }
        List<JsonObject> ofType = new ArrayList<>();
        for (JsonElement e : store.list("custom_posts")) {
            if (first.isEmpty() || str(e.getAsJsonObject(), "type").equals(first)) ofType.add(e.getAsJsonObject());
        }
        if (c.rest.length > 1) {
            JsonObject one = ofType.stream().filter(p -> str(p, "id").equals(c.rest[1])).findFirst().orElse(null);
            if (one == null) c.error(404, "rest_post_invalid_id", "Invalid post ID.");
            else c.ok(post(one, first));
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : Store.page(filter(ofType, c), c.intParam("page", 1), c.intParam("per_page", 10))) out.add(post(p, first));
        c.ok(out);
    }

    /** Adds or removes posts on the signed-in customer's bookmarks and answers the whole list. */
    private void bookmarks(StubServer.Call c, boolean add) throws IOException {
        JsonObject user = store.userByToken(c.token());
        if (user == null) {
            c.error(401, "rest_not_logged_in", "You are not currently logged in.");
            return;
        }
        List<Long> ids = ids(c.param("post_ids"));
        for (long id : ids) {
            if (store.byId("posts", id) == null && store.byId("custom_posts", id) == null) {
                c.error(404, "rest_post_invalid_id", "Invalid post ID " + id + ".");
                return;
            }
        }
        JsonArray list = arr(user, "ams_bookmarks");
        user.add("ams_bookmarks", list);
        for (long id : ids) {
            list.remove(new JsonPrimitive(id));
            if (add) list.add(id);
        }
        c.ok(list);
    }

    /** ?location="3, 7": the items of those menus (by id or slug), in that order. */
    private void menu(StubServer.Call c) throws IOException {
        JsonArray out = new JsonArray();
        for (String wanted : c.param("location").split(",")) {
            JsonObject menu = store.find("menus", m -> str(m, "id").equals(wanted.trim()) || str(m, "slug").equals(wanted.trim()));
            if (menu != null) out.addAll(arr(menu, "items"));
        }
        c.ok(out);
    }

    /** The home sections, each filled from the catalogue or the blog as its source says. */
    private void dashboard(StubServer.Call c) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("dashboard")) {
            JsonObject section = e.getAsJsonObject();
            int count = (int) Math.max(1, num(section, "count"));
            JsonArray values = new JsonArray();
            String source = str(section, "source");
            if (source.equals("categories")) {
                for (JsonElement cat : catalog.categories()) values.add(cat);
            } else if (source.equals("blogs") || source.equals("sticky")) {
                List<JsonObject> posts = new ArrayList<>();
                // The sticky source: only the posts the store keeps at the top.
                for (JsonElement p : store.list("posts")) if (source.equals("blogs") || flag(p.getAsJsonObject(), "sticky")) posts.add(p.getAsJsonObject());
                posts.sort(Comparator.comparing((JsonObject p) -> str(p, "date")).reversed());
                // The dashboard's post shape names a post's category ids blog_categories.
                for (JsonObject p : Store.page(posts, 1, count)) {
                    JsonObject v = post(p, "post");
                    v.add("blog_categories", v.remove("categories"));
                    values.add(v);
                }
            } else if (source.equals("pages")) {
                List<JsonObject> pages = new ArrayList<>();
                for (JsonElement p : store.list("pages")) pages.add(p.getAsJsonObject());
                for (JsonObject p : Store.page(pages, 1, count)) values.add(post(p, "page"));
            } else if (source.equals("blog_categories")) {
                // The blog's top categories, as the categories list gives them.
                for (JsonElement t : store.list("blog_categories"))
                    if (num(t.getAsJsonObject(), "parent") == 0) values.add(term(t.getAsJsonObject(), "category"));
            } else {
                Map<String, String> q = switch (source) {
                    case "featured" -> Map.of("featured", "1");
                    case "on_sale" -> Map.of("on_sale", "1");
                    case "best_selling" -> Map.of("orderby", "popularity");
                    default -> Map.of("orderby", "date");
                };
                for (JsonObject p : Store.page(catalog.select(q), 1, count)) values.add(catalog.product(p));
            }
            JsonObject o = new JsonObject();
            o.addProperty("item_type", str(section, "item_type"));
            o.addProperty("label", str(section, "label"));
            o.addProperty("position", str(section, "position"));
            o.add("style", section.get("style"));
            o.add("values", values);
            out.add(o);
        }
        c.ok(out);
    }
}
