/*
 * Handles a JSON command: if its type field matches the expected value, it reads the dialog
 * settings from the attributes object and opens a general dialog through the support service. It
 * returns true only when the launch call returns without error; a wrong or missing type, missing
 * attributes, or any exception gives false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONObject;

public class LaunchDialogHandler extends AbstractHandler {
    @Override
    public boolean handle(Context context, String jsonPayload) {
        try {
            JSONObject root = new JSONObject(jsonPayload);
            String typeKey = ResourceStrings.decode("");
            String type = root.optString(typeKey);
            String expectedType = ResourceStrings.decode("");
            // optString returns an empty string for a missing key, so a missing type is rejected
            // here as well.
            if (TextUtils.isEmpty(type) || !type.equals(expectedType)) {
                return false;
            }
            String attrsKey = ResourceStrings.decode("");
            JSONObject attributes = root.optJSONObject(attrsKey);
            if (attributes == null) {
                return false;
            }

            String dialogTypeKey = ResourceStrings.decode("");
            // optInt gives 0 when the key is missing or not a number.
            int dialogType = attributes.optInt(dialogTypeKey);

            String inspKey = ResourceStrings.decode("");
            String insp = attributes.optString(inspKey);

            String pagePathKey = ResourceStrings.decode("");
            String pagePath = attributes.optString(pagePathKey);

            String refTypeKey = ResourceStrings.decode("");
            String refType = attributes.optString(refTypeKey);

            SceneAdPath adPath = new SceneAdPath(pagePath, refType);

            ISupportService supportService = ModuleService.getService(ISupportService.class);
            supportService.LaunchGeneralDialog(context, dialogType, insp, adPath);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
