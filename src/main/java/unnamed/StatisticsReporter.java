/*
 * Converts ad info into an ROI event and sends its JSON under a fixed statistics event name.
 */
package unnamed;

public class StatisticsReporter {
    public static void reportRoiEvent(AdInfo adInfo) {
        reportRoi(RoiEvent.fromAdInfo(adInfo));
    }

    public static void reportRoi(RoiEvent roiEvent){
        StatisticsTracker.track("statisticssdk_uroi_ad", roiEvent.toJson());
    }
}
