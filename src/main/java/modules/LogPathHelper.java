package modules;

/**
 * Where the player is in the game (game and level name), attached to crash reports.
 */
public class LogPathHelper {
    public static void log(String gameName, String labelName) {
        ExceptionHelper.setExtras("game_path", gameName + "/" + labelName);
    }
}
