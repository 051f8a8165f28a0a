package gson.config.bean.local;

/** One outlier condition: operator 1 is less-or-equal, 7 is in. */
public class Outlier {
    private int operator;
    private String value;

    public int getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }
}
