package nc.bs.logging;

import java.util.logging.Level;

/** 替身 (stand-in for NC): 日志, 转给 java.util.logging 的 "nc" */
public class Logger {
	private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("nc");

	public static void error(String msg, Throwable t) {
		LOG.log(Level.SEVERE, msg, t);
	}

	public static void info(String msg) {
		LOG.info(msg);
	}

	public static void debug(String msg) {
		LOG.fine(msg);
	}
}
