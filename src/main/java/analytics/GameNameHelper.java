package analytics;

/** The game-state helper {@link stats.GameNameHelper} under another name. */
public class GameNameHelper extends stats.GameNameHelper {
}
