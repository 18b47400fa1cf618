/*
 * Serves the shop's settings, cart, coupon, points, shipping and order routes from the in-memory
 * Store, and turns each Refused into the store's error answer. Orders are priced from stored
 * products and coupons. Unlike WooCommerce, it keeps no taxes, takes stock as soon as an order is
 * made, and lets a plain form POST stand for payment.
 */
package app.obtanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static app.obtanix.stubserver.Store.arr;
import static app.obtanix.stubserver.Store.dbl;
import static app.obtanix.stubserver.Store.flag;
import static app.obtanix.stubserver.Store.ids;
import static app.obtanix.stubserver.Store.money;
import static app.obtanix.stubserver.Store.num;
import static app.obtanix.stubserver.Store.str;

/**
 * Stand-in backend's shop settings and checkout: settings, the countries the store sells to, checkout
 * fields, enabled payment gateways, cart stock check, coupons, points and their discount, shipping
 * methods of the matching zone, orders (priced here from the products, coupons, shipping zone and
 * redeemed points; stock taken), order details and history, in-app purchase checks (always
 * unpaid), the web cart page and an HTML payment page that marks an order paid.
 */
final class CheckoutApi {
    private final Store store;
    private final CatalogApi catalog;

    /** A request the store turns down: HTTP status, WordPress error code, message. */
    static final class Refused extends RuntimeException {
        final int status;
        final String code;

        Refused(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    CheckoutApi(StubServer server) {
        this.store = server.store;
        this.catalog = new CatalogApi(server);
    }

    void register(Map<String, StubServer.Route> routes) {
        routes.put("get-all-settings", c -> c.ok(store.list("settings")));
        routes.put("get-countries", this::countries);
        routes.put("get-checkout-fields", c -> c.ok(store.object("checkout_fields")));
        routes.put("get-payment-gateways", this::gateways);
        routes.put("get-pr-settings", c -> c.ok(store.object("points")));
        routes.put("get-pr-effective-discount", this::effectiveDiscount);
        routes.put("post-verify-cart-items", this::verifyCart);
        routes.put("get-coupon", this::coupon);
        routes.put("get-applicable-shipping-method", this::shippingMethods);
        routes.put("post-create-order", c -> createOrder(c, false));
        routes.put("post-create-guest-order", c -> createOrder(c, true));
        routes.put("get-order-details", this::orderDetails);
        routes.put("get-orders", this::orders);
        routes.put("post-verify-purchase", this::verifyPurchase);
        routes.put("post-create-iap-order", this::iapOrder);
        routes.put("checkout", this::paymentPage);
        routes.put("cart", this::cartPage);
    }

    /** Wraps a handler so that a Refused becomes the store's error answer. */
    private static void guard(StubServer.Call c, StubServer.Route body) throws IOException {
        try {
            body.handle(c);
        } catch (Refused r) {
            c.error(r.status, r.code, r.getMessage());
        }
    }

    private String setting(String id) {
        JsonObject s = store.find("settings", o -> str(o, "id").equals(id));
        return s == null ? "" : str(s, "value");
    }

    /** All countries, or only those of woocommerce_specific_allowed_countries when the store sells to some. */
    private void countries(StubServer.Call c) throws IOException {
        String allowed = setting("woocommerce_allowed_countries");
        String specific = setting("woocommerce_specific_allowed_countries");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("countries")) {
            String code = str(e.getAsJsonObject(), "code");
            // Only the "specific" mode narrows the list here. A store set to WooCommerce's
            // "all_except" mode still gets every country, whereas WooCommerce would drop those
            // listed in woocommerce_all_except_countries.
            if (allowed.equals("specific") && !specific.contains("\"" + code + "\"")) continue;
            out.add(e);
        }
        c.ok(out);
    }

