/*
 * Holds fixed version and signature-flag values for ChinaPay messages.
 */
package zhlh.anbox.cpsp.payws.channel.chinapay.utils;

public class ChinaPayConst {
	//版本号 
	static final String version = "20090501";
	//签名方式标志
	static final String signFlag = "1";
}
