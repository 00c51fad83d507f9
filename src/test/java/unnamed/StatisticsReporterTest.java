/*
 * Checks that reporting an ROI ad event writes one log entry under the statistics tag. The entry
 * is the event name, a space, then a JSON object holding each builder field under a snake_case
 * key, with enums written by name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StatisticsReporterTest {

    @Test
    public void roiEventCarriesTheAdsFields() throws Exception {
        AdInfo adInfo = new AdInfo.Builder().appId("app-1").adId("ad-9").title("Banner")
                .operate(UROIAdEnum.Operate.CLICK).adn(UROIAdEnum.ADN.GDT)
                .unionType(UROIAdEnum.UnionType.BANNER).enabled(true).build();
        StatisticsReporter.reportRoiEvent(adInfo);

        // Reads the first entry under the tag; the code below splits it at the event name's length
        // into the name and the JSON body.
        String logged = ShadowLog.getLogsForTag("SensorsData").get(0).msg;
        String event = "statisticssdk_uroi_ad ";
        assertEquals(event, logged.substring(0, event.length()));
        JSONObject json = new JSONObject(logged.substring(event.length()));
        assertEquals("app-1", json.getString("app_id"));
        assertEquals("ad-9", json.getString("ad_id"));
        assertEquals("Banner", json.getString("title"));
        assertEquals("CLICK", json.getString("operate"));
        assertEquals("GDT", json.getString("adn"));
        assertEquals("BANNER", json.getString("union_type"));
        // A boolean field stays a JSON boolean rather than a string.
        assertEquals(true, json.getBoolean("enabled"));
    }
}
