/*
 * When the class loads, builds three ordinal-to-case tables over ProfileField, each for a
 * different switch. Any constant a table does not list reads 0 in that table.
 */
package co.talnenex.cake.profile.view;

// Ordinal lookup tables for switch statements over profile field types.
public final class ProfileViewSwitchMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[ProfileFields.ProfileField.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        ProfileFields.ProfileField phone = ProfileFields.ProfileField.PHONE;
        $EnumSwitchMapping$0[phone.ordinal()] = 1;
        // The first table marks only PHONE; this one covers the name, email and address fields and
        // leaves PHONE at 0.
        $EnumSwitchMapping$1 = new int[ProfileFields.ProfileField.values().length];
        ProfileFields.ProfileField firstName = ProfileFields.ProfileField.FIRST_NAME;
        $EnumSwitchMapping$1[firstName.ordinal()] = 1;
        ProfileFields.ProfileField lastName = ProfileFields.ProfileField.LAST_NAME;
        $EnumSwitchMapping$1[lastName.ordinal()] = 2;
        ProfileFields.ProfileField email = ProfileFields.ProfileField.EMAIL;
        $EnumSwitchMapping$1[email.ordinal()] = 3;
        ProfileFields.ProfileField address = ProfileFields.ProfileField.ADDRESS;
        $EnumSwitchMapping$1[address.ordinal()] = 4;
        // Holds the same fields plus PHONE, inserted at 4, which moves ADDRESS from 4 to 5. So
        // ADDRESS reads 4 in the second table but 5 here.
        $EnumSwitchMapping$2 = new int[ProfileFields.ProfileField.values().length];
        $EnumSwitchMapping$2[firstName.ordinal()] = 1;
        $EnumSwitchMapping$2[lastName.ordinal()] = 2;
        $EnumSwitchMapping$2[email.ordinal()] = 3;
        $EnumSwitchMapping$2[phone.ordinal()] = 4;
        $EnumSwitchMapping$2[address.ordinal()] = 5;
    }
}
