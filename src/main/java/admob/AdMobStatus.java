package admob;

/**
 * A consent status as the "consent" preferences store it, by name: 1 Unknown, 2 Yes, 3 No.
 * admob_status: Yes = personalized ads, No = non-personalized; analytics_status: Yes = allowed,
 * No = denied; region_status: Yes = outside the EEA, No = in the EEA or unknown.
 */
public enum AdMobStatus {
    Unknown, Yes, No;

    /** The status of a stored name; a name that is none of these throws. */
    public static int fromKey(String key) {
        return valueOf(key).ordinal() + 1;
    }

    /** The stored name of a status 1..3. */
    public static String toKey(int status) {
        return values()[status - 1].name();
    }

    /** The 0-based index of a status, as the switches on it count. */
    public static int toIndex(int status) {
        return status - 1;
    }
}
