package co.talnenex.cake.common.network;

import dagger.internal.Factory;

public final class NetworkState_Factory implements Factory<NetworkState> {
  private static final NetworkState_Factory INSTANCE = new NetworkState_Factory();

  @Override
  public NetworkState get() {
    return new NetworkState();
  }

  public static NetworkState_Factory create() {
    return INSTANCE;
  }
}
