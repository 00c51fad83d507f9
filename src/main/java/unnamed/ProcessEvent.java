package unnamed;

/**
 * Posted when a running process could not be read.
 */
public class ProcessEvent {
}
