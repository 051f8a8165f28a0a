package gson.config.bean.local;

/** A rotation tag of the ad config. */
public class AdzTag {
    private int rotaId;

    public int getRotaId() {
        return rotaId;
    }
}
