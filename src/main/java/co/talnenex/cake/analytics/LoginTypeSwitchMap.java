package co.talnenex.cake.analytics;

// Maps auth type ordinals to when-branch indices for login and signup.
public final class LoginTypeSwitchMap {
  /**
   * Only LOGIN and SIGNUP map here. The other auth types read 0.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[AuthType.values().length];

  static {
    $EnumSwitchMapping$0[AuthType.LOGIN.ordinal()] = 1;
    $EnumSwitchMapping$0[AuthType.SIGNUP.ordinal()] = 2;
  }
}
