/*
 * Holds two tables indexed by AuthType ordinal, each filled once at class initialization: the
 * first numbers the three signup variants 1 to 3 and the second numbers the three login variants 1
 * to 3.
 */
package co.talnenex.cake.analytics;

// Maps auth type ordinals to when-branch indices: signup variants and login variants.
public final class AuthSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[AuthType.values().length];

  public static final int[] $EnumSwitchMapping$1;

  static {
    $EnumSwitchMapping$0[AuthType.SIGNUP.ordinal()] = 1;
    $EnumSwitchMapping$0[AuthType.SIGNUP_FACEBOOK.ordinal()] = 2;
    $EnumSwitchMapping$0[AuthType.SIGNUP_GOOGLE.ordinal()] = 3;
    // Constants missing from a table keep the int default 0; for example, a SIGNUP lookup in this
    // second table reads 0.
    $EnumSwitchMapping$1 = new int[AuthType.values().length];
    $EnumSwitchMapping$1[AuthType.LOGIN.ordinal()] = 1;
    $EnumSwitchMapping$1[AuthType.LOGIN_FACEBOOK.ordinal()] = 2;
    $EnumSwitchMapping$1[AuthType.LOGIN_GOOGLE.ordinal()] = 3;
  }
}
