/*
 * Tracks each day's ad revenue totals and finds the eCPM for each shown ad. The value comes from
 * the ad loader or from a remote config that maps source and position to an eCPM. A loader enters
 * through getEcpmFromLoader, and resolveEcpm gets a value through queryEcpmAsync. accumulateEcpm
 * then adds that value to today's totals, saves a snapshot in MMKV and may notify the listener.
 * fetchRemoteEcpm fills two lookup maps from the network, or from the last cached response if the
 * request fails, and lookupEcpm reads those maps and asks for a refresh when they are empty or
 * stale.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.base.utils.device.Machine;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdRevenueTracker implements EcpmProvider {
    /**
     * Only accumulateEcpm takes this lock, as a write lock; it serialises changes to the four day
     * counters and the snapshot write.
     */
    public final ReadWriteLock cacheLock = new ReentrantReadWriteLock();
    /**
     * Maps a source type to a map of position id to eCPM string; dispatchResponse fills it, and
     * lookupEcpm checks it first.
     */
    public final Map<String, Map<String, String>> ecpmByPosition = new HashMap<>();
    /**
     * Maps a position type to an eCPM string; lookupEcpm uses it when no source/position entry
     * gives a value.
     */
    public final Map<Integer, String> ecpmByPositionType = new HashMap<>();
    /**
     * Stays -1 until the first successful fetch, then becomes 0, or the success time if the fetch
     * ended at or after 12:12; lookupEcpm compares its day with today to decide on a refresh.
     */
    public long lastResetTime = -1L;
    /**
     * True while a refresh started by requestRefreshOnce is running; both fetch callbacks set it
     * back to false.
     */
    public final AtomicBoolean refreshing = new AtomicBoolean(false);
    public final SimpleDateFormat dayFormat = new SimpleDateFormat(ResourceStrings.decode(""), Locale.getDefault());
    public static final String storageKey = ResourceStrings.decode("");
    public static final String lastShowDateKey;
    public static final String statsKey;

    static {
        ResourceStrings.decode("");
        lastShowDateKey = ResourceStrings.decode("");
        statsKey = ResourceStrings.decode("");
        ResourceStrings.decode("");
    }

    public final MMKV storage = MMKVUtils.mmkvWithID(ResourceStrings.decode(""));
    /**
     * accumulateEcpm resets the day counters when lastUpdateTime is not today's formatted date,
     * and the constructor restores them from the saved snapshot.
     */
    public BigDecimal accumulativeEcpm;
    public BigDecimal dayArpu;
    public int adShowCount = 0;
    public String lastUpdateTime;
    /**
     * Set once in the constructor from the device's Android id; lookupEcpm uses it only during the
     * 12 o'clock hour.
     */
    public final int resetMinute;
    public interface ResultCallback {
        void onResult(BigDecimal value);
    }
    /**
     * If the stored date is missing or is not today, saves today's date and returns true;
     * otherwise returns whether the stored date equals today's formatted date.
     */
    public final boolean isFirstShowToday() {
        String lastDate = storage.getString(lastShowDateKey, null);
        if (!isSameDay(lastDate)) {
            storage.putString(lastShowDateKey, dayFormat.format(System.currentTimeMillis()));
            return true;
        }
        return lastDate.equals(dayFormat.format(System.currentTimeMillis()));
    }
    /**
     * Null or empty input gives false; otherwise compares the string with the current time
     * formatted by dayFormat.
     */
    public final boolean isSameDay(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) return false;
        return dateStr.equals(dayFormat.format(System.currentTimeMillis()));
    }
    /**
     * Adds one ad's eCPM to today's totals under the write lock, recomputes the day value,
     * notifies the listener when that value changes, and saves a JSON snapshot.
     */
    private void accumulateEcpm(String positionId, Listener listener, BigDecimal baseEcpm) {
        cacheLock.writeLock().lock();
        try {
            String positionIdLabel = ResourceStrings.decode("");
            String positionIdMessage = positionIdLabel + positionId;
            String ecpmLabel = ResourceStrings.decode("");
            String ecpmMessage = ecpmLabel + baseEcpm;
            // On the first show of a new day, or before any update, the counters start again from
            // zero, so yesterday's totals are not carried over.
            if (!isSameDay(lastUpdateTime)) {
                adShowCount = 0;
                accumulativeEcpm = new BigDecimal(0);
                dayArpu = new BigDecimal(0);
            }

            String showCountLabel = ResourceStrings.decode("");
            String showCountMessage = showCountLabel + adShowCount;
            String totalEcpmLabel = ResourceStrings.decode("");
            String totalEcpmMessage = totalEcpmLabel + accumulativeEcpm.toString();
            String dayArpuLabel = ResourceStrings.decode("");
            String dayArpuMessage = dayArpuLabel + dayArpu.toString();

            // The count and the total are updated together, so the snapshot written below matches
            // both.
            adShowCount++;
            accumulativeEcpm = accumulativeEcpm.add(baseEcpm);

            String newShowCountLabel = ResourceStrings.decode("");
            String newShowCountMessage = newShowCountLabel + adShowCount;
            String newTotalEcpmLabel = ResourceStrings.decode("");
            String newTotalEcpmMessage = newTotalEcpmLabel + accumulativeEcpm.toString();

            // Scales the running total by 100/1000, rounding up to 3 decimals: a total of 12.3456
            // gives 1234.56 / 1000 = 1.23456, which becomes 1.235.
            BigDecimal avgEcpmPerThousandUsers = accumulativeEcpm.multiply(
                    BigDecimal.valueOf(100)
            ).divide(
                    BigDecimal.valueOf(1000),
                    3,
                    RoundingMode.UP
            );

            String arpuLabel = ResourceStrings.decode("");
            String arpuMessage = arpuLabel + avgEcpmPerThousandUsers.toString();

            // The listener gets the new value only if isFirstShowToday returns true and the value
            // differs from the previous dayArpu; compareTo is used, so 1.20 and 1.2 count as
            // equal.
            if (isFirstShowToday()) {
                ResourceStrings.decode("");

                if (avgEcpmPerThousandUsers.compareTo(dayArpu) != 0) {
                    ResourceStrings.decode("");

                    if (listener != null) {
                        listener.onEcpmChanged(avgEcpmPerThousandUsers.toString());
                    }
                }
            } else {
                ResourceStrings.decode("");
            }

            ResourceStrings.decode("");


            // Assigned after the comparison above, so the next call compares against this result.
            dayArpu = avgEcpmPerThousandUsers;
            lastUpdateTime = dayFormat.format(System.currentTimeMillis());

            // Saved while the lock is still held, so the stored snapshot matches the in-memory
            // counters.
            String snapshotJson = RevenueSnapshot.serialize(adShowCount, accumulativeEcpm.toString(), dayArpu.toString(), lastUpdateTime);
            storage.putString(statsKey, snapshotJson);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }
    /**
     * Passes the resolved eCPM (the loader's own value, a cached or fetched config value, or zero)
     * into accumulateEcpm.
     */
    public final void resolveEcpm(int positionType, String sourceType, String positionId, double adEcpm, Listener listener) {
        queryEcpmAsync(positionType, sourceType, positionId, adEcpm, ecpm -> accumulateEcpm(positionId, listener, ecpm));
    }
    /**
     * Requests the eCPM config. On success it caches the response; on failure it falls back to the
     * last cached response. Either way, dispatchResponse fills the lookup maps and reports to the
     * optional callback.
     */
    public final void fetchRemoteEcpm(ICommonRequestListener<Integer> callback) {
        EcpmConfigNetController.getInstance(AppContextHolder.getApplication())
                .requestEcpmConfig(new ICommonRequestListener<EcpmConfigResponse>() {
                    @Override
                    public void onSuccess(EcpmConfigResponse data) {
                        dispatchResponse(data);
                        MMKV mmkv = getStorage(AdRevenueTracker.this);
                        String cacheKey = ResourceStrings.decode("");
                        mmkv.putString(cacheKey, JSON.toJSONString(data));
                        // First sets 0, which lookupEcpm treats as a past day, so a later lookup
                        // after noon refreshes again. Only a fetch that ends at or after 12:12
                        // stores the current time, which stops refreshes until the next day.
                        setLastResetTime(AdRevenueTracker.this,0);
                        Calendar cal = Calendar.getInstance();
                        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
                        int minute = cal.get(Calendar.MINUTE);
                        if (hourOfDay >= 12) {
                            if (minute >= 12) {
                                setLastResetTime(AdRevenueTracker.this,System.currentTimeMillis());
                            }
                        }
                        // Clearing the flag lets requestRefreshOnce start another fetch.
                        getRefreshing(AdRevenueTracker.this).set(false);

                    }

                    @Override
                    public void onFail(String reason) {
                        // Reads the response saved by a previous success; if it parses, it is used
                        // as if it had just arrived.
                        MMKV mmkv = getStorage(AdRevenueTracker.this);
                        String cacheKey = ResourceStrings.decode("");
                        String resultJson = mmkv.getString(cacheKey, null);
                        if (!TextUtils.isEmpty(resultJson)) {
                            EcpmConfigResponse data = JSON.parseObject(resultJson, EcpmConfigResponse.class);
                            if (data != null) {
                                dispatchResponse(data);
                                getRefreshing(AdRevenueTracker.this).set(false);
                                return;
                            }
                        }
                        // No usable response: the callback gets onFail and the maps are left as
                        // they were.
                        dispatchResponse(null);
                        getRefreshing(AdRevenueTracker.this).set(false);
                    }

                    // Merges a response into the two lookup maps, then reports success with the
                    // code 200.
                    private void dispatchResponse(EcpmConfigResponse result) {
                        if (result == null) {
                            if (callback != null) {
                                String failMessage = ResourceStrings.decode("");
                                callback.onFail(failMessage);
                            }
                            return;
                        }

                        if (result.sourceEcpms != null) {
                            // The skip-list set orders entries by their natural ordering and drops
                            // entries that compare equal, so entries are merged in sorted order.
                            ConcurrentSkipListSet<EcpmConfigResponse.SourceEcpm> sortedSet = new ConcurrentSkipListSet<>(result.sourceEcpms);
                            for (EcpmConfigResponse.SourceEcpm ecpmResult : sortedSet) {
                                if (ecpmResult != null && ecpmResult.sourceType != null) {
                                    String sourceType = ecpmResult.sourceType;
                                    Map<String, String> typeMap;
                                    if (getEcpmMap(AdRevenueTracker.this).containsKey(sourceType)) {
                                        typeMap = getEcpmMap(AdRevenueTracker.this).get(sourceType);
                                        if (typeMap == null) {
                                            typeMap = new HashMap<>();
                                            getEcpmMap(AdRevenueTracker.this).put(sourceType, typeMap);
                                        }
                                        if (!typeMap.containsKey(ecpmResult.positionId)) {
                                            typeMap.put(ecpmResult.positionId, ecpmResult.ecpm);
                                        }
                                    } else {
                                        typeMap = new HashMap<>();
                                        getEcpmMap(AdRevenueTracker.this).put(sourceType, typeMap);
                                    }
                                    // Runs for every entry, so a later entry in sorted order
                                    // replaces an earlier eCPM for the same source and position.
                                    typeMap.put(ecpmResult.positionId, ecpmResult.ecpm);
                                }
                            }
                        }

                        if (result.typeEcpms != null) {
                            ConcurrentSkipListSet<EcpmConfigResponse.TypeEcpm> sortedSet = new ConcurrentSkipListSet<>(result.typeEcpms);
                            for (EcpmConfigResponse.TypeEcpm entry : sortedSet) {
                                // Unlike source entries, an existing position-type value is kept,
                                // so the first entry in sorted order wins.
                                if (!getEcpmTypeMap(AdRevenueTracker.this).containsKey(entry.positionType)) {
                                    getEcpmTypeMap(AdRevenueTracker.this).put(entry.positionType, entry.ecpm);
                                }
                            }
                        }

                        if (callback != null) {
                            callback.onSuccess(200);
                        }
                    }

                });
    }
    /**
     * Returns the instance held by InstanceHolder.
     */
    public static AdRevenueTracker getInstance() {
        return InstanceHolder.getInstance();
    }
    /**
     * compareAndSet lets only one fetch run at a time through this path; the fetch callbacks reset
     * the flag.
     */
    public void requestRefreshOnce() {
        if (refreshing.compareAndSet(false, true)) {
            fetchRemoteEcpm(null);
        }
    }
    /**
     * Returns the configured eCPM for a position, or null. When allowFetch is set and both maps
     * are empty, it starts a refresh and returns null at once.
     */
    public final BigDecimal lookupEcpm(int positionType, String platformId, String positionId, boolean allowFetch) {
        if (allowFetch && ecpmByPosition.isEmpty() && ecpmByPositionType.isEmpty()) {
            requestRefreshOnce();
            return null;
        }
        // A fetch from an earlier day starts a refresh only after noon. For example, with
        // resetMinute 15, a lookup at 12:10 does not refresh, but 12:20 or any time from 13:00
        // does. The current lookup still reads the maps as they are.
        if (lastResetTime != -1 && !TimeCompat.isSameDay(lastResetTime, System.currentTimeMillis())) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour>=12) {
                if (hour>12) {
                    requestRefreshOnce();
                } else if (Calendar.getInstance().get(Calendar.MINUTE)>=resetMinute) {
                    requestRefreshOnce();
                }
            }
        }
        // A source and position match comes before a position type match; new BigDecimal throws if
        // the stored string is not numeric.
        if (!ecpmByPosition.isEmpty() && ecpmByPosition.containsKey(platformId)) {
            Map<String, String> positionMap = ecpmByPosition.get(platformId);
            if (positionMap != null) {
                String ecpmStr = positionMap.get(positionId);
                if (ecpmStr != null) {
                    return new BigDecimal(ecpmStr);
                }
            }
        }
        if (!ecpmByPositionType.isEmpty() && ecpmByPositionType.containsKey(positionType)) {
            String ecpmStr = ecpmByPositionType.get(positionType);
            if (ecpmStr != null) {
                return new BigDecimal(ecpmStr);
            }
        }

        return null;
    }
    /**
     * A non-zero fallback is used as given. Zero means "look it up": cached maps first, then one
     * remote fetch. Zero is passed on if the lookup still finds nothing or the fetch fails. The
     * callback can run at once or later.
     */
    public void queryEcpmAsync(int positionType, String platformId, String positionId, double fallbackValue, ResultCallback callback) {
        if (fallbackValue == 0) {
            BigDecimal result = lookupEcpm(positionType, platformId, positionId, false);
            if (result != null) {
                callback.onResult(result);
                return;
            }
            // This fetch does not set the refreshing flag, but its callbacks still clear it.
            fetchRemoteEcpm(new ICommonRequestListener<Integer>() {
                @Override
                public void onSuccess(Integer code) {
                    BigDecimal result = queryEcpm(AdRevenueTracker.this, positionType, platformId, positionId, false);
                    if (result != null) {
                        callback.onResult(result);
                    } else {
                        callback.onResult(BigDecimal.valueOf(0));
                    }
                }

                @Override
                public void onFail(String error) {
                  callback.onResult(BigDecimal.valueOf(0));
                }

            });
        } else {
            callback.onResult(BigDecimal.valueOf(fallbackValue));
        }
    }
    /**
     * Lookup that may start a background refresh; it returns null until the maps are filled.
     */
    public BigDecimal getCachedEcpm(int positionType, String platformId, String positionId) {
        return lookupEcpm(positionType, platformId, positionId, true);
    }

    /**
     * A null loader is ignored and the listener is not called; otherwise the loader's position
     * type, source type, position id and eCPM go to resolveEcpm.
     */
    @Override
    public void getEcpmFromLoader(AdLoader loader, Listener listener) {
        if (loader == null) return;
        resolveEcpm(
                loader.getPositionType(),
                loader.getSource().getSourceType(),
                loader.getPositionId(),
                loader.getEcpm(),
                listener
        );
    }
    @Override
    public int getPriority() {
        return 10;
    }
    /**
     * Does nothing, so the listener is not called in this case.
     */
    @Override
    public void onNoEcpmAvailable(Listener listener) {}
    /**
     * Restores today's counters from the stored snapshot and sets missing totals to zero.
     * resetMinute always falls in 12..21; a hash of -37 gives -7, then 7, then 19.
     */
    public AdRevenueTracker() {
        String resultJson = storage.getString(ResourceStrings.decode(""), null);
        if (!TextUtils.isEmpty(resultJson)) {
            RevenueSnapshot result = JSON.parseObject(resultJson, RevenueSnapshot.class);
            if (result != null) {
                adShowCount = result.currentAdShowCount;
                accumulativeEcpm = new BigDecimal(result.accumulativeEcpm);
                dayArpu = new BigDecimal(result.accumulativeArpu);
                lastUpdateTime = result.cacheDayArpu;
            }
        }
        if (accumulativeEcpm == null) {
            accumulativeEcpm = new BigDecimal(0);
        }
        if (dayArpu == null) {
            dayArpu = new BigDecimal(0);
        }
        // per-device minute (12..21) after 12:00 from which a stale cache is refreshed
        resetMinute = Math.abs(Machine.getAndroidId(AppContextHolder.getApplication()).hashCode() % 10) + 12;
    }
    /**
     * The instance is created when this class is first initialised, which happens once, on the
     * first getInstance call.
     */
    public static class InstanceHolder {
        public static final AdRevenueTracker instance = new AdRevenueTracker();

        public static AdRevenueTracker getInstance() {
            return instance;
        }
    }
    /**
     * JSON form of the day counters. The ARPU field holds dayArpu, and cacheDayARPU holds the last
     * update date string.
     */
    public static class RevenueSnapshot {
        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;
        /**
         * Fills each field from the matching argument and returns fastjson's JSON string for it.
         */
        public static String serialize(int adShowCount, String totalEcpm, String dayArpu, String lastDate) {
            RevenueSnapshot bean = new RevenueSnapshot();
            bean.currentAdShowCount = adShowCount;
            bean.accumulativeEcpm = totalEcpm;
            bean.accumulativeArpu = dayArpu;
            bean.cacheDayArpu = lastDate;
            return JSON.toJSONString(bean);
        }
    }

    /**
     * Static accessors let the anonymous listeners in fetchRemoteEcpm and queryEcpmAsync reach
     * instance state; this one also returns the time it stored.
     */
    public static long setLastResetTime(AdRevenueTracker ins, long time) {
        ins.lastResetTime = time;
        return time;
    }

    public static MMKV getStorage(AdRevenueTracker ins) {
        return ins.storage;
    }
    public static AtomicBoolean getRefreshing(AdRevenueTracker ins) {
        return ins.refreshing;
    }

    public static Map<Integer, String> getEcpmTypeMap(AdRevenueTracker ins) {
        return ins.ecpmByPositionType;
    }

    public static Map<String, Map<String, String>> getEcpmMap(AdRevenueTracker ins) {
        return ins.ecpmByPosition;
    }

    public static BigDecimal queryEcpm(AdRevenueTracker ins, int positionType, String platformId, String positionId, boolean allowFetch) {
        return ins.lookupEcpm(positionType, platformId, positionId, allowFetch);
    }
}
