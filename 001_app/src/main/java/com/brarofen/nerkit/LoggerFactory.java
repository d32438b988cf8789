package com.brarofen.nerkit;

import java.util.Date;

/**
 * Logger factory that defines the handler to process logs in NERKit
 * 
 */
public class LoggerFactory {
    public interface Handler {
        public void handle(String module, String level, String message);
    }

    public static class Logger {
        final String module;
        final Handler handler;

        public Logger(String module, Handler handler) {
            this.module = module;
            this.handler = handler;
        }

        void handle(String level, String message) {
            handler.handle(module, level, message);
        }

        public void info(String message) {
            handle("INFO", message);
        }

        public void error(String message) {
            handle("ERROR", message);
        }

        public void warn(String message) {
            handle("WARN", message);
        }

        public void debug(String message) {
            handle("DEBUG", message);
        }

        public void trace(String message) {
            handle("TRACE", message);
        }
    }

    static Handler handler = new Handler() {
        @Override
        public final void handle(String module, String level, String message) {
            StringBuilder sb = new StringBuilder(message.length() + 64);
            sb.append(new Date().toString()).append(' ').append(level).append(' ').append(module)
                    .append(" | ").append(message);
            System.err.println(sb.toString());
        }
    };

    /**
     * Set the global log handler. Default handler print logs to stderr.
     * 
     * @param handler the log handler to set.
     */
    public static void setHandler(Handler handler) {
        LoggerFactory.handler = handler;
    }

    /**
     * 
     * @param clazz the class of the caller.
     * @return a Logger instance that can be used in the class specified.
     */
    public static Logger getLogger(Class clazz) {
        return new Logger(clazz.getName(), new Handler() {
            @Override
            public void handle(String module, String level, String message) {
                LoggerFactory.handler.handle(module, level, message);
            }
        });
    }
}
