package com.velvetec.platform.logger;

/**
 * Core logger interface.
 */
public interface ICoreLogger {

    /**
     * Logs a message.
     *
     * @param tag       The tag of the source class.
     * @param shortCode The short code of the source method.
     * @param level     The debug level.
     * @param message   The message.
     */
    void log(String tag, String shortCode, LogLevel level, String message);

    void flush();

    /**
     * Debugging levels.
     */
    enum LogLevel {

        /**
         * The label, not the constant name, is what getCode writes into each entry, e.g. WARNING
         * is stored as "WARN".
         */
        INFO("INFO"),

        WARNING("WARN"),

        ERROR("ERRO"),

        EXCEPTION("EXCP"),

        CRITICAL("CRIT");

        private String label;

        LogLevel(String label) {
            this.label = label;
        }

        public final String getCode() {
            return label;
        }

        /**
         * Matching ignores case; an unknown or null label returns null, so callers must handle a
         * missing level.
         */
        public static LogLevel fromLabel(String label) {
            for (LogLevel value : LogLevel.values()) {
                if (value.label.equalsIgnoreCase(label)) {
                    return value;
                }
            }

            return null;
        }
    }
}
