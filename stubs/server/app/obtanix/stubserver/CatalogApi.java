/*
 * Answers the WooCommerce-style catalogue, review and wishlist routes from the in-memory Store.
 * Products are filtered, sorted and paged in process, and computed fields such as price, stock
 * status, rating and points are derived from the stored records on each call.
 */
package app.obtanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static app.obtanix.stubserver.Store.arr;
import static app.obtanix.stubserver.Store.dbl;
import static app.obtanix.stubserver.Store.flag;
import static app.obtanix.stubserver.Store.ids;
import static app.obtanix.stubserver.Store.money;
import static app.obtanix.stubserver.Store.num;
import static app.obtanix.stubserver.Store.str;

/**
 * Stand-in backend's catalogue: product lists (search, featured, on sale, category, attribute terms,
 * price range, stock, include; sorted and paged), product detail, variations, related products,
 * categories, the attribute filter with its counts, reviews with their star summary and new reviews,
 * and the customer's wishlist.
 */
final class CatalogApi {
    private final Store store;

    CatalogApi(StubServer server) {
        this.store = server.store;
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("get-products", this::products);
        routes.put("get-search-products", this::products);
        routes.put("get-product-categories", c -> c.ok(categories()));
        routes.put("get-product-attributes-and-terms", this::filters);
        routes.put("get-product-reviews", this::reviews);
        routes.put("get-product-reviews-star-ratings", this::starRatings);
        routes.put("post-product-reviews", this::submitReview);
        routes.put("post-wishlist-add", c -> wishlist(c, true));
        routes.put("post-wishlist-remove", c -> wishlist(c, false));
    }

    /** …/get-products[?filters], …/get-products/{id}, …/get-products/{id}/variations, …/get-products/{id}/related */
    private void products(StubServer.Call c) throws IOException {
        if (c.rest.length > 0) {
            JsonObject p = store.byId("products", ids(c.rest[0]).isEmpty() ? -1 : ids(c.rest[0]).get(0));
            if (p == null) {
                c.error(404, "woocommerce_rest_product_invalid_id", "Invalid ID.");
            } else if (c.rest.length == 1) {
                c.ok(product(p));
            } else if (c.rest[1].equals("variations")) {
                c.ok(variations(p));
            } else {
                JsonArray related = new JsonArray();
                for (JsonObject r : related(p, c.intParam("per_page", 10))) related.add(product(r));
                c.ok(related);
            }
            return;
        }
        List<JsonObject> found = select(c.query);
        // Page size is taken as given, with no upper bound. The WordPress REST API rejects a
        // per_page above 100 with a 400 error.
        int perPage = c.intParam("per_page", c.intParam("limit", 10));
        c.ex.getResponseHeaders().set("X-WP-Total", String.valueOf(found.size()));
        c.ex.getResponseHeaders().set("X-WP-TotalPages", String.valueOf((found.size() + perPage - 1) / Math.max(1, perPage)));
        JsonArray out = new JsonArray();
        for (JsonObject p : Store.page(found, c.intParam("page", 1), perPage)) out.add(product(p));
        c.ok(out);
    }

