package unnamed;

import java.util.List;

/**
 * The ad server's eCPM config: by ad source and position, and by position type.
 * Entries are ordered so that two different entries never compare equal.
 */
public class EcpmConfigResponse {
    public List<SourceEcpm> sourceEcpms;
    public List<TypeEcpm> typeEcpms;

    static int compareNullable(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareTo(b);
    }

    public static class SourceEcpm implements Comparable<SourceEcpm> {
        public String sourceType;
        public String positionId;
        public String ecpm;

        @Override
        public int compareTo(SourceEcpm o) {
            int result = compareNullable(sourceType, o.sourceType);
            if (result == 0) {
                result = compareNullable(positionId, o.positionId);
            }
            return result != 0 ? result : compareNullable(ecpm, o.ecpm);
        }
    }

    public static class TypeEcpm implements Comparable<TypeEcpm> {
        public int positionType;
        public String ecpm;

        @Override
        public int compareTo(TypeEcpm o) {
            int result = Integer.compare(positionType, o.positionType);
            return result != 0 ? result : compareNullable(ecpm, o.ecpm);
        }
    }
}
