package unnamed;

import android.content.Intent;

public class IntentHelper {

    /** Starts the page of the intent from the application context. */
    public static void prepare(Intent intent) {
        AppContextHolder.getApplication().startActivity(intent);
    }
}
