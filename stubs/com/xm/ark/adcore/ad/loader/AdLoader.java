// Plain stand-in for the ad SDK's ad loader: one loaded ad's position, source and eCPM.
package com.xm.ark.adcore.ad.loader;

public class AdLoader {
    private final int positionType;
    private final AdSource source;
    private final String positionId;
    private final double ecpm;

    public AdLoader(int positionType, String sourceType, String positionId, double ecpm) {
        this.positionType = positionType;
        this.source = new AdSource(sourceType);
        this.positionId = positionId;
        this.ecpm = ecpm;
    }

    public int getPositionType() {
        return positionType;
    }

    public AdSource getSource() {
        return source;
    }

    public String getPositionId() {
        return positionId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public static class AdSource {
        private final String sourceType;

        AdSource(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getSourceType() {
            return sourceType;
        }
    }
}
