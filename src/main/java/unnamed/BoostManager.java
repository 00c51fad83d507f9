/*
 * Runs a phone-boost workflow on a dedicated HandlerThread. A scan request either uses app data
 * already delivered to BoostHandler or asks CleanerScheduler for it and resumes when message 20101
 * arrives. The loader then collects running apps, and sendResult prunes recently killed packages,
 * filters the rest and posts them as an event message. killApps announces a batch and, 500 ms
 * later on the worker, either kills every listed app with progress messages or, in auto mode,
 * kills the checked apps and queues the rest for killNextApp. CPU usage is sampled on a separate
 * thread with a 120-second cache. Fields such as candidateApps, killTimes and cancelled are shared
 * among these paths.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lorvaria.base.bean.appinfo.AppInfoBean;
import com.lorvaria.cleaner.module.home.boost.consts.IBoostConsts;
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

/**
 * 加速管理器
 * 
 * 负责应用列表扫描、过滤、结束后台进程、CPU 使用率采样与内存统计上报。
 * 扫描与清理在后台 HandlerThread 上执行，结果以消息形式发送。
 */
public class BoostManager extends BaseWorker {

    /**
     * Set by getInstance, so the first Context passed there is the one the shared instance keeps.
     */
    public static BoostManager instance; // 单例实例，通过 getInstance() 获取
    public Context appContext; // Application 级别 Context
    public HandlerThread workerThread; // 后台工作线程
    public Handler workerHandler; // 工作线程消息处理器
    public ArrayList<BoostAppInfo> candidateApps; // 扫描结果：候选应用列表
    /**
     * Filled only in the auto branch of killApps with the unchecked apps. currentIndex walks it,
     * and resetState sets it back to null.
     */
    public ArrayList<BoostAppInfo> pendingApps; // 待杀应用列表（由 killNextApp 逐个消费）
    public ArrayList<BoostAppInfo> keptApps; // 自动模式清理开始时重建的列表
    public ArrayList<AppInfoBean> appInfos; // 主线程传来的应用数据
    /**
     * Read by shouldScan. It is stamped right after collectRunningApps is started, not when its
     * callback fires.
     */
    public long lastLoadTime; // 上次扫描的时间戳（60秒内可复用结果）
    public long lastSampleTime; // 上次CPU使用率采样时间戳（120秒缓存）
    /**
     * Written only by updateLastBatchTime, not by killApps itself.
     */
    public long lastBatchTime; // 上次批量杀进程完成时间戳（120秒内修正显示值）
    public int killedCount; // 已清理进程数（供进度回调使用）
    public long freedMemory; // 已释放内存字节数（供进度回调使用）
    public boolean scanning; // 自动模式清理是否已开始
    public boolean autoMode; // 当前扫描的模式参数
    public int currentIndex; // 当前处理的应用索引
    public BoostAppInfo currentApp; // 当前正在处理的应用
    /**
     * Written after each kill in killApps. pruneKillHistory drops entries older than 60 s and
     * removes the remaining packages from candidateApps.
     */
    public HashMap<String, Long> killTimes; // 包名 → 杀进程时间戳，用于60秒内去重
    public double cachedUsage; // 缓存的CPU使用率（120秒内复用）
    public ArrayList<String> whiteList; // 系统白名单包名列表（懒加载）
    public final String ownPackage; // killNextApp 中跳过的包名
    public final String homePackage; // filterSystemApps 中按前缀排除的包名
    /**
     * Set by scanApps when no app data is held yet. Message 20101 consumes it and clears it.
     */
    public boolean autoKill; // 下次应用数据返回时是否自动开始加载候选列表
    /**
     * Volatile because cancel() can run on any thread while the kill loops run on the worker
     * thread.
     */
    public volatile boolean cancelled; // 取消标志位，killApps()/scanApps() 时置false，取消时置true
    public AppListLoader loader; // 应用列表加载器

    /**
     * 获取 BoostManager 单例实例
     * @param context 应用 Context
     * @return BoostManager 单例
     */
    public static synchronized BoostManager getInstance(Context context) {
        // The method is synchronized, so two threads cannot each build an instance with its own
        // HandlerThread and scheduler registration.
        if (instance == null) {
            instance = new BoostManager(context);
        }
        return instance;
    }

