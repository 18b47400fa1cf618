/*
 * Serves the builder endpoints from the in-memory Store: the client-id and client-secret headers
 * pick the app, admin tokens map to builder emails, and every URL in the default data points back
 * at this server's own base instead of a real store or file host.
 */
package app.obtanix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static app.obtanix.stubserver.Store.num;
import static app.obtanix.stubserver.Store.str;

/**
 * Stand-in backend's builder side: the init timestamp and the default data of the app whose client id and
 * secret the request carries (every store URL in it pointing at this server), the signed-in builder's
 * apps (searched, paged), logout, the web-app sign-in page that returns to the app's deep link with
 * ?access_token=, and the asset files under aws_url (a stored file, else a plain one-colour PNG).
 */
final class BuilderApi {
    /** The default data's api_version_info keys; each becomes $base/wp-json/ams/v1/<key with dashes>. */
    static final String[] STORE_KEYS = {
        "delete_user", "get_all_blog_categories", "get_all_settings", "get_applicable_shipping_method",
        "get_async_dashboard", "get_blogs", "get_checkout_fields", "get_countries", "get_coupon",
        "get_custom_posts", "get_menu", "get_order_details", "get_orders", "get_pages", "get_payment_gateways",
        "get_pr_effective_discount", "get_pr_settings", "get_product_attributes_and_terms", "get_product_reviews",
        "get_product_reviews_star_ratings", "get_products", "get_search_products", "get_user_auth_cookies",
        "get_user_profile", "login", "post_bookmarks_add", "post_bookmarks_remove", "post_create_guest_order",
        "post_create_iap_order", "post_create_order", "post_product_reviews", "post_send_password_reset_link",
        "post_verify_cart_items", "post_verify_purchase", "post_wishlist_add", "post_wishlist_remove", "register",
        "verify_user",
    };
    private static final String[] ROUTES = {"api/wc/init", "api/v2/init", "api/init", "api/default", "api/apps", "api/logout", "app", "files", "checkout", "cart"};

    private final Store store;

    BuilderApi(StubServer server) {
        this.store = server.store;
    }

    /** The route key of a builder path: the longest known prefix, or "". */
    static String routeOf(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        for (String r : ROUTES) if (p.equals(r) || p.startsWith(r + "/")) return r;
        return "";
    }

    void register(Map<String, StubServer.Route> routes) {
        for (String init : new String[] {"api/wc/init", "api/v2/init", "api/init"}) routes.put(init, this::init);
        routes.put("api/default", this::defaultData);
        routes.put("api/apps", this::apps);
        routes.put("api/logout", this::logout);
        routes.put("app", this::webLogin);
        routes.put("files", this::file);
    }

