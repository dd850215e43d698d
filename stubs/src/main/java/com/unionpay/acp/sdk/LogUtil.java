/* Stand-in for the UnionPay SDK's log helper (com.unionpay.acp.sdk): writes to log4j. */
package com.unionpay.acp.sdk;

import org.apache.log4j.Logger;

public class LogUtil {
	private static final Logger logger = Logger.getLogger(LogUtil.class);

	public static void writeLog(String msg) {
		logger.info(msg);
	}
}
