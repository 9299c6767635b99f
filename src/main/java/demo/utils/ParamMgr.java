package demo.utils;

/**
 * Holds the game type that MyApplication reads from the game_id resource.
 */
public class ParamMgr {
    private static ParamMgr instance;
    private int gameType;

    public static ParamMgr getInstance() {
        if (instance == null) {
            instance = new ParamMgr();
        }
        return instance;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }
}
