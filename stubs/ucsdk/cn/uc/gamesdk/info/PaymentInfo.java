/*
 * Stand-in for the UC game SDK: what a payment asks for.
 */
package cn.uc.gamesdk.info;

public class PaymentInfo {
    private boolean allowContinuousPay;
    private String customInfo = "";
    private int serverId;

    public void setAllowContinuousPay(boolean allow) {
        this.allowContinuousPay = allow;
    }

    public void setCustomInfo(String info) {
        this.customInfo = info;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }
}