    /**
     * 构造函数，初始化 Handler、线程和应用列表加载器
     * @param context Android Context
     */
    public BoostManager(Context context) {
        AppInitializer.init();
        ResourceStrings.decode("");

        autoKill = false;
        autoMode = false;
        lastLoadTime = 0;
        ownPackage = ResourceStrings.decode("");
        ResourceStrings.decode("");
        homePackage = ResourceStrings.decode("");
        killedCount = 0;
        freedMemory = 0;
        appContext = context.getApplicationContext(); // 使用 ApplicationContext 避免内存泄漏
        workerThread = new HandlerThread(ResourceStrings.decode("")); // 创建后台线程
        workerThread.start(); // 启动线程
        // Everything this handler receives runs on workerThread, so handleMessage, scanApps and
        // the delayed kill task execute one at a time on it.
        workerHandler = new BoostHandler(workerThread.getLooper()); // 创建 Handler 并绑定 Looper
        loader = AppListLoaderFactory.create(appContext); // 创建应用列表加载器
        // 向调度器注册工作线程 Handler，应用数据等消息在工作线程回调
        CleanerScheduler.getInstance(context).register(workerHandler);
        killTimes = new HashMap<String, Long>();
    }

    /**
     * 在工作线程上执行扫描：已有应用数据时直接加载候选列表，否则先请求应用数据。
     */
    private void scanApps(boolean auto) {
        if (appContext == null) {  // 上下文为空，无法执行扫描
            sendEvent(30102); // 告知UI扫描失败
            return;
        }
        // Cleared here so a cancel from an earlier batch does not stop work started by this scan.
        cancelled = false; // 重置取消标志，允许后续批量操作
        autoMode = auto;  // 记录当前扫描模式
        // appInfos is non-null after messages 20101 or 20303 deliver data. Message 20201 clears it
        // to force a fresh request.
        if (appInfos != null) {
            loadCandidates(auto);
        } else {
            // 数据未传入，设置 autoKill 标志，等应用数据消息返回后再加载候选列表
            autoKill = true;
            // Nothing is sent yet. BoostHandler case 20101 later calls loadCandidates with the
            // autoMode saved above.
            CleanerScheduler.getInstance(appContext).requestAppInfo();
        }
    }

    /**
     * 将工作任务投递到工作线程执行，不阻塞调用方。
     * @param runnable 要执行的 Runnable
     */
    public final void runOnWorker(Runnable runnable) {
        // Passing false lets a call made on the worker thread run inline instead of queueing
        // behind pending messages.
        postOrRun(runnable, false);
    }

