/*
 * Routes account requests to handlers that read and change the user records and bearer-token map
 * of the shared Store, answering each Call with a session, a profile copy or an error code;
 * registering a new user or signing in with a social token for an unknown email both create the
 * user through newUser before a session is issued.
 */
package app.obtanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

import static app.obtanix.stubserver.Store.num;
import static app.obtanix.stubserver.Store.str;

/**
 * Stand-in backend's customer accounts: sign-in by password (login_type 0) or by a social token
 * (login_type 2; the stand-in cannot ask Google, so a non-empty token for a known or new email passes),
 * email check, registration, profile read and edit (names, billing, shipping, password), password
 * reset, account deletion and the web session cookie. Tokens live in memory until the server stops.
 */
final class AccountApi {
    private final Store store;

    AccountApi(StubServer server) {
        this.store = server.store;
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("login", this::login);
        routes.put("verify-user", this::verifyUser);
        routes.put("register", this::registerUser);
        routes.put("get-user-profile", this::profile);
        routes.put("change-password", this::profile);
        routes.put("post-send-password-reset-link", this::resetLink);
        routes.put("delete-user", this::delete);
        routes.put("get-user-auth-cookies", this::cookies);
    }

    private void login(StubServer.Call c) throws IOException {
        String username = c.param("username");
        JsonObject user = store.userByLogin(username);
        if (c.param("login_type").equals("2") || c.param("login_type").equals("1")) {
            if (c.param("social_access_token").isBlank() || !username.contains("@")) {
                c.error(403, "invalid_social_token", "The sign-in token was not accepted.");
                return;
            }
            if (user == null) user = newUser(username, "", "", "");
        } else if (user == null || !str(user, "password").equals(c.param("password"))) {
            c.error(403, "incorrect_password", "The username or password you entered is incorrect.");
            return;
        }
        c.ok(session(user));
    }

    private JsonObject session(JsonObject user) {
        String token = Store.newToken();
        store.userTokens.put(token, num(user, "id"));
        JsonObject o = new JsonObject();
        o.addProperty("token_type", "Bearer");
        o.addProperty("access_token", token);
        o.addProperty("user_id", num(user, "id"));
        return o;
    }

    private void verifyUser(StubServer.Call c) throws IOException {
        JsonObject user = store.userByLogin(c.param("username"));
        // An unknown address answers with an empty user_login: the app then offers registration.
        JsonObject o = new JsonObject();
        o.addProperty("user_login", user == null ? "" : str(user, "username"));
        c.ok(o);
    }

    private void registerUser(StubServer.Call c) throws IOException {
        String email = c.param("email").trim();
        boolean social = !c.param("social_access_token").isBlank();
        // A store that lets checkout create accounts makes up the password that the checkout's registration leaves out.
        String password = c.param("password").isEmpty() && !social && checkoutSignup() ? Store.newToken() : c.param("password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            c.error(400, "registration-error-invalid-email", "Please provide a valid email address.");
        } else if (store.userByLogin(email) != null) {
            c.error(400, "registration-error-email-exists", "An account is already registered with your email address.");
        } else if (!social && password.length() < 6) {
            c.error(400, "registration-error-missing-password", "Please enter an account password of at least 6 characters.");
        } else if (!flag(store.object("default_data"), "ams_users_can_register")) {
            c.error(403, "registration-disabled", "Registration is disabled.");
        } else {
            JsonObject user = newUser(email, password, c.param("first_name"), c.param("last_name"));
            JsonObject billing = user.getAsJsonObject("billing");
            billing.addProperty("phone", c.param("phone"));
            // The checkout's registration sends the guest's billing, and a shipping address when it differs: the new customer
            // keeps them, and without one ships to the billing address, as a store's checkout saves it.
            takeAddresses(user, c.body);
            if (!c.body.has("shipping")) for (String k : ADDRESS_KEYS) user.getAsJsonObject("shipping").add(k, billing.get(k));
            c.json(201, session(user));
        }
    }

    /** Whether the store's account settings (default data) let checkout create accounts. */
    private boolean checkoutSignup() {
        for (JsonElement e : Store.arr(store.object("default_data"), "account_settings")) {
            JsonObject setting = e.getAsJsonObject();
            if (str(setting, "id").equals("woocommerce_enable_signup_and_login_from_checkout")) return str(setting, "value").equals("yes");
        }
        return false;
    }

    private static boolean flag(JsonObject o, String k) {
        return Store.flag(o, k);
    }

    private JsonObject newUser(String email, String password, String first, String last) {
        JsonObject u = new JsonObject();
        u.addProperty("id", store.newId());
        u.addProperty("username", email.substring(0, email.indexOf('@')));
        u.addProperty("email", email);
        u.addProperty("password", password);
        u.addProperty("first_name", first);
        u.addProperty("last_name", last);
        u.addProperty("date_created", Store.now());
        JsonObject billing = address();
        billing.addProperty("email", email);
        billing.addProperty("phone", "");
        u.add("billing", billing);
        u.add("shipping", address());
        u.addProperty("points", 0);
        store.list("users").add(u);
        return u;
    }

