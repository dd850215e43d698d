/*
 * Two-digit result codes kept as constants: success, failure, waiting and network error.
 */
package zhlh.anbox.cpsp.payws.utils;

public class PayForAnotherUtils {
	
	//成功
	public static final String succ = "00";
	
	//失败
	public static final String fail = "01";
	
	//等待
	public static final String wait = "02";
	
	//网络异常
	public static final String InternetError = "03";
}
