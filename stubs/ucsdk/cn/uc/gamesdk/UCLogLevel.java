/*
 * Stand-in for the UC game SDK: log levels that initSDK takes.
 */
package cn.uc.gamesdk;

public enum UCLogLevel {
    DEBUG
}
