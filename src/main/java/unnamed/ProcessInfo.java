package unnamed;

/**
 * One process of a running app and the memory it holds (in KB).
 */
public class ProcessInfo {
    private final String packageName;
    private long memory;

    public ProcessInfo(String packageName, long memory) {
        this.packageName = packageName;
        this.memory = memory;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getMemory() {
        return memory;
    }

    public void setMemory(long memory) {
        this.memory = memory;
    }
}
