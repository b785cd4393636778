/*
 * Writes log messages to a java.util.logging Logger, looked up by the name given to the
 * constructor.
 */
package o;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LoggingSink extends LogWriter {

    private Logger logger;


    public LoggingSink(String logger) {

        this.logger = Logger.getLogger(logger);
    }

    @Override
    public final void log(String message) {
        // FINE records are dropped unless the logger's effective level allows them.
        logger.log(Level.FINE, message);
    }
}
