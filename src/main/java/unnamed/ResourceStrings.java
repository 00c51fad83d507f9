package unnamed;

/**
 * The project's own strings are hidden: every call site passes its string in a hidden form, and this build
 * holds no way to decode them. Both calls hand back what they are given; nothing here decodes anything.
 */
public class ResourceStrings {

    public static String get(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }
}
