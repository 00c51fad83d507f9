package unnamed;

/**
 * Prepares the hidden strings before first use; this build decodes none (see {@link ResourceStrings}), so there is nothing to prepare.
 */
public class AppInitializer {

    public static void init() {
    }
}
