package co.talnenex.cake.profile.view;

// Ordinal lookup tables for switch statements over profile field types.
public final class ProfileViewSwitchMappings {
    /**
     * Three independent tables, one per switch over FieldType. Each is sized by values().length,
     * and fields not listed stay 0 and hit the default branch.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ProfileFields.FieldType.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        ProfileFields.FieldType phone = ProfileFields.FieldType.PHONE;
        $EnumSwitchMapping$0[phone.ordinal()] = 1;
        $EnumSwitchMapping$1 = new int[ProfileFields.FieldType.values().length];
        ProfileFields.FieldType firstName = ProfileFields.FieldType.FIRST_NAME;
        $EnumSwitchMapping$1[firstName.ordinal()] = 1;
        ProfileFields.FieldType lastName = ProfileFields.FieldType.LAST_NAME;
        $EnumSwitchMapping$1[lastName.ordinal()] = 2;
        ProfileFields.FieldType email = ProfileFields.FieldType.EMAIL;
        $EnumSwitchMapping$1[email.ordinal()] = 3;
        ProfileFields.FieldType address = ProfileFields.FieldType.ADDRESS;
        $EnumSwitchMapping$1[address.ordinal()] = 4;
        // Case numbers are per table: PHONE is 1 in the first table but 4 here, so entries cannot
        // be copied between tables.
        $EnumSwitchMapping$2 = new int[ProfileFields.FieldType.values().length];
        $EnumSwitchMapping$2[firstName.ordinal()] = 1;
        $EnumSwitchMapping$2[lastName.ordinal()] = 2;
        $EnumSwitchMapping$2[email.ordinal()] = 3;
        $EnumSwitchMapping$2[phone.ordinal()] = 4;
        $EnumSwitchMapping$2[address.ordinal()] = 5;
    }
}
