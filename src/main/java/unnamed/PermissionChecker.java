package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

public class PermissionChecker {

    /** Whether the user has granted this app access to usage stats. */
    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }
}
