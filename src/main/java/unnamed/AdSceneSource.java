package unnamed;

/**
 * The ad position that a scene shows its ads in.
 */
public class AdSceneSource {
    private final String positionId;

    public AdSceneSource(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}
