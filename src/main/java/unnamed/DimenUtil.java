package unnamed;

public class DimenUtil {

    /** A dimension resource in pixels. */
    public static float getDimension(int resId) {
        return AppContextHolder.getApplication().getResources().getDimension(resId);
    }
}