    private void gateways(StubServer.Call c) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("payment_gateways")) if (flag(e.getAsJsonObject(), "enabled")) out.add(e);
        c.ok(out);
    }

    // --- cart

    /** A cart line: the product or variation, and how many. */
    private record Line(JsonObject product, long quantity, String sentId) {}

    private List<Line> lines(JsonArray items) {
        List<Line> out = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            String variation = str(i, "variation_id");
            String sent = !variation.isEmpty() && !ids(variation).isEmpty() && ids(variation).get(0) != 0 ? variation : str(i, "product_id");
            JsonObject p = ids(sent).isEmpty() ? null : store.product(ids(sent).get(0));
            out.add(new Line(p, Math.max(1, num(i, "quantity")), str(i, "product_id")));
        }
        return out;
    }

    /** Each line's stock: out of stock when the product is gone, unpriced or has fewer than asked. */
    private void verifyCart(StubServer.Call c) throws IOException {
        JsonArray items = arr(c.body, "line_items");
        JsonObject user = store.userByToken(c.token());
        store.carts.put(user == null ? "guest" : str(user, "id"), items);
        JsonArray out = new JsonArray();
        for (Line l : lines(items)) {
            JsonObject o = new JsonObject();
            o.addProperty("product_id", l.sentId);
            boolean managed = l.product != null && l.product.has("stock_quantity") && !l.product.get("stock_quantity").isJsonNull();
            o.add("stock_quantity", managed ? l.product.get("stock_quantity") : null);
            boolean available = l.product != null && Store.price(l.product) > 0
                    && CatalogApi.stockStatus(l.product).equals("instock")
                    && (!managed || num(l.product, "stock_quantity") >= l.quantity);
            o.addProperty("stock_status", available ? "instock" : "outofstock");
            out.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("line_items", out);
        c.ok(r);
    }

    // --- coupons

    private JsonObject couponByCode(String code) {
        return store.find("coupons", o -> str(o, "code").equalsIgnoreCase(code.trim()));
    }

    /** The rules a coupon must meet whatever the cart: exists, not expired, uses left, email allowed. */
    private JsonObject usableCoupon(String code, String email) {
        JsonObject coupon = couponByCode(code);
        if (coupon == null) throw new Refused(404, "woocommerce_rest_coupon_invalid", "Coupon \"" + code + "\" does not exist!");
        String expires = str(coupon, "date_expires");
        if (!expires.isEmpty() && LocalDate.parse(expires.substring(0, 10)).isBefore(LocalDate.now())) {
            throw new Refused(400, "woocommerce_coupon_expired", "This coupon has expired.");
        }
        long limit = num(coupon, "usage_limit");
        if (limit > 0 && num(coupon, "usage_count") >= limit) throw new Refused(400, "woocommerce_coupon_usage_limit", "Coupon usage limit has been reached.");
        JsonArray emails = arr(coupon, "email_restrictions");
        if (!email.isEmpty() && emails.size() > 0 && !emails.toString().toLowerCase().contains("\"" + email.toLowerCase() + "\"")) {
            throw new Refused(400, "woocommerce_coupon_not_yours", "Sorry, this coupon is not applicable to your email.");
        }
        long perUser = num(coupon, "usage_limit_per_user");
        if (perUser > 0 && !email.isEmpty()) {
            long used = store.orders.stream().filter(o -> str(o.getAsJsonObject("billing"), "email").equalsIgnoreCase(email)
                    && arr(o, "coupon_lines").toString().toLowerCase().contains("\"" + str(coupon, "code").toLowerCase() + "\"")).count();
            if (used >= perUser) throw new Refused(400, "woocommerce_coupon_usage_limit", "Coupon usage limit has been reached.");
        }
        return coupon;
    }

    /** …/get-coupon/{code}[?subtotal=]: the coupon as a one-element list when it can be used. */
    private void coupon(StubServer.Call c) throws IOException {
        guard(c, call -> {
            String code = c.rest.length > 0 ? c.rest[0] : c.param("code");
            JsonObject user = store.userByToken(c.token());
            JsonObject coupon = usableCoupon(code, str(user, "email"));
            double subtotal = dbl(toObject("subtotal", c.param("subtotal")), "subtotal");
            if (!c.param("subtotal").isEmpty() && dbl(coupon, "minimum_amount") > subtotal) {
                throw new Refused(400, "woocommerce_coupon_min_spend", "The minimum spend for this coupon is " + money(dbl(coupon, "minimum_amount")) + ".");
            }
            JsonObject o = coupon.deepCopy();
            o.addProperty("status", "publish");
            o.addProperty("usage_count", num(coupon, "usage_count"));
            JsonArray out = new JsonArray();
            out.add(o);
            c.ok(out);
        });
    }

    private static JsonObject toObject(String k, String v) {
        JsonObject o = new JsonObject();
        o.addProperty(k, v);
        return o;
    }

    private boolean eligible(JsonObject coupon, JsonObject product) {
        long id = num(product, "id");
        long parent = num(product, "parent_id");
        List<Long> only = ids(str(coupon, "product_ids"));
        List<Long> excluded = ids(str(coupon, "excluded_product_ids"));
        if (!only.isEmpty() && !only.contains(id) && !only.contains(parent)) return false;
        if (excluded.contains(id) || excluded.contains(parent)) return false;
        return !(flag(coupon, "exclude_sale_items") && Store.onSale(product));
    }

    /** The discount of one coupon on the lines: percent or fixed per eligible item, or fixed on the cart. */
    private double discount(JsonObject coupon, List<Line> lines, double subtotal) {
        if (dbl(coupon, "minimum_amount") > subtotal) {
            throw new Refused(400, "woocommerce_coupon_min_spend", "The minimum spend for coupon " + str(coupon, "code") + " is " + money(dbl(coupon, "minimum_amount")) + ".");
        }
        if (dbl(coupon, "maximum_amount") > 0 && subtotal > dbl(coupon, "maximum_amount")) {
            throw new Refused(400, "woocommerce_coupon_max_spend", "The maximum spend for coupon " + str(coupon, "code") + " is " + money(dbl(coupon, "maximum_amount")) + ".");
        }
        double base = 0;
        double perItem = 0;
        for (Line l : lines) {
            if (!eligible(coupon, l.product)) continue;
            double linePrice = Store.price(l.product) * l.quantity;
            base += linePrice;
            perItem += Math.min(linePrice, dbl(coupon, "amount") * l.quantity);
        }
        if (base == 0) throw new Refused(400, "woocommerce_coupon_not_applicable", "Coupon " + str(coupon, "code") + " is not applicable to the products in the cart.");
        return switch (str(coupon, "discount_type")) {
            case "percent" -> base * dbl(coupon, "amount") / 100;
            case "fixed_product" -> perItem;
            default -> Math.min(base, dbl(coupon, "amount"));
        };
    }

    // --- points

    /** Money that `points` buy at the redeem ratio, within the store's cart limits and the cart total. */
    private double pointsDiscount(JsonObject user, long points, double cartTotal) {
        if (points <= 0) return 0;
        if (user == null || num(user, "points") < points) throw new Refused(400, "ams_not_enough_points", "You do not have enough points.");
        JsonObject settings = store.object("points");
        String[] ratio = str(settings, "wc_points_rewards_redeem_points_ratio").split(":");
        double value = ratio.length == 2 ? points * Double.parseDouble(ratio[1]) / Double.parseDouble(ratio[0]) : 0;
        String max = str(settings, "wc_points_rewards_cart_max_discount");
        if (!max.isEmpty()) value = Math.min(value, Double.parseDouble(max));
        double min = dbl(settings, "wc_points_rewards_cart_min_discount");
        if (value < min) throw new Refused(400, "ams_discount_too_small", "The points discount must be at least " + money(min) + ".");
        return Math.min(value, cartTotal);
    }

    private void effectiveDiscount(StubServer.Call c) throws IOException {
        guard(c, call -> {
            JsonObject user = store.userByToken(c.token());
            if (user == null && !c.param("user_id").isEmpty()) user = store.byId("users", num(c.body, "user_id"));
            List<Line> lines = lines(arr(c.body, "line_items"));
            double total = 0;
            for (Line l : lines) if (l.product != null) total += Store.price(l.product) * l.quantity;
            JsonObject o = new JsonObject();
            o.addProperty("effective_discount_value", Double.parseDouble(money(pointsDiscount(user, num(c.body, "points"), total))));
            o.addProperty("points", num(c.body, "points"));
            JsonArray out = new JsonArray();
            out.add(o);
            c.ok(out);
        });
    }

    // --- shipping

    /** The first zone whose locations ("US", "US:CA") hold the address; a zone without locations takes the rest. */
    private JsonObject zone(JsonObject address) {
        String country = str(address, "country");
        String state = country + ":" + str(address, "state");
        for (JsonElement e : store.list("shipping_zones")) {
            JsonObject z = e.getAsJsonObject();
            JsonArray locations = arr(z, "locations");
            // A zone with no locations matches wherever it sits in the list, so any zone after it
            // is never reached. WooCommerce instead keeps its catch-all zone apart and tries it
            // only after every other zone. It also matches postcodes and continents, which are
            // ignored here.
            if (locations.size() == 0) return z;
            for (JsonElement l : locations) if (l.getAsString().equals(country) || l.getAsString().equals(state)) return z;
        }
        return null;
    }

    /** The methods of the address's zone that the cart may use, each with its cost for this cart. */
    private List<JsonObject> methods(JsonObject address, List<Line> lines, boolean freeCoupon) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject zone = zone(address);
        if (zone == null) return out;
        double subtotal = 0;
        long items = 0;
        for (Line l : lines) {
            subtotal += Store.price(l.product) * l.quantity;
            items += l.quantity;
        }
        for (JsonElement e : arr(zone, "methods")) {
            JsonObject m = e.getAsJsonObject();
            double cost = dbl(m, "cost") + dbl(m, "per_item") * items;
            if (str(m, "method_id").equals("free_shipping")) {
                boolean byAmount = m.has("min_amount") && subtotal >= dbl(m, "min_amount");
                // Free shipping is offered only when the subtotal reaches a set min_amount or a
                // free-shipping coupon is present. In WooCommerce, free shipping with no
                // requirement set is offered to every cart, and its "both" requirement needs the
                // amount and the coupon together.
                if (!byAmount && !freeCoupon) continue;
                cost = 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", str(m, "instance_id"));
            o.addProperty("method_id", str(m, "method_id"));
            o.addProperty("title", str(m, "title"));
            o.addProperty("cost", money(cost));
            // Shipping tax here is always "0.00", as is the order's total_tax. WooCommerce
            // computes both from its tax settings when taxes are enabled.
            o.addProperty("tax", "0.00");
            out.add(o);
        }
        return out;
    }

    private boolean anyFreeShipping(JsonArray coupons, String email) {
        for (JsonElement e : coupons) {
            String code = str(e.getAsJsonObject(), "code");
            JsonObject coupon = couponByCode(code);
            if (coupon != null && flag(coupon, "free_shipping")) {
                usableCoupon(code, email);
                return true;
            }
        }
        return false;
    }

    private void shippingMethods(StubServer.Call c) throws IOException {
        guard(c, call -> {
            JsonObject address = c.body.has("shippingAddress") ? c.body.getAsJsonObject("shippingAddress") : c.body.getAsJsonObject("shipping");
            List<Line> lines = lines(arr(c.body, "items"));
            for (Line l : lines) if (l.product == null) throw new Refused(404, "woocommerce_rest_product_invalid_id", "Invalid product ID.");
            JsonObject user = store.userByToken(c.token());
            c.ok(StubServer.array(methods(address == null ? new JsonObject() : address, lines, anyFreeShipping(arr(c.body, "coupons"), str(user, "email")))));
        });
    }

    // --- orders

    static List<JsonObject> ordersOf(Store store, long userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.orders) if (num(o, "customer_id") == userId) out.add(o);
        return out;
    }

    static boolean isPaid(JsonObject order) {
        return str(order, "status").equals("processing") || str(order, "status").equals("completed");
    }

    /** Whether this email has a paid order holding the product (a review is then "verified"). */
    static boolean bought(Store store, String email, long productId) {
        for (JsonObject o : store.orders) {
            if (!isPaid(o) || !str(o.getAsJsonObject("billing"), "email").equalsIgnoreCase(email)) continue;
            for (JsonElement l : arr(o, "line_items")) if (num(l.getAsJsonObject(), "product_id") == productId) return true;
        }
        return false;
    }

    private void createOrder(StubServer.Call c, boolean guest) throws IOException {
        guard(c, call -> {
            JsonObject user = store.userByToken(c.token());
            if (!guest && user == null) throw new Refused(401, "rest_not_logged_in", "You are not currently logged in.");
            JsonObject billing = c.body.has("billing") ? c.body.getAsJsonObject("billing") : new JsonObject();
            String email = !str(billing, "email").isEmpty() ? str(billing, "email") : str(user == null ? null : user.getAsJsonObject("billing"), "email");
            if (email.isEmpty() && user != null) email = str(user, "email");
            if (email.isEmpty()) throw new Refused(400, "woocommerce_rest_invalid_email", "A billing email address is required.");
            JsonObject order = price(c.body, guest ? null : user, email);
            c.json(201, order);
        });
    }

    /**
     * Prices an order from the store's products (never the prices sent), checks stock, coupons, the
     * shipping method against the zone and redeemed points, then stores it and takes the stock.
     */
    private JsonObject price(JsonObject body, JsonObject user, String email) {
        List<Line> lines = lines(arr(body, "line_items"));
        if (lines.isEmpty()) throw new Refused(400, "woocommerce_rest_cart_empty", "The order has no items.");
        double subtotal = 0;
        JsonArray lineItems = new JsonArray();
        for (Line l : lines) {
            if (l.product == null || Store.price(l.product) <= 0) throw new Refused(400, "woocommerce_rest_invalid_product", "A product in the cart can no longer be bought.");
            boolean managed = l.product.has("stock_quantity") && !l.product.get("stock_quantity").isJsonNull();
            if (!CatalogApi.stockStatus(l.product).equals("instock") || managed && num(l.product, "stock_quantity") < l.quantity) {
                throw new Refused(400, "woocommerce_rest_out_of_stock", "Not enough stock of product " + num(l.product, "id") + ".");
            }
            JsonObject parent = l.product.has("parent_id") ? store.byId("products", num(l.product, "parent_id")) : l.product;
            double each = Store.price(l.product);
            subtotal += each * l.quantity;
            JsonObject item = new JsonObject();
            item.addProperty("product_id", String.valueOf(num(parent, "id")));
            item.addProperty("variation_id", l.product.has("parent_id") ? num(l.product, "id") : 0);
            item.addProperty("quantity", l.quantity);
            item.addProperty("name", str(parent, "name"));
            item.addProperty("parent_name", str(parent, "name"));
            item.addProperty("price", money(each));
            item.addProperty("subtotal", money(each * l.quantity));
            item.addProperty("total", money(each * l.quantity));
            JsonObject image = new JsonObject();
            image.addProperty("src", arr(parent, "images").size() > 0 ? "$base/files/products/" + arr(parent, "images").get(0).getAsString() : "");
            item.add("image", image);
            item.addProperty("ams_order_thumbnail", str(image, "src"));
            JsonArray meta = new JsonArray();
            if (l.product.has("attributes") && l.product.get("attributes").isJsonObject()) {
                for (Map.Entry<String, JsonElement> a : l.product.getAsJsonObject("attributes").entrySet()) {
                    JsonObject m = new JsonObject();
                    m.addProperty("key", a.getKey());
                    m.addProperty("value", a.getValue().getAsString());
                    m.addProperty("display_key", a.getKey().replace("pa_", ""));
                    m.addProperty("display_value", a.getValue().getAsString());
                    meta.add(m);
                }
            }
            item.add("meta_data", meta);
            lineItems.add(item);
        }
        double discount = 0;
        boolean freeShipping = false;
        JsonArray couponLines = new JsonArray();
        JsonArray sentCoupons = arr(body, "coupon_lines");
        for (JsonElement e : sentCoupons) {
            JsonObject coupon = usableCoupon(str(e.getAsJsonObject(), "code"), email);
            if (flag(coupon, "individual_use") && sentCoupons.size() > 1) {
                throw new Refused(400, "woocommerce_coupon_individual_use", "Coupon " + str(coupon, "code") + " cannot be used with other coupons.");
            }
            double d = Math.min(discount(coupon, lines, subtotal), subtotal - discount);
            discount += d;
            freeShipping |= flag(coupon, "free_shipping");
            JsonObject cl = new JsonObject();
            cl.addProperty("code", str(coupon, "code"));
            cl.addProperty("discount", money(d));
            couponLines.add(cl);
        }
        long points = 0;
        JsonArray meta = new JsonArray();
        for (JsonElement e : arr(body, "meta_data")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "key").equals("_ams_wc_points_redeemed")) points = num(m, "value");
            meta.add(m);
        }
        double pointsValue = pointsDiscount(user, points, subtotal - discount);
        discount += pointsValue;
        JsonObject shippingAddress = body.has("shipping") && body.getAsJsonObject("shipping").size() > 0 ? body.getAsJsonObject("shipping") : body.getAsJsonObject("billing");
        double shipping = 0;
        JsonArray shippingLines = new JsonArray();
        for (JsonElement e : arr(body, "shipping_lines")) {
            JsonObject sent = e.getAsJsonObject();
            JsonObject method = methods(shippingAddress == null ? new JsonObject() : shippingAddress, lines, freeShipping).stream()
                    .filter(m -> str(m, "id").equals(str(sent, "instance_id")) || str(sent, "instance_id").isEmpty() && str(m, "method_id").equals(str(sent, "method_id")))
                    .findFirst().orElseThrow(() -> new Refused(400, "woocommerce_rest_invalid_shipping", "This shipping method is not available for the address."));
            shipping += dbl(method, "cost");
            JsonObject sl = new JsonObject();
            sl.addProperty("method_id", str(method, "method_id"));
            sl.addProperty("instance_id", str(method, "id"));
            sl.addProperty("method_title", str(method, "title"));
            sl.addProperty("total", str(method, "cost"));
            shippingLines.add(sl);
        }
        JsonObject gateway = store.find("payment_gateways", g -> str(g, "id").equals(str(body, "payment_method")) && flag(g, "enabled"));
        double total = Math.max(0, subtotal - discount) + shipping;
        if (gateway == null && total > 0) throw new Refused(400, "woocommerce_rest_invalid_payment_method", "The payment method is not available.");

        long id = store.newId();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("order_key", "wc_order_" + Store.newToken().substring(0, 13));
        order.addProperty("customer_id", user == null ? 0 : num(user, "id"));
        order.addProperty("currency", str(store.object("default_data"), "currency"));
        order.addProperty("currency_symbol", str(store.object("default_data"), "currency_symbol"));
        order.addProperty("date_created", Store.now());
        order.add("date_paid", null);
        order.addProperty("payment_method", gateway == null ? "" : str(gateway, "id"));
        order.addProperty("payment_method_title", gateway == null ? "" : str(gateway, "title"));
        order.addProperty("customer_note", str(body, "customer_note"));
        order.add("billing", body.has("billing") ? body.getAsJsonObject("billing") : new JsonObject());
        order.getAsJsonObject("billing").addProperty("email", email);
        order.add("shipping", shippingAddress == null ? new JsonObject() : shippingAddress);
        order.add("line_items", lineItems);
        order.add("coupon_lines", couponLines);
        order.add("shipping_lines", shippingLines);
        order.add("meta_data", meta);
        order.addProperty("discount_total", money(discount));
        order.addProperty("shipping_total", money(shipping));
        order.addProperty("total_tax", "0.00");
        order.addProperty("total", money(total));
        String payUrl = "$base/checkout/order-pay/" + id + "?key=" + str(order, "order_key");
        order.addProperty("payment_url", payUrl);
        order.addProperty("order_checkout_payment_url", payUrl);
        // Cash on delivery ships at once, bank transfer and cheque wait for the money, the rest pay on the page.
        String method = str(order, "payment_method");
        order.addProperty("status", total == 0 || method.equals("cod") ? "processing" : method.equals("bacs") || method.equals("cheque") ? "on-hold" : "pending");
        if (total == 0) markPaid(order);

        // Stock and total_sales change as soon as the order is stored, pending orders included.
        // WooCommerce reduces stock only when an order reaches on-hold, processing or completed,
        // so here an unpaid pending order has already taken its items out of stock.
        for (Line l : lines) {
            JsonObject stored = store.stored(l.product);
            if (stored.has("stock_quantity") && !stored.get("stock_quantity").isJsonNull()) stored.addProperty("stock_quantity", num(stored, "stock_quantity") - l.quantity);
            JsonObject parent = l.product.has("parent_id") ? store.byId("products", num(l.product, "parent_id")) : stored;
            parent.addProperty("total_sales", num(parent, "total_sales") + l.quantity);
        }
        for (JsonElement cl : couponLines) {
            JsonObject coupon = couponByCode(str(cl.getAsJsonObject(), "code"));
            coupon.addProperty("usage_count", num(coupon, "usage_count") + 1);
        }
        if (user != null && points > 0) user.addProperty("points", num(user, "points") - points);
        store.orders.add(order);
        return order;
    }

    /** Payment received: the order goes to processing and the customer earns points on its total. */
    private void markPaid(JsonObject order) {
        order.addProperty("status", "processing");
        order.addProperty("date_paid", Store.now());
        JsonObject user = store.byId("users", num(order, "customer_id"));
        if (user != null) user.addProperty("points", num(user, "points") + catalog.pointsFor(dbl(order, "total")));
    }

    private JsonObject order(long id) {
        for (JsonObject o : store.orders) if (num(o, "id") == id) return o;
        return null;
    }

    /**
     * One order, as a one-element list: a customer sees only their own; a guest order, or any order asked
     * for with the store app's client credentials and no user token, needs its key when one is sent.
     */
    private void orderDetails(StubServer.Call c) throws IOException {
        String id = c.rest.length > 0 ? c.rest[0] : !c.param("order_id").isEmpty() ? c.param("order_id") : c.param("id");
        JsonObject order = ids(id).isEmpty() ? null : order(ids(id).get(0));
        JsonObject user = store.userByToken(c.token());
        boolean storeClient = user == null && store.appByClient(c.header("client-id"), c.header("client-secret")) != null;
        boolean mine = order != null && (num(order, "customer_id") == 0 || storeClient
                ? c.param("key").isEmpty() || c.param("key").equals(str(order, "order_key"))
                : user != null && num(user, "id") == num(order, "customer_id"));
        if (!mine) {
            c.error(404, "woocommerce_rest_shop_order_invalid_id", "Invalid ID.");
            return;
        }
        JsonArray out = new JsonArray();
        out.add(order);
        c.ok(out);
    }

    /** The signed-in customer's orders, newest first, paged, optionally of one status. */
    private void orders(StubServer.Call c) throws IOException {
        JsonObject user = store.userByToken(c.token());
        if (user == null) {
            c.error(401, "rest_not_logged_in", "You are not currently logged in.");
            return;
        }
        List<JsonObject> mine = ordersOf(store, num(user, "id"));
        if (!c.param("status").isEmpty()) mine.removeIf(o -> !str(o, "status").equals(c.param("status")));
        mine.sort(Comparator.comparingLong((JsonObject o) -> num(o, "id")).reversed());
        c.ok(StubServer.array(Store.page(mine, c.intParam("page", 1), c.intParam("per_page", 10))));
    }

    /**
     * The stand-in cannot ask Google Play, so no purchase is ever paid: the purchase check refuses
     * every token, and no in-app purchase's order is created.
     */
    private void verifyPurchase(StubServer.Call c) throws IOException {
        c.error(402, "ams_iap_not_paid", "The purchase could not be verified.");
    }

    private void iapOrder(StubServer.Call c) throws IOException {
        c.error(402, "ams_iap_not_paid", "The purchase could not be verified.");
    }

    /** GET /cart/: the web cart, the lines last verified for the customer of the session cookie, else for the guest. */
    private void cartPage(StubServer.Call c) throws IOException {
        String cookie = c.header("Cookie");
        int at = cookie.indexOf("wordpress_logged_in_standin=");
        JsonObject user = at < 0 ? null : store.userByToken(cookie.substring(at).replaceAll("^[^|;]*\\|?([^;]*).*$", "$1"));
        StringBuilder rows = new StringBuilder();
        double total = 0;
        for (Line l : lines(store.carts.getOrDefault(user == null ? "guest" : str(user, "id"), new JsonArray()))) {
            if (l.product == null) continue;
            double sum = Store.price(l.product) * l.quantity;
            total += sum;
            rows.append("<tr><td>").append(str(l.product, "name")).append(" &times; ").append(l.quantity).append("</td><td>").append(money(sum)).append("</td></tr>");
        }
        c.html(200, "<html><head><meta name=viewport content='width=device-width'><title>Cart</title></head><body><h1>Cart</h1>"
                + (rows.length() == 0 ? "<p>Your cart is currently empty.</p>" : "<table>" + rows + "<tr><th>Subtotal</th><th>" + money(total) + "</th></tr></table>")
                + "</body></html>");
    }

    /** GET /checkout/order-pay/{id}?key=: the order and a Pay button; POST pays it. */
    private void paymentPage(StubServer.Call c) throws IOException {
        JsonObject order = c.rest.length > 1 ? order(ids(c.rest[1]).isEmpty() ? -1 : ids(c.rest[1]).get(0)) : null;
        if (order == null || !c.param("key").equals(str(order, "order_key"))) {
            c.html(404, "<html><body><h1>Order not found</h1></body></html>");
            return;
        }
        String page = "<html><head><meta name=viewport content='width=device-width'><title>Pay for order</title></head><body>"
                + "<p><b>Stand-in payment page</b> (no money moves)</p><h1>Order #" + num(order, "id") + "</h1>";
        // A bare POST with the right key marks the order paid, with no gateway involved.
        // WooCommerce's order-pay form hands the payment to the chosen gateway instead.
        if (c.method.equals("POST") && !isPaid(order) && !str(order, "status").equals("cancelled")) markPaid(order);
        if (isPaid(order)) {
            c.html(200, page + "<h2>Order received</h2><p>Status: " + str(order, "status") + "</p><p>Total: " + str(order, "total") + "</p></body></html>");
            return;
        }
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : arr(order, "line_items")) {
            JsonObject l = e.getAsJsonObject();
            rows.append("<tr><td>").append(str(l, "name")).append(" &times; ").append(num(l, "quantity")).append("</td><td>").append(str(l, "total")).append("</td></tr>");
        }
        c.html(200, page + "<table>" + rows + "<tr><td>Discount</td><td>-" + str(order, "discount_total") + "</td></tr><tr><td>Shipping</td><td>"
                + str(order, "shipping_total") + "</td></tr><tr><th>Total</th><th>" + str(order, "total") + "</th></tr></table>"
                + "<form method=post action='/checkout/order-pay/" + num(order, "id") + "?key=" + str(order, "order_key") + "'>"
                + "<button type=submit>Pay " + str(order, "total") + " with " + str(order, "payment_method_title") + "</button></form></body></html>");
    }
}
