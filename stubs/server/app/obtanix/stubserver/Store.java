package app.obtanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in backend's store: the data file (stubs/data/store.json) plus what the app changes at run time
 * (sign-in tokens, carts, orders; users, reviews, wishlists and bookmarks live in the data tree itself).
 * Text in the data may hold "$base", which each answer turns into the server's own address.
 */
final class Store {
    final JsonObject data;
    /** access token -> user id (store customers) and -> admin email (builder accounts). */
    final Map<String, Long> userTokens = new HashMap<>();
    final Map<String, String> adminTokens = new HashMap<>();
    /** The last cart each customer (or "guest") had verified: product/variation id -> quantity. */
    final Map<String, JsonArray> carts = new HashMap<>();
    final List<JsonObject> orders = new ArrayList<>();
    private long nextId = 1000;

    Store(JsonObject data) {
        this.data = data;
        raiseNextId(data);
    }

    /** New ids start above every "id" in the data, so none collides with a product, variation or user. */
    private void raiseNextId(JsonElement e) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(this::raiseNextId);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            if (m.getKey().equalsIgnoreCase("id") && m.getValue().isJsonPrimitive() && m.getValue().getAsJsonPrimitive().isNumber()) {
                nextId = Math.max(nextId, m.getValue().getAsLong() + 1);
            }
            raiseNextId(m.getValue());
        }
    }

    long newId() { return nextId++; }

    static String newToken() { return UUID.randomUUID().toString().replace("-", ""); }

    String withBase(String text, String base) { return text.replace("$base", base); }

    JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(name, e);
        }
        return e.getAsJsonArray();
    }

    JsonObject object(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    JsonObject find(String listName, Predicate<JsonObject> test) {
        for (JsonElement e : list(listName)) if (test.test(e.getAsJsonObject())) return e.getAsJsonObject();
        return null;
    }

    JsonObject byId(String listName, long id) { return find(listName, o -> num(o, "id") == id); }

    /** The builder's app whose client id and secret these are, or null. */
    JsonObject appByClient(String id, String secret) {
        return find("apps", a -> !id.isEmpty() && str(a, "client_id").equals(id) && str(a, "client_secret").equals(secret));
    }

    /** The customer that a request's bearer token belongs to, or null. */
    JsonObject userByToken(String token) {
        Long id = userTokens.get(token);
        return id == null ? null : byId("users", id);
    }

    JsonObject userByLogin(String login) {
        String l = login.trim();
        return find("users", u -> str(u, "email").equalsIgnoreCase(l) || str(u, "username").equalsIgnoreCase(l));
    }

    /** A product by id, or a variation by its own id (the variation then knows its parent in "parent_id"). */
    JsonObject product(long id) {
        JsonObject p = byId("products", id);
        if (p != null) return p;
        for (JsonElement e : list("products")) {
            for (JsonElement v : arr(e.getAsJsonObject(), "variations")) {
                if (num(v.getAsJsonObject(), "id") == id) {
                    JsonObject variation = v.getAsJsonObject().deepCopy();
                    variation.addProperty("parent_id", num(e.getAsJsonObject(), "id"));
                    return variation;
                }
            }
        }
        return null;
    }

    /** Updates the stored variation (found by id inside its parent) or product. */
    JsonObject stored(JsonObject productOrVariation) {
        if (!productOrVariation.has("parent_id")) return productOrVariation;
        JsonObject parent = byId("products", num(productOrVariation, "parent_id"));
        for (JsonElement v : arr(parent, "variations")) {
            if (num(v.getAsJsonObject(), "id") == num(productOrVariation, "id")) return v.getAsJsonObject();
        }
        return productOrVariation;
    }

    // --- prices

    static double regular(JsonObject p) { return dbl(p, "regular_price"); }

    static boolean onSale(JsonObject p) {
        String sale = str(p, "sale_price");
        return !sale.isEmpty() && dbl(p, "sale_price") < regular(p);
    }

    /** The price a customer pays: the sale price when it is below the regular one. */
    static double price(JsonObject p) {
        if (arr(p, "variations").size() > 0) {
            double min = Double.MAX_VALUE;
            for (JsonElement v : arr(p, "variations")) min = Math.min(min, price(v.getAsJsonObject()));
            return min;
        }
        return onSale(p) ? dbl(p, "sale_price") : regular(p);
    }

    static String money(double v) { return String.format(java.util.Locale.ROOT, "%.2f", v); }

    // --- JSON helpers

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String k) {
        try {
            return (long) Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean flag(JsonObject o, String k) {
        String v = str(o, k);
        return v.equals("true") || v.equals("1") || v.equals("yes");
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Ids from "3,7", "[3, 7]" or a JSON array. */
    static List<Long> ids(String text) {
        List<Long> out = new ArrayList<>();
        for (String s : text.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            try {
                if (!s.isBlank()) out.add((long) Double.parseDouble(s.trim()));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return out;
    }

    /** Now, to the second (seconds written even at :00), as the store writes its dates. */
    static String now() {
        return java.time.LocalDateTime.now().withNano(0).format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    static <T> List<T> page(List<T> all, int page, int perPage) {
        int from = Math.max(0, (page - 1) * perPage);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + perPage)));
    }

    static JsonObject rendered(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("rendered", text);
        return o;
    }
}
