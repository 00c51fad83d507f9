/*
 * Tests the running-app collection used for boosting when usage access is denied, and the merging
 * of processes by package. The first test installs ten user packages and two system packages in
 * the shadow package manager and collects the list with a callback threshold of two. It then
 * checks the list's size, the sizes seen by the callback, the package names and each app's memory
 * range. The second test feeds processes straight to the strategy and checks that they merge and
 * that the own package is left out.
 */
package com.lorvaria.cleaner.module.home.boost.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppListLoaderFactory;
import unnamed.ProcessInfo;

@RunWith(RobolectricTestRunner.class)
public class AboveAndroidNRunningStrategyTest {

    /**
     * Registers a package whose application flags decide whether it counts as a system app; 0
     * makes a user app.
     */
    private static void install(Application app, String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void collectsSomeUserAppsAndCallsBackEveryThreshold() {
        Application app = RuntimeEnvironment.getApplication();
        // usage access not granted
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_IGNORED);
        for (int i = 0; i < 10; i++) {
            install(app, "user.app" + i, 0);
        }
        install(app, "system.app1", ApplicationInfo.FLAG_SYSTEM);
        install(app, "system.app2", ApplicationInfo.FLAG_SYSTEM);

        List<Integer> sizesAtCallback = new ArrayList<>();
        // Each callback records the size of the loaded list at that moment, so the test can check
        // when the threshold of 2 fired.
        ArrayList<BoostAppInfo> apps = AppListLoaderFactory.create(app)
                .collectRunningApps(2, loaded -> sizesAtCallback.add(loaded.size()));

        // fewer than 30 apps installed: 2 to 5 of the user apps
        assertTrue(apps.size() >= 2 && apps.size() <= 5);
        // Builds the sizes the callback must have seen, every multiple of two up to the list size:
        // with 5 apps that is [2, 4], with 2 apps just [2].
        List<Integer> expected = new ArrayList<>();
        for (int n = 2; n <= apps.size(); n += 2) {
            expected.add(n);
        }
        assertEquals(expected, sizesAtCallback);
        for (BoostAppInfo info : apps) {
            assertTrue(info.getPackageName().startsWith("user.app"));
            // Memory of each collected app must lie between 20 and 200 MiB.
            assertTrue(info.getMemorySize() >= 20L * 1024 * 1024 && info.getMemorySize() <= 200L * 1024 * 1024);
        }
    }

    @Test
    public void processesOfOnePackageMergeAndTheOwnPackageIsLeftOut() {
        Application app = RuntimeEnvironment.getApplication();
        AboveAndroidNRunningStrategy strategy = new AboveAndroidNRunningStrategy(app);
        ArrayList<BoostAppInfo> apps = new ArrayList<>();
        strategy.addProcessInfo(new ProcessInfo("user.app", 100), apps);
        strategy.addProcessInfo(new ProcessInfo("user.app", 50), apps);
        strategy.addProcessInfo(new ProcessInfo(app.getPackageName(), 70), apps);
        // The two user.app processes merge into one entry and the own package's process is
        // dropped, so 100 + 50 gives memory 150 over two process records.
        assertEquals(1, apps.size());
        assertEquals(150, apps.get(0).getMemory());
        assertEquals(2, apps.get(0).getProcessInfos().size());
    }
}
