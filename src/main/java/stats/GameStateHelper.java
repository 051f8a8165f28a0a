package stats;

/** The game-state helper {@link GameNameHelper} under another name. */
public class GameStateHelper extends GameNameHelper {
}
