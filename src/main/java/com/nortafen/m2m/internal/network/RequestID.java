/*
 * Hands out increasing request IDs for general and location requests, each kept in its own static
 * counter and seeded from SharedPreferences on first use. Both methods are synchronized, so
 * concurrent callers get distinct values.
 */
package com.nortafen.m2m.internal.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortafen.m2m.internal.State;

public class RequestID
{
  private static int requestIdCounter = -1;
  private static int locationRequestIdCounter = -1;

  /**
   * Falls back to 1 when there is no context or no stored value.
   */
  private static int loadStoredId(String id)
  {
    Context context = State.getInstance().getContext();

    if (context == null)
    {
      return 1;
    }

    SharedPreferences sp = context.getSharedPreferences("inmarket.requestid", Context.MODE_PRIVATE);
    return sp.getInt(id, 1);
  }

  /**
   * The first call returns the stored ID without incrementing. After that it counts up, for
   * example from 999999 to 1000000, and the next call wraps to 1, so the values range from 1 to
   * 1000000.
   */
  public static synchronized int nextLocationRequestId()
  {
    if (locationRequestIdCounter < 0)
    {
      locationRequestIdCounter = loadStoredId("location_request_id");
    }
    else if (locationRequestIdCounter > 999999)
    {
      locationRequestIdCounter = 1;
    }
    else
    {
      locationRequestIdCounter++;
    }

    return locationRequestIdCounter;
  }

  public static synchronized int nextRequestId()
  {
    if (requestIdCounter < 0)
    {
      requestIdCounter = loadStoredId("request_id");
    }
    else if (requestIdCounter > 999999)
    {
      requestIdCounter = 1;
    }
    else
    {
      requestIdCounter++;
    }

    return requestIdCounter;
  }
}
