package unnamed;

public class StatisticsReporter {
    public static void reportRoiEvent(AdInfo adInfo) {
        RoiEvent mRoiEvent = RoiEvent.fromAdInfo(adInfo);
        reportRoi(mRoiEvent);
    }

    public static void reportRoi(RoiEvent mRoiEvent){
        StatisticsTracker.track("statisticssdk_uroi_ad", mRoiEvent.toJson());
    }
}
