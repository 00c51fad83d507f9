/*
 * Holds the attributes of one ad event, filled in through the nested Builder and copied field by
 * field into an AdInfo by its constructor. The Builder starts the ids, the enum fields and enabled
 * as null, the text fields as empty strings and params as an empty HashMap, so any value left
 * unset keeps that default. Every field on both classes is public, so fields can also be read or
 * written directly; the getters just return them.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import java.util.HashMap;
import java.util.Map;

public final class AdInfo {

    public String appId;

    public String adId;

    public String title;

    public UROIAdEnum.Operate operate;

    public String subject;

    public String sceneId;

    public UROIAdEnum.ADN adn;

    public String pageUrl;

    public UROIAdEnum.UnionType unionType;

    public String extra;

    public UROIAdEnum.Channel channel;

    public String remark;

    public Boolean enabled;

    public Map<String, Object> params;

    /**
     * Copies each Builder field by reference, so params is the same map object the Builder holds.
     * Two AdInfo objects built from one Builder therefore share it, and a put through either one
     * shows in both.
     */
    public AdInfo(Builder builder) {
        appId = builder.appId;
        adId = builder.adId;
        title = builder.title;
        operate = builder.operate;
        subject = builder.subject;
        sceneId = builder.sceneId;
        adn = builder.adn;
        pageUrl = builder.pageUrl;
        unionType = builder.unionType;
        extra = builder.extra;
        channel = builder.channel;
        remark = builder.remark;
        enabled = builder.enabled;
        params = builder.params;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public UROIAdEnum.Operate getOperate() {
        return operate;
    }

    public String getSubject() {
        return subject;
    }

    public String getSceneId() {
        return sceneId;
    }

    public UROIAdEnum.ADN getAdn() {
        return adn;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public UROIAdEnum.UnionType getUnionType() {
        return unionType;
    }

    public String getExtra() {
        return extra;
    }

    public UROIAdEnum.Channel getChannel() {
        return channel;
    }

    public String getRemark() {
        return remark;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Each fluent setter assigns one field and returns this so calls can be chained, e.g. new
     * Builder().appId(a).adId(b).build(). Only some fields have a setter: subject, sceneId,
     * channel, remark and params are reached only through their public fields.
     */
    public static final class Builder {
        /**
         * No setter checks its argument, so null or empty values pass straight through to the
         * built AdInfo.
         */
        public String appId = null;
        public String adId = null;
        public String title = "";
        public UROIAdEnum.Operate operate = null;
        public String subject = "";
        public String sceneId = "";
        public UROIAdEnum.ADN adn = null;
        public String pageUrl = "";
        public UROIAdEnum.UnionType unionType = null;
        public String extra = "";
        public UROIAdEnum.Channel channel = null;
        public String remark = "";
        public Boolean enabled = null;
        public Map<String, Object> params = new HashMap<>();

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder adId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder operate(UROIAdEnum.Operate operate) {
            this.operate = operate;
            return this;
        }

        public Builder adn(UROIAdEnum.ADN adn) {
            this.adn = adn;
            return this;
        }

        public Builder pageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
            return this;
        }

        public Builder unionType(UROIAdEnum.UnionType unionType) {
            this.unionType = unionType;
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder enabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new AdInfo from the Builder's current
         * values.
         */
        public AdInfo build() {
            return new AdInfo(this);
        }
    }
}
