/*
 * Copies the entries of a Bundle into a new PersistableBundle. toPersistableBundle walks every key
 * and keeps only the values whose type isPersistableBundleType accepts. It hands each of those to
 * putIntoBundle, which picks the matching typed put. Values of any other type, and null values,
 * are left out without error.
 */
package com.talvato.android.quinoa.lib.helpers;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

public final class BundleUtil {

    private BundleUtil() {
    }

    /**
     * True only for the value types putIntoBundle handles; null fails every instanceof test and so
     * gives false.
     */
    @VisibleForTesting
    @RequiresApi(api = 21)
    static boolean isPersistableBundleType(Object obj) {
        return obj instanceof PersistableBundle || obj instanceof Integer || obj instanceof int[] ||
                obj instanceof Long || obj instanceof long[] || obj instanceof Double ||
                obj instanceof double[] || obj instanceof String || obj instanceof String[] ||
                obj instanceof Boolean || obj instanceof boolean[];
    }

    /**
     * Dispatches on the runtime type and writes with the matching typed setter, unboxing wrappers
     * first. It throws IllegalArgumentException for null or for any type outside the list.
     * toPersistableBundle never reaches those throws because it filters with
     * isPersistableBundleType first.
     */
    @RequiresApi(api = 22)
    private static void putIntoBundle(PersistableBundle persistableBundle, String key, Object obj)
            throws IllegalArgumentException {
        if (obj == null) {
            throw new IllegalArgumentException("Unable to determine type of null values");
        } else if (obj instanceof Integer) {
            int value = (int) obj;
            persistableBundle.putInt(key, value);
        } else if (obj instanceof int[]) {
            int[] value = (int[]) obj;
            persistableBundle.putIntArray(key, value);
        } else if (obj instanceof Long) {
            long value = (long) obj;
            persistableBundle.putLong(key, value);
        } else if (obj instanceof long[]) {
            long[] value = (long[]) obj;
            persistableBundle.putLongArray(key, value);
        } else if (obj instanceof Double) {
            double value = (double) obj;
            persistableBundle.putDouble(key, value);
        } else if (obj instanceof double[]) {
            double[] value = (double[]) obj;
            persistableBundle.putDoubleArray(key, value);
        } else if (obj instanceof String) {
            String value = (String) obj;
            persistableBundle.putString(key, value);
        } else if (obj instanceof String[]) {
            String[] value = (String[]) obj;
            persistableBundle.putStringArray(key, value);
        } else if (obj instanceof Boolean) {
            boolean value = (boolean) obj;
            persistableBundle.putBoolean(key, value);
        } else if (obj instanceof boolean[]) {
            boolean[] value = (boolean[]) obj;
            persistableBundle.putBooleanArray(key, value);
        } else if (obj instanceof PersistableBundle) {
            persistableBundle.putAll((PersistableBundle) obj);
        } else {
            throw new IllegalArgumentException("Objects of type " + obj.getClass().getSimpleName() +
                    " can not be put into a " + PersistableBundle.class.getSimpleName());
        }
    }

    /**
     * Converts a {@link Bundle} into a {@link PersistableBundle}
     *
     * @param bundle a non-persistable bundle to convert
     * @return a persistable bundle
     */
    @RequiresApi(api = 22)
    public static PersistableBundle toPersistableBundle(Bundle bundle) {
        // A null bundle maps to null rather than to an empty PersistableBundle.
        if (bundle == null) {
            return null;
        }

        PersistableBundle result = new PersistableBundle();
        // Example: a bundle holding "count" as Integer 3, "flag" as Boolean true and "items" as an
        // ArrayList gives a result with count and flag only; items fails the type check and is
        // dropped.
        for (String key : bundle.keySet()) {
            Object obj = bundle.get(key);
            if (isPersistableBundleType(obj)) {
                putIntoBundle(result, key, obj);
            }
        }
        return result;
    }
}
