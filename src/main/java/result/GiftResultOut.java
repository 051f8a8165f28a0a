package result;

/**
 * Answer of the pay server's upSendGivenGiftResult: {"code":..,"msg":..}.
 */
public class GiftResultOut {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