    /** The published products that every given filter lets through, in the asked order. */
    List<JsonObject> select(Map<String, String> q) {
        String search = q.getOrDefault("search", "").trim().toLowerCase();
        Set<Long> cats = withChildren(ids(q.getOrDefault("categories", q.getOrDefault("category", ""))));
        List<Long> include = ids(q.getOrDefault("include", ""));
        double min = q.containsKey("min_price") ? dbl(toObject(q), "min_price") : -1;
        double max = q.containsKey("max_price") ? dbl(toObject(q), "max_price") : Double.MAX_VALUE;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "status").isEmpty() && !str(p, "status").equals("publish")) continue;
            if (!search.isEmpty() && !(str(p, "name") + " " + str(p, "sku") + " " + str(p, "short_description")).toLowerCase().contains(search)) continue;
            if (flag(toObject(q), "featured") && !flag(p, "featured")) continue;
            if (flag(toObject(q), "on_sale") && !anyOnSale(p)) continue;
            if (q.getOrDefault("stock_status", "").length() > 0 && !q.get("stock_status").equals(stockStatus(p))) continue;
            if (!cats.isEmpty() && ids(str(p, "categories")).stream().noneMatch(cats::contains)) continue;
            if (!include.isEmpty() && !include.contains(num(p, "id"))) continue;
            double price = Store.price(p);
            if (price < min || price > max) continue;
            if (!matchesAttributes(p, q)) continue;
            out.add(p);
        }
        String orderBy = q.getOrDefault("orderby", "date");
        Comparator<JsonObject> cmp = switch (orderBy) {
            case "price" -> Comparator.comparingDouble(Store::price);
            case "popularity" -> Comparator.comparingLong(p -> num(p, "total_sales"));
            case "rating" -> Comparator.comparingDouble(p -> rating(num(p, "id"))[0]);
            case "title" -> Comparator.comparing(p -> str(p, "name").toLowerCase());
            case "id" -> Comparator.comparingLong(p -> num(p, "id"));
            case "menu_order" -> Comparator.comparingLong(p -> num(p, "menu_order"));
            default -> Comparator.comparing(p -> str(p, "date_created"));
        };
        boolean asc = q.getOrDefault("order", orderBy.equals("title") || orderBy.equals("menu_order") ? "asc" : "desc").equalsIgnoreCase("asc");
        out.sort(asc ? cmp : cmp.reversed());
        return out;
    }

    private static JsonObject toObject(Map<String, String> q) {
        JsonObject o = new JsonObject();
        q.forEach(o::addProperty);
        return o;
    }

    /**
     * Attribute filters: "pa_color=3,4" or the app's "filter[pa_color]=3,4" (term ids, slugs or names) or WooCommerce's
     * "attribute=pa_color&attribute_term=3". A product passes when it offers one of the terms of each.
     */
    private boolean matchesAttributes(JsonObject p, Map<String, String> q) {
        for (JsonElement a : store.list("attributes")) {
            String slug = str(a.getAsJsonObject(), "slug");
            String wanted = q.containsKey(slug) ? q.get(slug)
                    : q.containsKey("filter[" + slug + "]") ? q.get("filter[" + slug + "]")
                    : slug.equals(q.get("attribute")) ? q.getOrDefault("attribute_term", "") : "";
            if (wanted.isEmpty()) continue;
            Set<String> terms = new HashSet<>();
            for (String w : wanted.split(",")) {
                for (JsonElement t : arr(a.getAsJsonObject(), "terms")) {
                    JsonObject term = t.getAsJsonObject();
                    if (w.trim().equalsIgnoreCase(str(term, "id")) || w.trim().equalsIgnoreCase(str(term, "slug")) || w.trim().equalsIgnoreCase(str(term, "name"))) {
                        terms.add(str(term, "name").toLowerCase());
                    }
                }
            }
            if (offered(p, slug).stream().noneMatch(terms::contains)) return false;
        }
        return true;
    }

    /** The lower-case option names that a product offers for an attribute. */
    private static Set<String> offered(JsonObject p, String slug) {
        Set<String> out = new HashSet<>();
        for (JsonElement a : arr(p, "attributes")) {
            if (str(a.getAsJsonObject(), "slug").equals(slug)) {
                for (JsonElement o : arr(a.getAsJsonObject(), "options")) out.add(o.getAsString().toLowerCase());
            }
        }
        return out;
    }

    private Set<Long> withChildren(List<Long> roots) {
        Set<Long> all = new HashSet<>(roots);
        boolean grew = !roots.isEmpty();
        while (grew) {
            grew = false;
            for (JsonElement e : store.list("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (all.contains(num(c, "parent")) && all.add(num(c, "id"))) grew = true;
            }
        }
        return all;
    }

    private static boolean anyOnSale(JsonObject p) {
        if (Store.onSale(p)) return true;
        for (JsonElement v : arr(p, "variations")) if (Store.onSale(v.getAsJsonObject())) return true;
        return false;
    }

    static String stockStatus(JsonObject p) {
        if (arr(p, "variations").size() > 0) {
            for (JsonElement v : arr(p, "variations")) if (stockStatus(v.getAsJsonObject()).equals("instock")) return "instock";
            return "outofstock";
        }
        if (p.has("stock_quantity") && !p.get("stock_quantity").isJsonNull()) return num(p, "stock_quantity") > 0 ? "instock" : "outofstock";
        return str(p, "stock_status").isEmpty() ? "instock" : str(p, "stock_status");
    }

    /** Products sharing a category with p, best sellers first. */
    private List<JsonObject> related(JsonObject p, int limit) {
        List<Long> cats = ids(str(p, "categories"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("products")) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "id") != num(p, "id") && ids(str(o, "categories")).stream().anyMatch(cats::contains)) out.add(o);
        }
        // Related products come best sellers first in a fixed order. WooCommerce's own
        // related-product lookup shuffles its result instead.
        out.sort(Comparator.comparingLong((JsonObject o) -> num(o, "total_sales")).reversed());
        return out.subList(0, Math.min(limit, out.size()));
    }

    /** [average, count] of the approved reviews of a product. */
    double[] rating(long productId) {
        double sum = 0;
        int n = 0;
        for (JsonElement e : store.list("reviews")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "product_id") == productId) {
                sum += dbl(r, "rating");
                n++;
            }
        }
        return new double[] {n == 0 ? 0 : sum / n, n};
    }

    private JsonArray images(JsonObject p, String name) {
        JsonArray out = new JsonArray();
        long i = num(p, "id") * 100;
        for (JsonElement file : arr(p, "images")) {
            JsonObject img = new JsonObject();
            img.addProperty("id", ++i);
            img.addProperty("src", "$base/files/products/" + file.getAsString());
            img.addProperty("thumbnail", "$base/files/products/" + file.getAsString());
            img.addProperty("medium", "$base/files/products/" + file.getAsString());
            img.addProperty("name", name);
            out.add(img);
        }
        return out;
    }

    /** The WooCommerce shape of a product (the app's asyncDashboard.Value), prices and counts computed. */
    JsonObject product(JsonObject p) {
        JsonObject o = new JsonObject();
        long id = num(p, "id");
        o.addProperty("id", id);
        o.addProperty("parent_id", 0);
        o.addProperty("name", str(p, "name"));
        o.addProperty("slug", str(p, "slug"));
        o.addProperty("type", arr(p, "variations").size() > 0 ? "variable" : "simple");
        o.addProperty("status", "publish");
        o.addProperty("featured", flag(p, "featured"));
        o.addProperty("sku", str(p, "sku"));
        o.addProperty("permalink", "$base/product/" + str(p, "slug") + "/");
        o.addProperty("link", "$base/product/" + str(p, "slug") + "/");
        o.addProperty("description", str(p, "description"));
        o.addProperty("short_description", str(p, "short_description"));
        o.add("title", Store.rendered(str(p, "name")));
        o.add("content", Store.rendered(str(p, "description")));
        o.add("excerpt", Store.rendered(str(p, "short_description")));
        o.addProperty("date_created", str(p, "date_created"));
        o.addProperty("date", str(p, "date_created"));
        double price = Store.price(p);
        double regular = arr(p, "variations").size() > 0 ? maxRegular(p) : Store.regular(p);
        o.addProperty("price", money(price));
        o.addProperty("regular_price", money(regular));
        o.addProperty("sale_price", anyOnSale(p) ? money(price) : "");
        o.addProperty("on_sale", anyOnSale(p));
        o.addProperty("ams_price_to_display", money(price));
        o.addProperty("price_html", "<span>" + money(price) + "</span>");
        o.addProperty("ams_product_discount_percentage", discount(p));
        o.addProperty("purchasable", price > 0);
        o.addProperty("stock_status", stockStatus(p));
        o.add("stock_quantity", p.get("stock_quantity"));
        o.addProperty("manage_stock", p.has("stock_quantity") && !p.get("stock_quantity").isJsonNull());
        o.addProperty("total_sales", num(p, "total_sales"));
        double[] r = rating(id);
        o.addProperty("average_rating", money(r[0]));
        o.addProperty("rating_count", (int) r[1]);
        o.addProperty("reviews_allowed", true);
        JsonArray cats = new JsonArray();
        for (long c : ids(str(p, "categories"))) {
            JsonObject cat = store.byId("categories", c);
            if (cat == null) continue;
            JsonObject ref = new JsonObject();
            ref.addProperty("id", c);
            ref.addProperty("name", str(cat, "name"));
            ref.addProperty("slug", str(cat, "slug"));
            cats.add(ref);
        }
        o.add("categories", cats);
        JsonArray attrs = new JsonArray();
        JsonArray defaults = new JsonArray();
        for (JsonElement a : arr(p, "attributes")) {
            JsonObject at = a.getAsJsonObject();
            JsonObject global = store.find("attributes", g -> str(g, "slug").equals(str(at, "slug")));
            JsonObject out = new JsonObject();
            out.addProperty("id", num(global, "id"));
            out.addProperty("name", global == null ? str(at, "slug") : str(global, "name"));
            out.addProperty("slug", str(at, "slug"));
            out.addProperty("variation", arr(p, "variations").size() > 0);
            out.add("options", arr(at, "options"));
            attrs.add(out);
            if (arr(at, "options").size() > 0) {
                JsonObject d = new JsonObject();
                d.addProperty("id", num(global, "id"));
                d.addProperty("name", out.get("name").getAsString());
                d.addProperty("option", arr(at, "options").get(0).getAsString());
                defaults.add(d);
            }
        }
        o.add("attributes", attrs);
        o.add("default_attributes", arr(p, "variations").size() > 0 ? defaults : new JsonArray());
        JsonArray variationIds = new JsonArray();
        for (JsonElement v : arr(p, "variations")) variationIds.add(num(v.getAsJsonObject(), "id"));
        o.add("variations", variationIds);
        o.addProperty("ams_default_variation_id", variationIds.size() > 0 ? variationIds.get(0).getAsLong() : 0);
        JsonArray images = images(p, str(p, "name"));
        o.add("images", images);
        o.add("image", images.size() > 0 ? images.get(0) : null);
        o.addProperty("image_src", images.size() > 0 ? images.get(0).getAsJsonObject().get("src").getAsString() : "");
        JsonArray relatedIds = new JsonArray();
        for (JsonObject rel : related(p, 5)) relatedIds.add(num(rel, "id"));
        o.add("related_ids", relatedIds);
        o.add("meta_data", new JsonArray());
        o.add("tags", new JsonArray());
        o.addProperty("points", pointsFor(price));
        return o;
    }

    private static double maxRegular(JsonObject p) {
        double max = 0;
        for (JsonElement v : arr(p, "variations")) max = Math.max(max, Store.regular(v.getAsJsonObject()));
        return max;
    }

    /** The largest saving in percent over the product and its variations, rounded. */
    static double discount(JsonObject p) {
        double best = 0;
        List<JsonObject> all = new ArrayList<>();
        all.add(p);
        for (JsonElement v : arr(p, "variations")) all.add(v.getAsJsonObject());
        for (JsonObject o : all) {
            if (Store.onSale(o) && Store.regular(o) > 0) best = Math.max(best, Math.round((1 - Store.price(o) / Store.regular(o)) * 100));
        }
        return best;
    }

    /** Points a purchase of this amount earns: the earn ratio "points:money", rounded by the earn rounding ("ceil", "floor", else half up). */
    long pointsFor(double amount) {
        JsonObject settings = store.object("points");
        String[] ratio = str(settings, "wc_points_rewards_earn_points_ratio").split(":");
        if (ratio.length != 2) return 0;
        double points = amount * Double.parseDouble(ratio[0]) / Double.parseDouble(ratio[1]);
        return switch (str(settings, "wc_points_rewards_earn_points_rounding")) {
            case "ceil" -> (long) Math.ceil(points);
            case "floor" -> (long) Math.floor(points);
            default -> Math.round(points);
        };
    }

    private JsonArray variations(JsonObject p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(p, "variations")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", num(v, "id"));
            o.addProperty("parent_id", num(p, "id"));
            o.addProperty("name", str(p, "name"));
            o.addProperty("price", money(Store.price(v)));
            o.addProperty("regular_price", money(Store.regular(v)));
            o.addProperty("sale_price", Store.onSale(v) ? money(Store.price(v)) : "");
            o.addProperty("on_sale", Store.onSale(v));
            o.addProperty("ams_product_discount_percentage", discount(v));
            o.addProperty("stock_status", stockStatus(v));
            o.add("stock_quantity", v.get("stock_quantity"));
            o.addProperty("manage_stock", v.has("stock_quantity"));
            o.addProperty("purchasable", Store.price(v) > 0);
            o.addProperty("permalink", "$base/product/" + str(p, "slug") + "/?variation_id=" + num(v, "id"));
            JsonArray attrs = new JsonArray();
            for (Map.Entry<String, JsonElement> a : v.getAsJsonObject("attributes").entrySet()) {
                JsonObject global = store.find("attributes", g -> str(g, "slug").equals(a.getKey()));
                JsonObject at = new JsonObject();
                at.addProperty("id", num(global, "id"));
                at.addProperty("name", global == null ? a.getKey() : str(global, "name"));
                at.addProperty("slug", a.getKey());
                at.addProperty("option", a.getValue().getAsString());
                JsonArray options = new JsonArray();
                options.add(a.getValue().getAsString());
                at.add("options", options);
                attrs.add(at);
            }
            o.add("attributes", attrs);
            JsonArray images = images(v.has("images") ? v : p, str(p, "name"));
            o.add("images", images);
            o.add("image", images.size() > 0 ? images.get(0) : null);
            out.add(o);
        }
        return out;
    }

    /** Top-level categories with their children and the count of products in each. */
    JsonArray categories() {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "parent") != 0) continue;
            JsonObject o = category(c);
            JsonArray children = new JsonArray();
            for (JsonElement k : store.list("categories")) {
                if (num(k.getAsJsonObject(), "parent") == num(c, "id")) children.add(category(k.getAsJsonObject()));
            }
            o.add("children", children);
            out.add(o);
        }
        return out;
    }

    JsonObject category(JsonObject c) {
        JsonObject o = new JsonObject();
        long id = num(c, "id");
        o.addProperty("id", id);
        o.addProperty("term_id", id);
        o.addProperty("name", str(c, "name"));
        o.addProperty("slug", str(c, "slug"));
        o.addProperty("parent", str(c, "parent"));
        o.addProperty("count", select(Map.of("categories", String.valueOf(id))).size());
        o.addProperty("image_src", "$base/files/categories/" + str(c, "image"));
        return o;
    }

    /** Attributes with their terms; each term's count is the number of listed products offering it. */
    private void filters(StubServer.Call c) throws IOException {
        List<JsonObject> listed = select(c.query);
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("attributes")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject f = new JsonObject();
            f.addProperty("id", str(a, "slug"));
            f.addProperty("label", str(a, "name"));
            JsonArray values = new JsonArray();
            for (JsonElement t : arr(a, "terms")) {
                JsonObject term = t.getAsJsonObject();
                long count = listed.stream().filter(p -> offered(p, str(a, "slug")).contains(str(term, "name").toLowerCase())).count();
                if (count == 0) continue;
                JsonObject v = new JsonObject();
                v.addProperty("label", str(term, "name"));
                v.addProperty("values", str(term, "slug"));
                v.addProperty("term_id", str(term, "id"));
                v.addProperty("count", count);
                values.add(v);
            }
            f.add("values", values);
            if (values.size() > 0) out.add(f);
        }
        c.ok(out);
    }

    private void reviews(StubServer.Call c) throws IOException {
        long productId = productIdOf(c);
        List<JsonObject> found = new ArrayList<>();
        // Every stored review of the product is returned, with no status filter. WooCommerce's
        // review listing returns only approved reviews by default.
        for (JsonElement e : store.list("reviews")) {
            if (productId == 0 || num(e.getAsJsonObject(), "product_id") == productId) found.add(e.getAsJsonObject());
        }
        found.sort(Comparator.comparing((JsonObject r) -> str(r, "date_created")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject r : Store.page(found, c.intParam("page", 1), c.intParam("per_page", 10))) out.add(r);
        c.ok(out);
    }

    private long productIdOf(StubServer.Call c) {
        List<Long> id = ids(c.param("product_id").isEmpty() ? c.param("product") : c.param("product_id"));
        if (id.isEmpty() && c.rest.length > 0) id = ids(c.rest[0]);
        return id.isEmpty() ? 0 : id.get(0);
    }

    private void starRatings(StubServer.Call c) throws IOException {
        long productId = productIdOf(c);
        int[] stars = new int[6];
        int total = 0;
        for (JsonElement e : store.list("reviews")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "product_id") != productId) continue;
            stars[(int) Math.max(1, Math.min(5, Math.round(dbl(r, "rating"))))]++;
            total++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_star_ratings", total);
        String[] names = {"", "one", "two", "three", "four", "five"};
        for (int i = 1; i <= 5; i++) o.addProperty(names[i] + "_star_ratings", stars[i]);
        c.ok(o);
    }

    /** A new review: the product must exist, the rating be 1 to 5 and the text not empty. */
    private void submitReview(StubServer.Call c) throws IOException {
        long productId = productIdOf(c);
        int rating = c.intParam("rating", 0);
        JsonObject user = store.userByToken(c.token());
        String email = !c.param("reviewer_email").isEmpty() ? c.param("reviewer_email") : str(user, "email");
        String name = !c.param("reviewer").isEmpty() ? c.param("reviewer") : str(user, "first_name");
        if (store.byId("products", productId) == null) {
            c.error(404, "woocommerce_rest_product_invalid_id", "Invalid product ID.");
        } else if (rating < 1 || rating > 5) {
            c.error(400, "rest_invalid_param", "Invalid parameter(s): rating");
        } else if (c.param("review").isBlank() || email.isBlank()) {
            c.error(400, "rest_missing_callback_param", "Missing parameter(s): review, reviewer_email");
        } else {
            JsonObject r = new JsonObject();
            r.addProperty("id", store.newId());
            r.addProperty("product_id", productId);
            r.addProperty("reviewer", name.isBlank() ? email : name);
            r.addProperty("reviewer_email", email);
            r.addProperty("review", c.param("review"));
            r.addProperty("rating", rating);
            r.addProperty("verified", CheckoutApi.bought(store, email, productId));
            r.addProperty("date_created", Store.now());
            store.list("reviews").add(r);
            c.json(201, r);
        }
    }

    /** Adds or removes a product on the signed-in customer's wishlist and answers the whole list. */
    private void wishlist(StubServer.Call c, boolean add) throws IOException {
        JsonObject user = store.userByToken(c.token());
        String id = c.param("product_id");
        if (user == null) {
            c.error(401, "rest_not_logged_in", "You are not currently logged in.");
            return;
        }
        if (ids(id).isEmpty() || store.product(ids(id).get(0)) == null) {
            c.error(404, "woocommerce_rest_product_invalid_id", "Invalid product ID.");
            return;
        }
        JsonArray list = arr(user, "ams_wishlist");
        user.add("ams_wishlist", list);
        JsonElement value = new com.google.gson.JsonPrimitive(String.valueOf(ids(id).get(0)));
        list.remove(value);
        if (add) list.add(value);
        c.ok(list);
    }
}
