/*
 * Gives each ProfileField a case number from 1 to 12 by ordinal, so a switch can branch on a plain
 * int; the static block fills the table once, when the class is first loaded.
 */
package co.talnenex.cake.profile.interactor;

import co.talnenex.cake.profile.view.ProfileFields;

// Ordinal lookup table for switch statements over profile field types.
public final class ProfileFieldSwitchMappings {
    /**
     * Sized from values(), so a new constant gets a slot automatically but reads 0 until a line
     * below assigns it. For example, EMAIL's slot holds 1 and NIGHT_MODE's holds 12.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ProfileFields.ProfileField.values().length];

    static {
        // Each number must match a case label in the switch that reads this table.
        $EnumSwitchMapping$0[ProfileFields.ProfileField.EMAIL.ordinal()] = 1;
        $EnumSwitchMapping$0[ProfileFields.ProfileField.FIRST_NAME.ordinal()] = 2;
        $EnumSwitchMapping$0[ProfileFields.ProfileField.LAST_NAME.ordinal()] = 3;
        $EnumSwitchMapping$0[ProfileFields.ProfileField.IMAGE.ordinal()] = 4;
        $EnumSwitchMapping$0[ProfileFields.ProfileField.PHONE.ordinal()] = 5;
        $EnumSwitchMapping$0[ProfileFields.ProfileField.ADDRESS.ordinal()] = 6;
        $EnumSwitchMapping$0[ProfileFields.ProfileField.SENSE360_WATCHED.ordinal()] = 7;
        $EnumSwitchMapping$0[ProfileFields.ProfileField.SENSE360_ACTIVE.ordinal()] = 8;
        $EnumSwitchMapping$0[ProfileFields.ProfileField.LOCK_SCREEN.ordinal()] = 9;
        $EnumSwitchMapping$0[ProfileFields.ProfileField.CHARGING_SCREEN.ordinal()] = 10;
        $EnumSwitchMapping$0[ProfileFields.ProfileField.WIFI.ordinal()] = 11;
        $EnumSwitchMapping$0[ProfileFields.ProfileField.NIGHT_MODE.ordinal()] = 12;
    }
}
