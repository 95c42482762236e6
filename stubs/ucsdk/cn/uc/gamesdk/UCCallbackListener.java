/*
 * Stand-in for the UC game SDK (sign-in and billing service), which cannot be had here: only the
 * members that Game calls. See README.md, "Stand-ins".
 */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
