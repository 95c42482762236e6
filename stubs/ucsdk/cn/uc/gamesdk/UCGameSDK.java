/*
 * Stand-in for the UC game SDK (sign-in and billing service), which cannot be had here and is not
 * rebuilt: it answers as the service would, on the caller's thread. initSDK answers 0; login
 * answers 0 with a session id it makes (-10 before init, or the failure code that a test's own
 * setLoginResult call gives); pay answers unpaid unless a test's own setPayResult call says
 * otherwise (-10 before init); the user centre answers -11 before login. See README.md.
 */
package cn.uc.gamesdk;

import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
    /** What pay answers when the user does not pay: the payment UI was closed. */
    public static final int PAY_UNPAID = -500;

    private static final UCGameSDK SDK = new UCGameSDK();

    private boolean initialised = false;
    private String sid = "";
    private int payResult = PAY_UNPAID;
    private int loginResult = 0;
    private String extendDataType = null;
    private JSONObject extendData = null;

    public static UCGameSDK defaultSDK() {
        return SDK;
    }

    public void setOrientation(UCOrientation orientation) {
    }

    public void setLoginUISwitch(UCLoginFaceType face) {
    }

    public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo params,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        initialised = true;
        listener.callback(0, "init success");
    }

    public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        if (!initialised) {
            listener.callback(-10, "sdk not initialised");
            return;
        }
        if (loginResult != 0) {
            listener.callback(loginResult, "login failed");
            return;
        }
        sid = UUID.randomUUID().toString().replace("-", "");
        listener.callback(0, "login success");
    }

    /** Only a test's own call makes login answer a failure code. */
    public void setLoginResult(int code) {
        loginResult = code;
    }

    public String getSid() {
        return sid;
    }

    public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        if (!initialised) {
            listener.callback(-10, null);
            return;
        }
        if (payResult == 0) {
            listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), 0f, 0, "test"));
        } else {
            listener.callback(payResult, null);
        }
    }

    /** Only a test's own call makes payments answer anything but unpaid. */
    public void setPayResult(int code) {
        payResult = code;
    }

    public void enterUserCenter(Context context, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        if (!initialised) {
            listener.callback(-10, "sdk not initialised");
        } else if (sid.isEmpty()) {
            listener.callback(-11, "not logged in");
        } else {
            listener.callback(0, "user center closed");
        }
    }

    public void submitExtendData(String type, JSONObject data) {
        extendDataType = type;
        extendData = data;
    }

    /** What submitExtendData last received, as "type:json". */
    public String getSubmittedExtendData() {
        return extendDataType + ":" + extendData;
    }

    public void exitSDK() {
        initialised = false;
        sid = "";
    }

    private static void check(Object listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
    }
}
