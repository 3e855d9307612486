/*
 * Describes a store as coordinates, an id, a chain name and a radius, with setters that return
 * this for chaining. The class is serializable and defines equality with a tolerance on
 * coordinates, which also accepts a UserLocation compared on coordinates alone.
 */
package com.nortafen.m2m.internal.data;

import java.io.Serializable;

public class StoreLocation implements Serializable {
  private static final long serialVersionUID = 20180330202700L;
  private Double longitude = 0.0d;
  private Double latitude = 0.0d;
  private Long locationId = -1L;
  private String chainName = null;
  private Integer radius = 0;

  public String getChainName() {
    return chainName;
  }

  public Double getLatitude() {
    return latitude;
  }

  /**
   * Unboxes the Long field, so a null set through setLocationId throws NullPointerException here.
   */
  public long getLocationId() {
    return locationId;
  }

  public Double getLongitude() {
    return longitude;
  }

  public int getRadius() {
    return radius;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    } else if (obj instanceof UserLocation) {
      UserLocation loc = (UserLocation) obj;
      Double _lon = loc.getLongitude();
      Double _lat = loc.getLatitude();
      if (longitude != null && Math.abs(_lon - longitude) < 0.000001) {
        if (latitude != null && Math.abs(_lat - latitude) < 0.000001) {
          return true;
        }
      }
    } else if (obj instanceof StoreLocation) {
      StoreLocation loc = (StoreLocation) obj;
      if (longitude != null && Math.abs(loc.getLongitude() - longitude) < 0.000001) {
        if (latitude != null && Math.abs(loc.getLatitude() - latitude) < 0.000001) {
          // Both sides unbox to primitives, so this compares values rather than object references.
          if (radius == loc.getRadius() && locationId == loc.getLocationId()) {
            return true;
          }
        }
      }
    }
    return false;
  }

  public StoreLocation setChainName(String chainName) {
    this.chainName = chainName;
    return this;
  }

  public StoreLocation setLatitude(Double latitude) {
    this.latitude = latitude;
    return this;
  }

  @Override
  public int hashCode() {
    // XORs the boxed hash codes of four fields; a null in any of them throws NullPointerException.
    return longitude.hashCode() ^ latitude.hashCode() ^ radius.hashCode() ^ locationId.hashCode();
  }

  public StoreLocation setLocationId(Long locationId) {
    this.locationId = locationId;
    return this;
  }

  public StoreLocation setLongitude(Double longitude) {
    this.longitude = longitude;
    return this;
  }

  public StoreLocation setRadius(int radius) {
    this.radius = radius;
    return this;
  }

  @Override
  public String toString() {
    return "storeLocation:{" +
        "locationId:" + locationId +
        ",chainName:\"" + chainName +
        "\",latLon:\"" + latitude + "," + longitude +
        "\",radius:" + radius +
        "}";
  }
}