    /**
     * 请求后台扫描，扫描任务投递到工作线程执行。
     * @param auto 扫描模式参数
     */
    public void requestScan(final boolean auto) {
        // 先通知UI扫描已开始
        sendEvent(30100);
        // Event 30100 has already gone out on the caller's thread before the scan is queued here.
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                scanApps(auto);
            }
        });
    }

    /**
     * 需要时重新加载候选应用列表，并发送结果列表。
     * @param auto 为 true 时总是重新加载
     */
    public final void loadCandidates(boolean auto) {
        // Both this failure path and the normal path end with event 30102, so the code alone does
        // not tell success from failure.
        if (appContext == null || loader == null) {
            sendEvent(30102);
            return;
        }
        if (shouldScan(auto)) {
            // The returned list is stored at once and replaced again when onLoaded delivers its
            // list. The value 5 is passed through unchanged.
            candidateApps = loader.collectRunningApps(5, new AppListLoader.LoadCallback() {
                @Override
                public void onLoaded(ArrayList<BoostAppInfo> apps) {
                    // Replacing the list and posting the filtered result under code 30101 means
                    // one scan can produce two result messages: 30102 now and 30101 later.
                    candidateApps = apps;
                    // 重新发送结果
                    sendResult(30101);
                }
            });
            // The stamp is taken when loading starts. For the next 60 s, shouldScan(false) returns
            // false unless the list is null or empty.
            lastLoadTime = System.currentTimeMillis();
        }
        // 先发送当前已有的结果
        sendResult(30102);
    }

    /**
     * 开始加速：以非强制模式请求扫描。
     */
    public void startBoost() {
        // With false, a reload happens only when the cached list is older than 60 s or empty.
        requestScan(false);
    }

    /**
     * 请求取消加速。
     * 设置 cancelled 标志为 true，杀进程循环会在下次遍历时感知并停止。
     */
    public void cancel() {
        // The kill loops read this flag only after killing the current app, so that app is still
        // killed before the batch stops.
        cancelled = true;
    }

    /**
     * 发送状态通知
     */
    public void onBoostRequested() {
        sendEvent(30505);
    }

    /**
     * 发送状态通知
     */
    public void onBoostPaused() {
        sendEvent(30504);
    }

    /**
     * 发送状态通知
     */
    public void onBoostCancelled() {
        sendEvent(30507);
    }

    /**
     * 发送状态通知
     */
    public void onBoostFinished() {
        sendEvent(30506);
    }

    // ─── 异步 CPU 使用率采样 ───

    /**
     * 异步采样CPU使用率。
     * 使用 cachedUsage 缓存：120秒内复用上次采样结果。
     * 如果距上次批量清理不足120秒，额外打9折修正显示值。
     * 子线程执行采样，结果通过消息回传。
     */
    public void estimateCpuUsage() {
        // Event 30300 is sent on the caller's thread before sampling begins.
        sendEvent(30300);

        // 采样放子线程执行
        new Thread() {
            @Override
            public void run() {
                double cpuUsage;
                // 120秒内不重复采集，直接复用
                if (System.currentTimeMillis() - lastSampleTime < 120000) {
                    cpuUsage = cachedUsage;
                } else {
                    cpuUsage = UsageSampler.sample();
                    // 更新最后采集时间
                    lastSampleTime = System.currentTimeMillis();
                    // 更新缓存
                    cachedUsage = cpuUsage;
                }
                // 120秒内如果上次进程清理过，CPU使用率打9折
                double displayUsage = cpuUsage;
                // Example: cached 50.0 with a batch finished 30 s ago sends 45.0. The cached value
                // itself stays 50.0.
                if (System.currentTimeMillis() - lastBatchTime < 120000) {
                    displayUsage *= 0.9f;
                }
                Message msg = new Message();
                msg.what = 30301;
                msg.obj = displayUsage;
                // arg1 is 2 only when PackageChecker.isEnabled is true. It is 1 otherwise,
                // including when appContext is null.
                msg.arg1 = (appContext != null && PackageChecker.isEnabled(appContext)) ? 2 : 1;
                sendEventMessage(msg);
            }
        }.start();
    }


    /**
     * 判断是否需要重新扫描应用列表。
     * auto 为 true、距上次扫描超过60秒或候选列表为空时返回 true。
     */
    public final boolean shouldScan(boolean auto) {
        // lastLoadTime starts at 0, so the first call returns true. Example: last load 30 s ago, 4
        // candidates and auto false gives false; the same with auto true gives true.
        return (System.currentTimeMillis() - lastLoadTime > 60000) ||
                auto || candidateApps == null || candidateApps.isEmpty();
    }

    /**
     * 获取缓存的CPU使用率采样值。
     */
    public double getCachedUsageValue() {
        return this.cachedUsage;
    }

    /**
     * 将 Runnable 投递到工作线程执行。
     * @param task 待执行任务
     * @param forceQueue true=强制队列化（不直接 run）
     */
    public final void postOrRun(Runnable task, boolean forceQueue) {
        if (workerHandler == null || task == null) return;
        // Queue the task when called from another thread or when forced. Otherwise run it inline
        // to avoid re-queueing behind the worker's own backlog.
        if (Looper.myLooper() != workerHandler.getLooper() || forceQueue) {
            workerHandler.post(task); // 发送到工作线程队列
        } else {
            task.run(); // 已在工作线程，直接执行
        }
    }

    /** 延迟投递 Runnable 到工作线程队列。 */
    public final void postDelayed(Runnable runnable, long times) {
        if (workerHandler == null || runnable == null) {
            return;
        }
        // The delay is in milliseconds, measured on the worker Looper's clock.
        workerHandler.postDelayed(runnable, times);
    }

    /**
     * 对指定应用列表执行杀进程。
     * 自动模式：直接杀掉已勾选的应用，其余放入 pendingApps 由 killNextApp 逐个处理。
     * 手动模式：逐个杀掉列表中全部应用，每个之后回调进度。
     */
    public void killApps(final ArrayList<BoostAppInfo> apps, final boolean auto) {
        Message progressMsg = new Message(); // 构造消息
        progressMsg.what = 30200; // 开始清理应用进程
        progressMsg.obj = apps; // 将要清理的应用列表作为消息数据
        // 判断是否启用自动模式（需 API 18+ 且设备支持）
        final boolean autoKillMode = auto && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && DeviceCapability.isSupported(appContext);
        // 1=自动模式，2=手动模式
        if (autoKillMode) {
            progressMsg.arg1 = 1;
        } else {
            progressMsg.arg1 = 2;
        }

        // Message 30200 carries the list and the mode before any kill happens, because the actual
        // work waits 500 ms.
        sendEventMessage(progressMsg);
        // Cleared on the calling thread before the delay, so a cancel() issued during the 500 ms
        // wait is still seen by the loop.
        cancelled = false; // 重置取消标志，允许后续批量操作
        // 延迟执行真正的杀进程逻辑
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // appContext 为空或应用列表为空，直接返回
                if (appContext == null || apps == null || apps.isEmpty()) {
                    // Empty input reports arg1 2 with a null list, even when auto mode was
                    // announced.
                    sendListResult(2, null);
                    return;
                }

                // 手动模式
                if (!autoKillMode) {
                    ActivityManager activityManager = (ActivityManager) appContext.getSystemService(ResourceStrings.decode("")); // 获取系统 ActivityManager
                    Random random = new Random(); // 随机数生成器，用于随机等待
                    long freedSize = 0; // 累计释放内存
                    // The loop walks this copy, and the same copy is sent as the result, so it
                    // lists every input app.
                    ArrayList<BoostAppInfo> successApps = new ArrayList<BoostAppInfo>(); // 待清理应用列表的副本
                    if (apps != null) {
                        successApps.addAll(apps);
                    }
                    // 逐个遍历应用列表
                    int cleanedCount = 1;
                    for (BoostAppInfo app : successApps) {
                        activityManager.killBackgroundProcesses(app.getPackageName()); // 系统API：杀死指定应用的后台进程
                        if (killTimes != null) {
                            killTimes.put(app.getPackageName(), System.currentTimeMillis()); // 记录杀进程时间戳（60秒内不重复推荐）
                        }
                        // Freed memory is the sum of the apps' reported sizes, not a measured
                        // value.
                        freedSize += app.getMemorySize(); // 累加已释放内存
                        // On cancel, no 30201 result is sent. resetState runs and the task ends.
                        if (cancelled) { // 检查取消标志
                            resetState(); // 清理状态
                            return;
                        }
                        // 发送进度更新消息
                        Message updateMsg = new Message();
                        updateMsg.what = 30202;
                        updateMsg.obj = freedSize; // 当前累计释放大小（字节）
                        updateMsg.arg1 = cleanedCount; // 已清理的应用数量
                        sendEventMessage(updateMsg);
                        cleanedCount++;
                        try {
                            Thread.sleep((long) (random.nextFloat() * 200)); // 随机等待 0~200ms
                        } catch (InterruptedException e) {
                            // 忽略中断异常
                        }
                    }
                    // 清理完成，通知结果
                    sendListResult(2, successApps);
                } else {
                    // 自动模式
                    scanning = true;
                    pendingApps = new ArrayList<BoostAppInfo>(); // 初始化待杀队列
                    keptApps = new ArrayList<BoostAppInfo>();
                    ActivityManager activityManager = (ActivityManager) appContext.getSystemService(ResourceStrings.decode(""));
                    // These counters are fields because killNextApp continues them across later
                    // calls.
                    killedCount = 0; // 重置已清理数量
                    freedMemory = 0; // 重置已释放内存
                    Random random = new Random(); // 随机数生成器

                    // 遍历所有应用：已勾选的立即清理，其余放入待杀队列
                    if (apps != null) {
                        for (BoostAppInfo app : apps) {
                            // For lists built by sendResult, filterWhiteList sets checked to the
                            // opposite of whitelist membership. So whitelisted apps land in
                            // pendingApps instead of being killed here.
                            if (app.isChecked()) {
                                activityManager.killBackgroundProcesses(app.getPackageName()); // 杀进程
                                if (killTimes != null) {
                                    killTimes.put(app.getPackageName(), System.currentTimeMillis()); // 记录杀进程时间戳
                                }
                                killedCount++; // 累计已清理数量
                                if (cancelled) { // 检查取消标志
                                    resetState();
                                    return;
                                }
                                freedMemory += app.getMemorySize(); // 累加已释放内存
                                // 发送清理进度消息
                                Message updateMsg = new Message();
                                updateMsg.what = 30202;
                                updateMsg.arg1 = killedCount; // 已清理数
                                updateMsg.obj = freedMemory; // 累计释放内存
                                sendEventMessage(updateMsg);
                                // 等待0~200ms随机时长
                                try {
                                    Thread.sleep((long) (random.nextFloat() * 200));
                                } catch (InterruptedException e) {
                                    // ignore
                                }
                            } else {
                                pendingApps.add(app); // 未勾选的应用，放入待杀队列
                            }
                        }
                        // 从头开始逐个清理 pendingApps 中的应用
                        currentIndex = -1; // 重置索引，killNextApp 中 ++ 后从 0 开始
                        // Only the first valid pending app is killed here, and each further one
                        // needs another killNextApp call. A true return leaves the batch open with
                        // no 30201 message.
                        if (!killNextApp()) {
                            // 队列中没有可清理的应用，直接发送结果
                            sendListResult(1, null);
                            resetState();
                        }
                    }
                }
            }
        }, 500L); // 500ms 延迟

    }

    /**
     * 从 pendingApps 中取下一个应用杀死。
     * 跳过 ownPackage 和空包名的应用。
     * @return true=成功杀进程，false=队列已空或已取消
     */
    public final boolean killNextApp() {
        if (appContext == null) {
            return false;
        }

        // Advances past the app handled by the previous call.
        currentIndex++; // 移动到下一个应用索引
        // 跳过无效应用（包名为空或等于 ownPackage）
        while (pendingApps != null && currentIndex < pendingApps.size()) {
            currentApp = pendingApps.get(currentIndex);
            String pkg = currentApp.getPackageName();
            if (!TextUtils.isEmpty(pkg) && !pkg.equals(ownPackage)) {
                // 有效应用：杀进程
                ProcessCleaner.killProcess(appContext, pkg);
                killedCount++; // 累计已清理数量
                // 检查取消标志
                if (cancelled) {
                    resetState(); // 清理状态，队列停止
                    return false;
                }
                // 累加已释放内存
                freedMemory += currentApp.getMemorySize();
                // 发送清理进度消息
                Message progressMsg = new Message();
                progressMsg.what = 30202;
                progressMsg.arg1 = killedCount; // 已清理数
                progressMsg.obj = freedMemory; // 累计释放内存
                sendEventMessage(progressMsg);
                return true;
            }
            currentIndex++;
        }
        // 队列遍历完毕，返回 false
        return false;
    }

    /**
     * 重置队列清理状态。
     * 在正常完成 / 取消时调用。
     */
    public final void resetState() {
        // killedCount and freedMemory keep their values until the next auto batch zeroes them.
        pendingApps = null;
        currentApp = null;
        currentIndex = -1;
    }

    /**
     * 清理 killTimes 过期条目（超过60秒），
     * 并从 candidateApps 中移除60秒内已杀过的包名。
     */
    public final void pruneKillHistory() {
        if (candidateApps == null || killTimes == null) {
            return;
        }
        // keySet is a live view of the map, so expired keys are collected first and removed
        // afterwards to avoid modifying the map while iterating it.
        Set<String> keys = killTimes.keySet();
        long current = System.currentTimeMillis();
        // 先清理 killTimes 中过期的条目（超过1分钟）
        ArrayList<String> toRemove = new ArrayList<String>();
        for (String key : keys) {
            // Example: killed at t=0; at t=61 s the age 61000 exceeds 60000 and the entry is
            // dropped, while at exactly 60 s it is kept.
            if (current - killTimes.get(key) > 60 * 1000) {
                toRemove.add(key);
            }
        }
        for (String key : toRemove) {
            killTimes.remove(key);
        }
        // 从候选列表中移除 killTimes 中未过期的包名（避免重复清理）
        keys = killTimes.keySet();
        // Walks backward so a removal does not shift entries that have not been visited yet. The
        // inner loop stops at the first matching key.
        for (int i = candidateApps.size() - 1; i >= 0; i--) {
            BoostAppInfo app = candidateApps.get(i);
            String pkg = app.getPackageName();
            if (!TextUtils.isEmpty(pkg)) {
                for (String key : keys) {
                    if (pkg.equals(key)) {
                        candidateApps.remove(app);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 从候选列表构建结果列表，依次过滤系统应用、白名单应用并标记系统白名单，然后发送结果消息。
     */
    public final void sendResult(int resultCode) {
        // Pruning edits candidateApps in place, so recently killed apps leave the cached list
        // itself, not just this result.
        pruneKillHistory(); // 清理过期记录并从候选列表中移除近期已杀过的
        // The filters remove entries from this copy only, but filterWhiteList's flag changes land
        // on the same BoostAppInfo objects that candidateApps holds.
        ArrayList<BoostAppInfo> resultList = new ArrayList<BoostAppInfo>();
        if (candidateApps != null && !candidateApps.isEmpty()) {
            resultList.addAll(candidateApps);
        }
        // 过滤链：系统包 → 应用数据中的白名单 → 系统白名单标记
        filterSystemApps(resultList);
        filterWhiteListApps(resultList);
        filterWhiteList(resultList);
        Message msgObj = new Message();
        msgObj.what = resultCode;
        msgObj.obj = resultList;
        sendEventMessage(msgObj);
    }

    /**
     * 发送清理结果消息（what=30201）。
     */
    public final void sendListResult(int arg1, ArrayList<BoostAppInfo> obj) {
        // Pruning here removes packages just recorded in killTimes from candidateApps before any
        // later result is built.
        pruneKillHistory();
        Message message = new Message();
        message.what = 30201;
        message.obj = obj;
        message.arg1 = arg1;
        sendEventMessage(message);
    }

    /**
     * 从应用列表中移除 appInfos 里标记为白名单的应用。
     */
    public final void filterWhiteListApps(ArrayList<BoostAppInfo> apps) {
        if (apps == null || apps.isEmpty()) {
            return;
        }
        if (appInfos == null || appInfos.isEmpty()) {
            return;
        }
        ArrayList<AppInfoBean> temps = new ArrayList<AppInfoBean>(appInfos); // 副本，避免遍历时修改
        for (AppInfoBean temp : temps) {
            if (temp != null && temp.isInWhiteList()) { // 只处理标记为白名单的应用
                // 遍历 apps，找到匹配包名的应用
                for (int i = apps.size() - 1; i >= 0; i--) {
                    BoostAppInfo app = apps.get(i);
                    String pkg = app.getPackageName();
                    if (pkg != null && pkg.equals(temp.getPackageName())) {
                        apps.remove(app); // 从清理列表中移除
                    }
                }
            }
        }
    }

    /**
     * 从应用列表中移除按前缀匹配的包名以及 {@link IBoostConsts#IGNORE_PACKAGES} 中的包名。
     */
    public final void filterSystemApps(ArrayList<BoostAppInfo> apps) {
        // When IGNORE_PACKAGES is null, the prefix checks are skipped too and the list is returned
        // unchanged.
        if (apps == null || IBoostConsts.IGNORE_PACKAGES == null) {
            return;
        }
        for (int i = apps.size() - 1; i >= 0; i--) {
            BoostAppInfo app = apps.get(i);
            // Package names must be non-null here, because startsWith is called on them directly.
            String packName = app.getPackageName(); // 应用包名
            // 按前缀移除
            if (packName.startsWith(ResourceStrings.decode("")) || packName.startsWith(homePackage)) {
                apps.remove(app);
                continue;
            }
            // 移除忽略列表中的应用
            for (String systemApp : IBoostConsts.IGNORE_PACKAGES) {
                if (systemApp.equals(packName)) {
                    apps.remove(app);
                }
            }
        }
    }

    /**
     * 从资源文件读取系统白名单包名，按行加入 whiteList。
     */
    public final void loadWhiteList(Context context) {
        // Reads through appContext rather than the context parameter. The returned text must be
        // non-null for the split below.
        String whiteStr = AssetReader.readText(appContext, ResourceStrings.decode(""));
        // Splitting on newlines and stripping carriage returns accepts both line endings: "a\r\nb"
        // yields "a" and "b". String.split drops trailing empty strings, so a final newline adds
        // no blank entry.
        String[] strList = whiteStr.split("\n");
        for (String str : strList) {
            whiteList.add(str.replace("\r", ""));
        }
    }

    /**
     * 将桌面应用包名添加到白名单。
     * 通过 resolveActivity 查到包名后加入 whiteList。
     */
    public final void addLauncherPackage(Context context) {
        Intent homeIntent = new Intent(ResourceStrings.decode(""));
        homeIntent.addCategory(ResourceStrings.decode(""));
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(homeIntent, 0);
        // The resolved default home activity's package is added, so the current launcher is never
        // marked for killing.
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        if (activityInfo != null) {
            whiteList.add(activityInfo.packageName);
        }
    }

    /**
     * 确保白名单已加载（懒加载模式）。
     * 首次调用时 whiteList=null，执行 loadWhiteList + addLauncherPackage；
     * 后续调用跳过。
     */
    public final void ensureWhiteList() {
        // The list loads once per process, so a later change of launcher or asset is not picked
        // up.
        if (whiteList == null && appContext != null) {
            whiteList = new ArrayList<String>();
            loadWhiteList(appContext);
            addLauncherPackage(appContext);
        }
    }

    /**
     * 根据 whiteList 标记应用列表：包名在 whiteList 中的标记为白名单，
     * 并将勾选状态设为与白名单状态相反。
     */
    public final void filterWhiteList(ArrayList<BoostAppInfo> apps) {
        if (apps == null || apps.isEmpty()) {
            return;
        }
        ensureWhiteList(); // 确保白名单已加载
        if (whiteList == null || whiteList.isEmpty()) {
            return;
        }
        for (BoostAppInfo app : apps) {
            // Null entries and entries with empty package names keep their existing flags.
            String pkg = app == null ? null : app.getPackageName();
            if (TextUtils.isEmpty(pkg)) {
                continue;
            }
            // 在 whiteList 中的应用设为白名单
            app.setInWhiteList(whiteList.indexOf(app.getPackageName()) != -1);
            app.setChecked(!app.isInWhiteList());
        }
    }

    /**
     * 在后台任务中上报内存统计。
     */
    public void reportStatsAsync() {
        // Runs reportStats on TaskExecutor instead of the caller's thread.
        TaskExecutor.execute(() -> reportStats());
    }

    /**
     * 收集内存统计数据并上报已用内存大小。
     */
    private void reportStats() {
        // 获取内存统计数据
        long totalRam = MemoryStats.getTotalRam(appContext);  // 总物理内存
        long availRam = MemoryStats.getAvailableRam(appContext);  // 可用内存
        long memUsed = MemoryStats.getUsedMemory();
        long memTotal = MemoryStats.getTotalMemory();
        // 构建统计参数Map
        HashMap<String, Long> param = new HashMap<String, Long>();
        param.put(ResourceStrings.decode(""), totalRam);
        param.put(ResourceStrings.decode(""), availRam);
        param.put(ResourceStrings.decode(""), memUsed);
        param.put(ResourceStrings.decode(""), memTotal);
        // 已使用的内存大小
        long usedSize = totalRam - availRam;
        StatsReporter.reportMemoryUsed(usedSize);
    }

    /**
     * 更新最后批量清理完成时间，用于CPU使用率估算时判断是否打9折。
     */
    public void updateLastBatchTime() {
        // This is not called from killApps, so whoever finishes a batch must call it for the 0.9
        // factor in estimateCpuUsage to apply.
        this.lastBatchTime = System.currentTimeMillis(); // 记录本次清理完成时间
    }

    /**
     * 工作线程 Handler，处理应用数据返回和扫描请求。
     * 20101：保存应用数据，若 autoKill=true 则加载候选列表。
     * 20201：清空应用数据并请求扫描。
     * 20303：保存应用数据并开始加速。
     */
    public class BoostHandler extends Handler {
        public BoostHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20101: // 应用数据返回
                    // msg.obj must be an ArrayList of AppInfoBean; anything else fails the cast.
                    appInfos = (ArrayList<AppInfoBean>) msg.obj;
                    if (autoKill) {
                        // This runs on the same worker thread as scanApps, so autoKill and
                        // autoMode are read without racing it.
                        loadCandidates(autoMode);
                        autoKill = false; // 重置标志
                    }
                    break;
                case 20201: // 请求开始扫描
                    appInfos = null;
                    // With appInfos cleared, scanApps requests data again. Because this runs on
                    // the worker thread, runOnWorker executes scanApps inline.
                    requestScan(true);
                    break;
                case 20303: // 应用数据返回并开始加速
                    appInfos = (ArrayList<AppInfoBean>) msg.obj;
                    // Because appInfos is now set, the non-forced scan loads candidates directly
                    // and reuses a cached list under 60 s old.
                    startBoost();
                    break;
            }
        }
    }
}
