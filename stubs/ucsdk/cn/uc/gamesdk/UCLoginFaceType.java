/*
 * Stand-in for the UC game SDK: the login UI kinds.
 */
package cn.uc.gamesdk;

public enum UCLoginFaceType {
    USE_STANDARD
}
