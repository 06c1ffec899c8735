/*
 * Gives chained logging setup: init returns a new Settings each call, and each setter returns that
 * same Settings so calls can be chained.
 */
package com.valrerel.common.logger;

/**
 * 日志配置入口：init 返回可链式设置的 Settings（本项目只用到这些设置）。
 */
public final class Logger {

    private Logger() {
    }

    public static Settings init(String tag) {
        return new Settings();
    }

    public static class Settings {

        public Settings hideThreadInfo() {
            return this;
        }

        public Settings setMethodCount(int count) {
            return this;
        }

        public Settings setMethodOffset(int offset) {
            return this;
        }
    }
}
