/*
 * Sends exceptions and messages to the platform Logger, and also echoes them to the console when
 * Toolkit reports debug mode.
 */
package nc.pub.ccd.frame;

import nc.bs.logging.Logger;
import nc.pub.ccd.frame.tool.Toolkit;

public class LoggerTool {
	/**
	 * 例外を出力
	 */
	public static void error(Exception e){
		if (Toolkit.isInDebug()){
			e.printStackTrace();
		}
		Logger.error(e.getMessage(),e);
	}
	/**
	 * メッセージ出力
	 */
	public static void info(String strMsg){
		if (Toolkit.isInDebug()){
			System.out.println(strMsg);
		}
		Logger.info(strMsg);
	}
}
