/*
 * Wraps one AdInfo and turns it into the JSON body of an ROI report. Each AdInfo field goes under
 * a fixed snake_case key, and the params map is nested as its own object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ROI report of one ad event, made from its {@link AdInfo}.
 */
public class RoiEvent {
    private final AdInfo adInfo;

    private RoiEvent(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static RoiEvent fromAdInfo(AdInfo adInfo) {
        return new RoiEvent(adInfo);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // In org.json, putting a null value removes the key, so an AdInfo field that is null
            // is left out of the report.
            json.put("app_id", adInfo.getAppId());
            json.put("ad_id", adInfo.getAdId());
            json.put("title", adInfo.getTitle());
            json.put("operate", adInfo.getOperate());
            json.put("subject", adInfo.getSubject());
            json.put("scene_id", adInfo.getSceneId());
            json.put("adn", adInfo.getAdn());
            json.put("page_url", adInfo.getPageUrl());
            json.put("union_type", adInfo.getUnionType());
            json.put("extra", adInfo.getExtra());
            json.put("channel", adInfo.getChannel());
            json.put("remark", adInfo.getRemark());
            json.put("enabled", adInfo.getEnabled());
            json.put("params", new JSONObject(adInfo.getParams()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
