package com.nortafen.m2m.internal.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.nortafen.m2m.internal.log.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class M2mURI {


    public enum Type {
        OPEN_APP(""),
        INTERSTITIAL("interstitial"),
        BEACONS("beacons");

        private static final Map<String, Type> TYPES_BY_ID;

        static {
            final Map<String, Type> typesByData = new HashMap<>();
            for (final Type type : Type.values()) {
                typesByData.put(type.type_id, type);
            }
            TYPES_BY_ID = Collections.unmodifiableMap(typesByData);
        }

        public final String type_id;

        Type(String type_id) {
            this.type_id = type_id;
        }

        public static Type fromTypeId(String type_id) {
            // Lowercases the input before lookup, so INTERSTITIAL and interstitial both give
            // INTERSTITIAL; an unknown id gives null.
            return TYPES_BY_ID.get(type_id.toLowerCase());
        }
    }

    private final Type type;
    private final String query;
    private final String fragment;
    private final List<String> pathSegments;
    private final Map<String, String> queryParams;


    private M2mURI(Type type, List<String> pathSegments, String query, String fragment) {
        this.type = type;
        this.pathSegments =
                pathSegments == null ?
                        Collections.<String>emptyList() :
                        Collections.unmodifiableList(pathSegments);
        this.query = query;
        // A null or empty query gives an empty map, so getQueryParam returns null and
        // hasQueryParams returns false.
        this.queryParams =
                TextUtils.isEmpty(query) ?
                        Collections.<String, String>emptyMap() :
                        Collections.unmodifiableMap(parseQuery(query));
        this.fragment = fragment;
    }

    protected static String urlDecode(String str) {
        try {
            // URLDecoder also turns + into a space.
            return URLDecoder.decode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static M2mURI parse(String from) throws IllegalArgumentException {
        Log.verbose("M2MURI", "parse m2m uri "+ from);
        final String m2m_start = "m2m://";
        if (from == null || !from.startsWith(m2m_start)) {
            throw new IllegalArgumentException();
        }

        String remainder = from.substring(m2m_start.length());

        final String fragment;
        // The fragment is cut off first, so a ? after # stays in the fragment.
        final int fragmentStart = remainder.indexOf('#');
        if (fragmentStart >= 0) {
            fragment = remainder.substring(fragmentStart + 1);
            remainder = remainder.substring(0, fragmentStart);
        } else {
            fragment = null;
        }

        final String query;
        final int queryStart = remainder.indexOf('?');
        if (queryStart >= 0) {
            query = remainder.substring(queryStart + 1);
            remainder = remainder.substring(0, queryStart);
        } else {
            query = null;
        }

        Type t;
        final String typeIdentifier;
        final LinkedList<String> pathSegments = new LinkedList<>();
        final int slashPos = remainder.indexOf('/');
        if (slashPos == -1) {
            t = Type.fromTypeId(remainder);
            typeIdentifier = remainder;
        } else {
            typeIdentifier = remainder.substring(0, slashPos);
            t = Type.fromTypeId(typeIdentifier);
            int segmentBegin = slashPos + 1;
            int segmentEnd = remainder.indexOf('/', segmentBegin);
            while (segmentEnd != -1) {
                pathSegments.add(remainder.substring(segmentBegin, segmentEnd));
                segmentBegin = segmentEnd + 1;
                segmentEnd = remainder.indexOf('/', segmentBegin);
            }

            pathSegments.add(remainder.substring(segmentBegin));
        }

        if (t == null) {
            throw new IllegalArgumentException("Unknown M2M URI type \"" + typeIdentifier + "\"");
        }

        // Only trailing empty segments are removed, so the example keeps just openBrowser; an
        // inner empty segment, as in a//b, stays.
        while (!pathSegments.isEmpty() && pathSegments.getLast().length() == 0) {
            pathSegments.removeLast();
        }

        return new M2mURI(t, pathSegments, query, fragment);
    }

    private static void putQueryParam(String part, Map<String, String> values) {
        final String key;
        final String value;
        int pos = part.indexOf('=');
        if (pos == -1) {
            // A part with no equals sign maps to itself: flag gives the entry flag=flag.
            key = value = urlDecode(part);
        } else {
            key = urlDecode(part.substring(0, pos));
            value = urlDecode(part.substring(pos + 1));
        }
        // A repeated key keeps its last value.
        values.put(key, value);
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> result = new HashMap<>();
        int begin = 0;
        int end = query.indexOf('&');
        while (end != -1) {
            // An empty part, as between two consecutive & characters, adds an empty key with an
            // empty value.
            putQueryParam(query.substring(begin, end), result);
            begin = end + 1;
            end = query.indexOf('&', begin);
        }

        // Skips the empty tail left by a trailing &.
        if (begin < query.length())
            putQueryParam(query.substring(begin), result);

        return result;
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // True when at least one activity resolves the intent with no flags.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return (activities != null && activities.size() > 0);
    }

    public List<String> getPathSegments() {
        return pathSegments;
    }

    public String getQueryParam(String paramName) {
        return queryParams.get(paramName);
    }

    public Type getType() {
        return type;
    }

    public boolean hasQueryParams() {
        return queryParams.size() > 0;
    }

    @Override
    public String toString() {
        // Rebuilds the text from the lowercase type id and the raw query and fragment, so removed
        // trailing slashes or an uppercase type make it differ from the parsed input.
        final StringBuilder sb = new StringBuilder();
        sb.append("m2m://");
        sb.append(type.type_id);
        for (String p : pathSegments) {
            sb.append('/');
            sb.append(p);
        }
        if (query != null) {
            sb.append('?');
            sb.append(query);
        }
        if (fragment != null) {
            sb.append('#');
            sb.append(fragment);
        }
        return sb.toString();
    }
}
