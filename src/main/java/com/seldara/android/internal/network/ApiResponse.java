/*
 * JSON envelope holding a status string and a data payload of type T, mapped by Moshi.
 */
package com.seldara.android.internal.network;

import com.squareup.moshi.Json;

public final class ApiResponse<T> {
    @Json(
        name = "status"
    )
    public final String status = null;
    @Json(
        name = "data"
    )
    public final T data = null;
}
