package unnamed;

import android.content.Context;

/**
 * Handles one kind of payload; answers whether the payload was its kind.
 */
public abstract class AbstractHandler {

    public abstract boolean handle(Context context, String payload);
}