    private void init(StubServer.Call c) throws IOException {
        JsonObject app = store.appByClient(c.header("client-id"), c.header("client-secret"));
        if (app == null) {
            c.error(401, "invalid_client", "Unknown client id or secret.");
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("init_updated_at", str(app, "init_updated_at"));
        c.ok(o);
    }

    /** The app's default data; its URLs are this server's, computed from the bound port. */
    private void defaultData(StubServer.Call c) throws IOException {
        JsonObject app = store.appByClient(c.header("client-id"), c.header("client-secret"));
        if (app == null) {
            c.error(401, "invalid_client", "Unknown client id or secret.");
            return;
        }
        JsonObject d = store.object("default_data").deepCopy();
        d.addProperty("app_id", num(app, "id"));
        d.addProperty("app_name", str(app, "app_name"));
        String base = c.base();
        d.addProperty("aws_url", base + "/files");
        d.addProperty("home_url", base);
        d.addProperty("site_url", base);
        d.addProperty("api_v1_baseurl", base + StubServer.STORE_PREFIX.substring(0, StubServer.STORE_PREFIX.length() - 1));
        d.addProperty("api_v2_baseurl", base + "/api/v2");
        JsonObject info = new JsonObject();
        for (String key : STORE_KEYS) {
            JsonObject url = new JsonObject();
            url.addProperty("apiUrl", base + StubServer.STORE_PREFIX + key.replace('_', '-'));
            info.add("api_ams_wc_" + key, url);
        }
        d.add("api_version_info", info);
        c.ok(d);
    }

    private String admin(StubServer.Call c) {
        return store.adminTokens.getOrDefault(c.token(), "");
    }

    /** The signed-in builder's apps of the asked product, searched by name, paged by page and limit. */
    private void apps(StubServer.Call c) throws IOException {
        String admin = admin(c);
        if (admin.isEmpty()) {
            c.error(401, "unauthenticated", "Sign in to see your apps.");
            return;
        }
        String search = c.param("search_field").toLowerCase();
        String product = c.param("product");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : store.list("apps")) {
            JsonObject a = e.getAsJsonObject();
            if (!str(a, "owner").equalsIgnoreCase(admin)) continue;
            if (!search.isEmpty() && !str(a, "app_name").toLowerCase().contains(search)) continue;
            if (!product.isEmpty() && !str(a, "product").equals(product)) continue;
            JsonObject o = a.deepCopy();
            o.remove("owner");
            o.addProperty("image", "$base/files/app-icon/" + str(a, "image"));
            mine.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("total", mine.size());
        o.add("data", StubServer.array(Store.page(mine, c.intParam("page", 1), c.intParam("limit", 20))));
        c.ok(o);
    }

    private void logout(StubServer.Call c) throws IOException {
        if (store.adminTokens.remove(c.token()) == null) {
            c.error(401, "unauthenticated", "Not signed in.");
            return;
        }
        c.ok(new JsonObject());
    }

    /** GET: the sign-in form. POST …/app/login: checks the builder account and returns to the app's deep link. */
    private void webLogin(StubServer.Call c) throws IOException {
        String error = "";
        if (c.method.equals("POST")) {
            String email = c.param("email").trim();
            JsonObject admin = store.find("admins", a -> str(a, "email").equalsIgnoreCase(email) && str(a, "password").equals(c.param("password")));
            if (admin != null) {
                String token = Store.newToken();
                store.adminTokens.put(token, str(admin, "email"));
                c.redirect(str(store.data, "deep_link_scheme") + "://login?access_token=" + token);
                return;
            }
            error = "<p style='color:#B00020'>Wrong email or password.</p>";
        }
        c.html(c.method.equals("POST") ? 401 : 200, "<html><head><meta name=viewport content='width=device-width'><title>Sign in</title></head><body>"
                + "<p><b>Stand-in app builder</b></p><h1>Sign in</h1>" + error
                + "<form method=post action='/app/login'><input name=email type=email placeholder=Email><br>"
                + "<input name=password type=password placeholder=Password><br><button type=submit>Sign in</button></form></body></html>");
    }

    /** A file shipped under stubs/data/files, else a one-colour PNG whose colour follows the name. */
    private void file(StubServer.Call c) throws IOException {
        String path = String.join("/", c.rest);
        if (path.contains("..")) {
            c.error(400, "bad_path", "Bad path.");
            return;
        }
        try (InputStream in = BuilderApi.class.getResourceAsStream("/files/" + path)) {
            if (in != null) {
                c.send(200, path.endsWith(".svg") ? "image/svg+xml" : "image/png", in.readAllBytes());
                return;
            }
        }
        // A path with no shipped file still gets a 200 and a generated solid PNG. The image is 360
        // by 640 when the path mentions login or background, else 96 by 96, with its hue taken
        // from the path's hash. An object store such as Amazon S3 answers a missing key with an
        // error instead.
        boolean wide = path.contains("login") || path.contains("background");
        BufferedImage img = new BufferedImage(wide ? 360 : 96, wide ? 640 : 96, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.45f, wide ? 0.35f : 0.8f);
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        c.send(200, "image/png", out.toByteArray());
    }
}