    /** The fields of a customer's address (billing adds email and phone). */
    private static final String[] ADDRESS_KEYS = {"first_name", "last_name", "company", "address_1", "address_2", "city", "state", "postcode", "country"};

    private static JsonObject address() {
        JsonObject a = new JsonObject();
        for (String k : ADDRESS_KEYS) a.addProperty(k, "");
        return a;
    }

    /** GET: the profile. POST: names, email, billing, shipping and password change (with the old password when sent). */
    private void profile(StubServer.Call c) throws IOException {
        JsonObject user = store.userByToken(c.token());
        if (user == null) {
            c.error(401, "rest_not_logged_in", "You are not currently logged in.");
            return;
        }
        if (c.method.equals("POST") || c.method.equals("PUT")) {
            String newPassword = !c.param("new_password").isEmpty() ? c.param("new_password") : c.param("password");
            String old = !c.param("old_password").isEmpty() ? c.param("old_password") : c.param("current_password");
            if (!newPassword.isEmpty()) {
                if (!old.isEmpty() && !old.equals(str(user, "password"))) {
                    c.error(400, "incorrect_password", "The current password is incorrect.");
                    return;
                }
                if (newPassword.length() < 6) {
                    c.error(400, "weak_password", "The new password needs at least 6 characters.");
                    return;
                }
                user.addProperty("password", newPassword);
                if (c.body.has("new_password")) {
                    JsonObject ok = new JsonObject();
                    ok.addProperty("code", "success");
                    ok.addProperty("message", "Password changed.");
                    c.ok(ok);
                    return;
                }
            }
            for (String k : new String[] {"first_name", "last_name", "email"}) {
                if (c.body.has(k)) user.add(k, c.body.get(k));
            }
            takeAddresses(user, c.body);
        }
        c.ok(profileOf(user));
    }

    /** Copies the billing and shipping fields that [body] sends into the user's addresses. */
    private static void takeAddresses(JsonObject user, JsonObject body) {
        for (String part : new String[] {"billing", "shipping"}) {
            JsonElement given = body.get(part);
            if (given != null && given.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : given.getAsJsonObject().entrySet()) user.getAsJsonObject(part).add(e.getKey(), e.getValue());
            }
        }
    }

    /** The WooCommerce customer shape (the app's UserProfileData, whose points balance key is hyphenated); the password stays inside. */
    JsonObject profileOf(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        o.remove("points");
        o.addProperty("name", (str(user, "first_name") + " " + str(user, "last_name")).trim());
        o.addProperty("role", "customer");
        o.addProperty("avatar_url", "$base/files/avatar/" + num(user, "id") + ".png");
        o.addProperty("is_paying_customer", CheckoutApi.ordersOf(store, num(user, "id")).stream().anyMatch(CheckoutApi::isPaid));
        o.addProperty("ams-rewards-points-balance", num(user, "points"));
        o.add("ams_wishlist", Store.arr(user, "ams_wishlist"));
        o.add("ams_bookmarks", Store.arr(user, "ams_bookmarks"));
        o.add("meta_data", new JsonArray());
        return o;
    }

    private void resetLink(StubServer.Call c) throws IOException {
        JsonObject user = store.userByLogin(c.param("email"));
        if (user == null) {
            c.error(404, "invalid_email", "There is no account with that username or email address.");
            return;
        }
        String key = Store.newToken();
        user.addProperty("reset_key", key);
        JsonObject o = new JsonObject();
        o.addProperty("code", "success");
        o.addProperty("message", "A password reset link was sent to " + str(user, "email") + ".");
        c.ok(o);
    }

    private void delete(StubServer.Call c) throws IOException {
        JsonObject user = store.userByToken(c.token());
        if (user == null) {
            c.error(401, "rest_not_logged_in", "You are not currently logged in.");
            return;
        }
        store.list("users").remove(user);
        store.userTokens.values().removeIf(id -> id == num(user, "id"));
        c.ok(profileOf(user));
    }

    /** The WordPress session cookie of the signed-in customer (for the web checkout). */
    private void cookies(StubServer.Call c) throws IOException {
        JsonObject user = store.userByToken(c.token());
        if (user == null) {
            c.error(401, "rest_not_logged_in", "You are not currently logged in.");
            return;
        }
        // WordPress names this cookie after a hash of the site URL and signs a value of username,
        // expiry, token and HMAC; here the suffix is fixed and the value is only the username and
        // the bearer token.
        String cookie = "wordpress_logged_in_standin=" + str(user, "username") + "|" + c.token();
        c.ex.getResponseHeaders().add("Set-Cookie", cookie + "; Path=/; HttpOnly");
        JsonObject o = new JsonObject();
        o.addProperty("code", "success");
        o.addProperty("message", cookie);
        c.ok(o);
    }
}
