/*
 * Stands for the accounts part of the app's backend (UserService and the verification calls):
 * sign-up, logins, tokens, profile, passwords, verification, coins and their history, streak.
 */
package backend;

import backend.Backend.ApiException;
import backend.Backend.Req;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

final class Accounts {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    private static final Pattern SHA256_HEX = Pattern.compile("[0-9a-fA-F]{64}");
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9]{10,15}");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Coin history categories: number and title as the history screen shows them. */
    static final int WATCH = 1, VIDEO = 2, BONUS = 3, SURVEY = 4, GIFT_SHOP = 5, CHARGING = 6, REFERRAL = 7, FEEDBACK = 8;
    private static final String[] CATEGORY_TITLES =
            {"", "Watch", "Video", "Bonus", "Survey", "Gift shop", "Charging", "Referral", "Feedback"};

    static final class Entry {
        final long time;
        final int coins;
        final int category;
        final String title;
        final String details;

        Entry(long time, int coins, int category, String title, String details) {
            this.time = time;
            this.coins = coins;
            this.category = category;
            this.title = title;
            this.details = details;
        }
    }

    static final class User {
        String uuid;
        String email = "";
        String salt;
        String passwordHash;
        String firstName, lastName, image, thumbnail, phone, address;
        String referralCode, referredBy, androidId, googleId, facebookId, pushToken;
        String lastOpened, createdAt, emailCode;
        boolean verifyEmail, verifyPhone, sense360Watched, sense360Active, wifiOnly, nightMode;
        boolean lockScreen = true, chargingScreen = true, registered, current;
        int canWatch, rewardState, rateStatus = -1;
        long canWatchDay = -1;
        byte[] imageBytes;
        long bank, allTime;
        int streak;
        long streakDay = Long.MIN_VALUE;
        final List<Entry> history = new ArrayList<>();
        final List<Map<String, Object>> pendingBonuses = new ArrayList<>();
        final Map<String, Object> extra = new HashMap<>();
    }

    private final Backend backend;
    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    Accounts(Backend backend) {
        this.backend = backend;
    }

    void routes() {
        backend.route("GET", "user/current", this::checkUserCurrent);
        backend.route("POST", "user/signup", req -> signUp(req, false));
        backend.route("POST", "user/current/signup", req -> signUp(req, true));
        backend.route("POST", "user/login", this::login);
        backend.route("POST", "user/login/google", req -> social(req, "google", false));
        backend.route("POST", "user/current/login/google", req -> social(req, "google", true));
        backend.route("POST", "user/login/facebook", req -> social(req, "facebook", false));
        backend.route("POST", "user/current/login/facebook", req -> social(req, "facebook", true));
        backend.route("POST", "user/password/forgot", this::forgotPassword);
        backend.route("POST", "user/verify/email", this::verifyEmail);
        backend.route("POST", "user/verify/email/resend", this::resendVerification);
        backend.route("GET", "user/verify/email/confirm", this::confirmEmail);
        backend.route("POST", "user/verify/phone", this::verifyPhone);
        backend.route("POST", "user/current/installed", req -> currentInstalled(req, true));
        backend.route("POST", "user/current/not-installed", req -> currentInstalled(req, false));
        backend.route("PUT", "user/push-token", this::pushToken);
        backend.route("POST", "user/ratestatus", this::rateStatus);
        backend.route("GET", "user/bonuses", this::bonuses);
        backend.route("GET", "user/{id}", req -> json(req.self("id"), req));
        backend.route("GET", "user/{id}/image", this::image);
        backend.route("PUT", "user/{id}/password", this::changePassword);
        backend.route("PUT", "user/{id}/property/{property}", this::changeProperty);
        backend.route("GET", "user/{id}/coins", this::coinHistory);
        backend.route("GET", "user/{id}/points", req -> points(req.self("id")));
        backend.route("GET", "user/{id}/streak", req -> streak(req.self("id")));
    }

    // ---- tokens ----

    User authenticate(Req req) throws ApiException {
        String token = bearer(req);
        if (token == null) throw new ApiException(401, 40100, "Authorization required");
        User user = users.get(tokens.get(token));
        if (user == null) throw new ApiException(403, 40301, "Your session has expired, please log in again");
        return user;
    }

    /**
     * This device's own account: by token, or by the Android-Id header where the app sends no
     * token (its auth interceptor leaves it off every URL that contains "login").
     */
    private User deviceUser(Req req) throws ApiException {
        if (bearer(req) != null) return authenticate(req);
        String androidId = req.header("Android-Id");
        for (User user : users.values()) {
            if (user.current && androidId != null && androidId.equals(user.androidId)) return user;
        }
        throw new ApiException(404, 4041, "User not found");
    }

    private static String bearer(Req req) {
        String header = req.header("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return null;
        String token = header.substring(7).trim();
        return token.isEmpty() ? null : token;
    }

    private String issueToken(User user) {
        String token = randomHex(24);
        tokens.put(token, user.uuid);
        return token;
    }

    private Map<String, Object> withToken(User user, String token, Req req) {
        Map<String, Object> json = json(user, req);
        json.put("auth_token", token);
        return json;
    }

    // ---- passwords (the app sends SHA-256 hex of the typed password; stored salted and stretched) ----

    private static void setPassword(User user, String clientHash) {
        user.salt = randomHex(16);
        user.passwordHash = stretch(clientHash.toLowerCase(), user.salt);
    }

    private static boolean passwordMatches(User user, String clientHash) {
        return user.passwordHash != null && user.passwordHash.equals(stretch(clientHash.toLowerCase(), user.salt));
    }

    private static String stretch(String secret, String salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(secret.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 10_000, 256);
            return hex(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha256(String text) {
        try {
            return hex(java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    // ---- accounts ----

    private User newUser() {
        User user = new User();
        user.uuid = java.util.UUID.randomUUID().toString();
        user.createdAt = java.time.Instant.ofEpochMilli(backend.now()).toString();
        String code;
        do {
            code = randomHex(4).toUpperCase();
        } while (byReferralCode(code) != null);
        user.referralCode = code;
        users.put(user.uuid, user);
        return user;
    }

    User byEmail(String email) {
        for (User user : users.values()) {
            if (!user.email.isEmpty() && user.email.equalsIgnoreCase(email)) return user;
        }
        return null;
    }

    private User byReferralCode(String code) {
        for (User user : users.values()) {
            if (code.equalsIgnoreCase(user.referralCode)) return user;
        }
        return null;
    }

    /** The user for the token if one is sent, else this device's own account (made on first call). */
    private Object checkUserCurrent(Req req) throws ApiException {
        String token = bearer(req);
        User user;
        if (token != null) {
            user = authenticate(req);
        } else {
            String androidId = req.header("Android-Id");
            if (androidId == null || androidId.isEmpty()) throw ApiException.invalid("Missing Android-Id");
            user = null;
            for (User u : users.values()) {
                if (u.current && androidId.equals(u.androidId)) user = u;
            }
            if (user == null) {
                user = newUser();
                user.current = true;
                user.androidId = androidId;
            }
            token = issueToken(user);
        }
        opened(user);
        Map<String, Object> json = withToken(user, token, req);
        user.lastOpened = java.time.Instant.ofEpochMilli(backend.now()).toString();
        return json;
    }

    private Object signUp(Req req, boolean current) throws ApiException {
        String email = req.jsonString("email");
        String password = req.jsonString("password");
        if (email == null || !EMAIL.matcher(email).matches()) throw ApiException.invalid("Please enter a valid email address");
        if (password == null || !SHA256_HEX.matcher(password).matches()) throw ApiException.invalid("Invalid password");
        String firstName = req.jsonString("first_name");
        if (firstName == null || firstName.trim().isEmpty()) throw ApiException.invalid("Please enter your name");
        if (byEmail(email) != null) throw new ApiException(400, 40013, "This email is already registered");
        String code = req.jsonString("referral_code");
        User referrer = code == null || code.isEmpty() ? null : byReferralCode(code);
        if (code != null && !code.isEmpty() && referrer == null) throw new ApiException(400, 40012, "Invalid referral code");
        User user;
        String token;
        if (current) {
            user = deviceUser(req);
            if (!user.current || user.registered) throw ApiException.state("This account is already registered");
            token = bearer(req) != null ? bearer(req) : issueToken(user);
        } else {
            user = newUser();
            token = issueToken(user);
        }
        user.email = email;
        setPassword(user, password);
        user.firstName = firstName.trim();
        user.lastName = req.jsonString("last_name");
        user.registered = true;
        String image = req.jsonString("encoded_image", "encodedImage", "image");
        if (image != null && !image.isEmpty()) setImage(user, image, req);
        if (referrer != null && referrer != user) {
            user.referredBy = referrer.referralCode;
            credit(referrer, backend.seedInt("rewards", "referral"), REFERRAL, "Friend joined", user.firstName);
        }
        sendVerification(user);
        return withToken(user, token, req);
    }

    private Object login(Req req) throws ApiException {
        String header = req.header("Authorization");
        String decoded;
        try {
            decoded = header == null || !header.startsWith("Basic ") ? ""
                    : new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            decoded = "";
        }
        if (decoded.length() <= 64) throw new ApiException(401, 40101, "Wrong email or password");
        String email = decoded.substring(0, decoded.length() - 64);
        User user = byEmail(email);
        if (user == null || !passwordMatches(user, decoded.substring(decoded.length() - 64))) {
            throw new ApiException(401, 40101, "Wrong email or password");
        }
        Map<String, Object> json = withToken(user, issueToken(user), req);
        user.lastOpened = java.time.Instant.ofEpochMilli(backend.now()).toString();
        return json;
    }

    /**
     * Google or Facebook sign-in. The provider can't be asked here, so the identity is read from
     * the request: Google's id token payload (sub, email), Facebook's userId.
     */
    private Object social(Req req, String provider, boolean current) throws ApiException {
        String token = req.jsonString("token");
        if (token == null || token.isEmpty()) throw new ApiException(401, 40101, "Sign-in failed, please try again");
        String id;
        String email = null;
        if (provider.equals("google")) {
            JsonObject claims = jwtClaims(token);
            id = claims != null && claims.has("sub") ? claims.get("sub").getAsString() : sha256(token);
            if (claims != null && claims.has("email")) email = claims.get("email").getAsString();
        } else {
            id = req.jsonString("userId");
            if (id == null || id.isEmpty()) throw new ApiException(401, 40101, "Sign-in failed, please try again");
        }
        User user = null;
        for (User u : users.values()) {
            if (id.equals(provider.equals("google") ? u.googleId : u.facebookId)) user = u;
        }
        if (user == null && email != null) user = byEmail(email);
        String authToken;
        if (current) {
            User self = deviceUser(req);
            if (user != null && user != self) throw new ApiException(400, 40013, "This account is already registered");
            user = self;
            authToken = bearer(req) != null ? bearer(req) : issueToken(user);
        } else {
            if (user == null) user = newUser();
            authToken = issueToken(user);
        }
        if (provider.equals("google")) user.googleId = id; else user.facebookId = id;
        if (user.email.isEmpty()) {
            // the provider vouches for its address; without one there is none to check (the user may give one later)
            if (email != null) user.email = email;
            user.verifyEmail = true;
        }
        if (!user.registered) {
            user.registered = true;
            String code = req.jsonString("referral_code");
            User referrer = code == null || code.isEmpty() ? null : byReferralCode(code);
            if (referrer != null && referrer != user) {
                user.referredBy = referrer.referralCode;
                credit(referrer, backend.seedInt("rewards", "referral"), REFERRAL, "Friend joined", user.firstName);
            }
        }
        Map<String, Object> json = withToken(user, authToken, req);
        user.lastOpened = java.time.Instant.ofEpochMilli(backend.now()).toString();
        return json;
    }

    private static JsonObject jwtClaims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        try {
            return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Mails a new password; the old one stops working. */
    private Object forgotPassword(Req req) throws ApiException {
        String email = req.value("email");
        User user = email == null ? null : byEmail(email);
        if (user == null) throw new ApiException(404, 4041, "User not found");
        String password = randomHex(5);
        setPassword(user, sha256(password));
        backend.mail(user.email, "Your new password: " + password);
        return null;
    }

    private Object changePassword(Req req) throws ApiException {
        User user = req.self("id");
        String oldHash = req.jsonString("old_password", "oldPassword");
        String newHash = req.jsonString("new_password", "newPassword", "password");
        if (newHash == null || !SHA256_HEX.matcher(newHash).matches()) throw ApiException.invalid("Invalid password");
        if (oldHash == null || !passwordMatches(user, oldHash)) throw new ApiException(400, 40102, "The current password is wrong");
        setPassword(user, newHash);
        return json(user, req);
    }

    // ---- verification ----

    private void sendVerification(User user) {
        user.emailCode = randomHex(8);
        backend.mail(user.email, "Confirm your email: " + backend.baseUrl() + "user/verify/email/confirm?code=" + user.emailCode);
    }

    /** Sets the address to verify (if another) and mails the link; an address in use is refused. */
    private Object verifyEmail(Req req) throws ApiException {
        User user = req.user();
        String email = req.value("email");
        if (email == null || !EMAIL.matcher(email).matches()) throw new ApiException(400, 40122, "Please enter a valid email address");
        User owner = byEmail(email);
        if (owner != null && owner != user) throw new ApiException(400, 40122, "This email is already in use");
        if (!email.equalsIgnoreCase(user.email)) {
            user.email = email;
            user.verifyEmail = false;
        }
        if (!user.verifyEmail) sendVerification(user);
        return null;
    }

    private Object resendVerification(Req req) throws ApiException {
        User user = req.user();
        if (user.email.isEmpty()) throw new ApiException(400, 40122, "There is no email address to verify");
        if (user.verifyEmail) throw ApiException.state("Your email is already verified");
        sendVerification(user);
        return null;
    }

    /** The link of the verification mail. */
    private Object confirmEmail(Req req) throws ApiException {
        String code = req.requireQuery("code");
        for (User user : users.values()) {
            if (code.equals(user.emailCode)) {
                user.verifyEmail = true;
                user.emailCode = null;
                Map<String, Object> done = new LinkedHashMap<>();
                done.put("message", "Your email " + user.email + " is verified");
                return done;
            }
        }
        throw ApiException.notFound();
    }

    private Object verifyPhone(Req req) throws ApiException {
        User user = req.user();
        String phone = req.value("phone_number", "phone");
        if (phone == null || !PHONE.matcher(phone).matches()) throw new ApiException(400, 40121, "Please enter a valid phone number");
        for (User other : users.values()) {
            if (other != user && other.verifyPhone && phone.equals(other.phone)) {
                throw new ApiException(400, 40121, "This phone number is already in use");
            }
        }
        user.phone = phone;
        user.verifyPhone = true;
        return null;
    }

    // ---- profile ----

    private Object changeProperty(Req req) throws ApiException {
        User user = req.self("id");
        String value = req.body;
        switch (req.param("property")) {
            case "email":
                if (!EMAIL.matcher(value).matches()) throw new ApiException(400, 40122, "Please enter a valid email address");
                User owner = byEmail(value);
                if (owner != null && owner != user) throw new ApiException(400, 40122, "This email is already in use");
                if (!value.equalsIgnoreCase(user.email)) {
                    user.email = value;
                    user.verifyEmail = false;
                    sendVerification(user);
                }
                break;
            case "first_name":
                if (value.trim().isEmpty()) throw ApiException.invalid("Please enter your name");
                user.firstName = value.trim();
                break;
            case "last_name": user.lastName = value.trim(); break;
            case "address": user.address = value.trim(); break;
            case "image": setImage(user, value, req); break;
            case "phone_number":
                if (!PHONE.matcher(value).matches()) throw new ApiException(400, 40121, "Please enter a valid phone number");
                if (!value.equals(user.phone)) {
                    user.phone = value;
                    user.verifyPhone = false;
                }
                break;
            case "unbord_was_show": user.sense360Watched = bool(value); break;
            case "unbord_active": user.sense360Active = bool(value); break;
            case "lock_screen": user.lockScreen = bool(value); break;
            case "charging_screen": user.chargingScreen = bool(value); break;
            case "wifi_only": user.wifiOnly = bool(value); break;
            case "night_mode": user.nightMode = bool(value); break;
            default: throw ApiException.invalid("Unknown property");
        }
        return json(user, req);
    }

    private static boolean bool(String value) throws ApiException {
        switch (value.trim()) {
            case "true": case "1": return true;
            case "false": case "0": return false;
            default: throw ApiException.invalid("Invalid value");
        }
    }

    /** The image comes as base64 JPEG (or as a URL, kept as it is). */
    private void setImage(User user, String value, Req req) throws ApiException {
        if (value.startsWith("http://") || value.startsWith("https://")) {
            user.image = user.thumbnail = value;
            user.imageBytes = null;
            return;
        }
        try {
            user.imageBytes = Base64.getMimeDecoder().decode(value.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            throw ApiException.invalid("Invalid image");
        }
        if (user.imageBytes.length == 0) throw ApiException.invalid("Invalid image");
        user.image = user.thumbnail = null;
    }

    private Object image(Req req) throws ApiException {
        User user = users.get(req.param("id"));
        if (user == null || user.imageBytes == null) throw ApiException.notFound();
        return user.imageBytes;
    }

    private Object currentInstalled(Req req, boolean installed) throws ApiException {
        User user = req.user();
        if (installed && user.rewardState != 4 && user.rewardState != 3) {
            user.rewardState = 3;
            backend.earning.progress(user, "current_install");
        } else if (!installed && user.rewardState != 4) {
            user.rewardState = 2;
        }
        return json(user, req);
    }

    private Object pushToken(Req req) throws ApiException {
        User user = req.user();
        String token = req.value("token", "push_token");
        if (token == null) throw ApiException.invalid("Missing token");
        user.pushToken = token;
        return null;
    }

    private Object rateStatus(Req req) throws ApiException {
        User user = req.user();
        String status = req.jsonString("rate_status");
        try {
            int value = status == null ? -1 : Integer.parseInt(status);
            if (value < 0 || value > 2) throw ApiException.invalid("Invalid rate status");
            user.rateStatus = value;
        } catch (NumberFormatException e) {
            throw ApiException.invalid("Invalid rate status");
        }
        return null;
    }

    /** The ApiUser JSON of a user (never the password). */
    Map<String, Object> json(User user, Req req) {
        resetDaily(user);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uuid", user.uuid);
        String token = bearer(req);
        if (token != null && user.uuid.equals(tokens.get(token))) json.put("auth_token", token);
        String image = user.imageBytes != null ? backend.baseUrl() + "user/" + user.uuid + "/image" : user.image;
        json.put("image", image);
        json.put("thumbnail", image);
        json.put("email", user.email);
        json.put("first_name", user.firstName);
        json.put("last_name", user.lastName);
        json.put("last_opened", user.lastOpened);
        json.put("address", user.address);
        json.put("phone_number", user.phone);
        json.put("referred_by_code", user.referredBy);
        json.put("referral_code", user.referralCode);
        json.put("verify_phone", user.verifyPhone);
        json.put("verify_email", user.verifyEmail);
        json.put("unbord_was_show", user.sense360Watched);
        json.put("unbord_active", user.sense360Active);
        json.put("created_at", user.createdAt);
        json.put("can_watch", user.canWatch);
        json.put("lock_screen", user.lockScreen);
        json.put("charging_screen", user.chargingScreen);
        json.put("wifi_only", user.wifiOnly);
        json.put("night_mode", user.nightMode);
        json.put("is_reg", user.registered);
        json.put("is_current", user.current);
        json.put("current_reward_state", user.rewardState);
        return json;
    }

    /** Videos left today: refilled on the first call of each day. */
    void resetDaily(User user) {
        if (user.canWatchDay != backend.today()) {
            user.canWatchDay = backend.today();
            user.canWatch = backend.seed.getAsJsonObject("config").getAsJsonObject("VIDEO_CONFIG").get("MAX_AVAILABLE_VIDEO").getAsInt();
        }
    }

    // ---- coins ----

    void credit(User user, int coins, int category, String title, String details) {
        user.bank += coins;
        user.allTime += coins;
        user.history.add(new Entry(backend.now(), coins, category, title, details));
    }

    void debit(User user, int coins, int category, String title, String details) throws ApiException {
        if (user.bank < coins) throw new ApiException(400, 40050, "You don't have enough coins");
        user.bank -= coins;
        user.history.add(new Entry(backend.now(), -coins, category, title, details));
    }

    private Object points(User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("bank", user.bank);
        json.put("all_time", user.allTime);
        return json;
    }

    /** Coin history of the last 30 days with activity, newest day first. */
    private Object coinHistory(Req req) throws ApiException {
        User user = req.self("id");
        TreeMap<Long, List<Entry>> days = new TreeMap<>(java.util.Collections.reverseOrder());
        long from = backend.today() - 29;
        for (Entry entry : user.history) {
            long day = Math.floorDiv(entry.time, 86_400_000L);
            if (day >= from) days.computeIfAbsent(day, d -> new ArrayList<>()).add(0, entry);
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<Long, List<Entry>> day : days.entrySet()) {
            LocalDate date = LocalDate.ofEpochDay(day.getKey());
            DayOfWeek weekDay = date.getDayOfWeek();
            long watch = 0, video = 0, total = 0;
            List<Object> activity = new ArrayList<>();
            for (Entry entry : day.getValue()) {
                if (entry.category == WATCH) watch += entry.coins;
                if (entry.category == VIDEO) video += entry.coins;
                total += entry.coins;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("coins", entry.coins);
                item.put("category", entry.category);
                item.put("title", entry.title);
                item.put("details", entry.details);
                item.put("category_title", CATEGORY_TITLES[entry.category]);
                activity.add(item);
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("dayName", weekDay.getDisplayName(TextStyle.FULL, Locale.US) + ", " + date);
            json.put("watch", watch);
            json.put("video", java.util.Collections.singletonMap("coins", video));
            json.put("total", total);
            json.put("activity", activity);
            data.add(json);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("data", data);
        return json;
    }

    // ---- streak and its bonus ----

    /** Counts consecutive days the app was opened; a full streak pays the streak bonus. */
    void opened(User user) {
        long today = backend.today();
        if (user.streakDay == today) return;
        int max = backend.seedInt("rewards", "streakDays");
        user.streak = user.streakDay == today - 1 && user.streak < max ? user.streak + 1 : 1;
        user.streakDay = today;
        if (user.streak == max) {
            int coins = backend.seed.getAsJsonObject("config").get("STREAK_COINS").getAsInt();
            credit(user, coins, BONUS, "Seven day streak", max + " days in a row");
            Map<String, Object> bonus = new LinkedHashMap<>();
            bonus.put("type", "seven_days_streak");
            bonus.put("title", "Seven day streak!");
            bonus.put("first_message", "You opened the app " + max + " days in a row.");
            bonus.put("second_message", "Your streak bonus is in your bank.");
            bonus.put("post_scriptum_message", "Keep going for the next one.");
            bonus.put("button_text", "COLLECT");
            bonus.put("coins", coins);
            user.pendingBonuses.add(bonus);
        }
    }

    private Object streak(User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("max", backend.seedInt("rewards", "streakDays"));
        json.put("streak", user.streakDay >= backend.today() - 1 ? user.streak : 0);
        return json;
    }

    /** Bonuses paid since the last call, each shown once. */
    private Object bonuses(Req req) throws ApiException {
        User user = req.user();
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("bonuses", new ArrayList<>(user.pendingBonuses));
        user.pendingBonuses.clear();
        return json;
    }
}
