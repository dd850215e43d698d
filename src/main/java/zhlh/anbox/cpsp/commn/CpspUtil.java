/*
 * Static helpers for the charge and pay services. They build a dated archive path for message
 * files and pick a signing routine by payment company code. They also turn a bean's non-null
 * getter values into a map, sort a separator-joined list of order ids, and produce CPSP-prefixed
 * serial and transaction numbers from a persisted counter. No method keeps state of its own. The
 * path roots, the separator and the enum values all come from CpspConst, which the class
 * implements.
 */
package zhlh.anbox.cpsp.commn;

import cn.remex.db.model.sys.SysSerialNumber;
import cn.remex.reflect.ReflectUtil;
import cn.remex.util.Assert;
import cn.remex.util.DateHelper;
import cn.remex.util.FileHelper;
import cn.remex.util.Judgment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.chargews.adapter.CmbcUtil;
import zhlh.anbox.cpsp.chargews.adapter.WxUtil;
import zhlh.anbox.cpsp.chargews.adapter.ZfbUtil;
import zhlh.anbox.cpsp.chargews.model.chargetype.CpspChargeCompany;
import zhlh.anbox.cpsp.chargews.model.chargetype.CpspChargeType;
import zhlh.anbox.cpsp.chargews.xmlbeans.typeconfirm.ReqChargeTypeConfirm;
import zhlh.anbox.cpsp.chargews.xmlbeans.typeconfirm.ResChargeTypeConfirm;

public final class CpspUtil implements CpspConst {
	/**
	 * 将报文保存至指定文件，以下为存放文件的目录
	 * 
	 * @param interName
	 *            交互类型
	 * @param transChannel
	 *            交易渠道，可为空
	 * @param chargeType
	 *            充值内容
	 * @param transDirection
	 *            交易方向(发出：send 应答:res)
	 * @param transNo
	 *            交易流水号
	 * @param XMLObject
	 *            以XML格式发送或返回的结果字符串
	 * @param fileType
	 *            文件后缀
	 * @param charset
	 *            写入文件的编码方式
	 */
	public static void saveXMLFile(String interName, String transChannel,
			String chargeType, String transDirection, String transNo,
			Object XMLObject, String fileType, String charset) {

		// If the OS name starts with neither WIN nor LINUX, the base stays empty, so the built
		// path begins directly with a separator.
		String curSystem = System.getProperty("os.name");
		String baseXmlFilePath = "";
		// 对Window平台 和 Linux平台处理
		if (curSystem.toUpperCase().startsWith("WIN"))
			baseXmlFilePath = STR_XmlFilePath_Win;
		else if (curSystem.toUpperCase().startsWith("LINUX"))
			baseXmlFilePath = STR_XmlFilePath_Linux;

		// The layout is base/interName[/transChannel]/chargeType/<today as
		// yyyyMMdd>/direction-transNo-fileType. For example, interName "pay", a blank channel,
		// chargeType "WX", direction "send", a blank transNo and fileType "xml" give
		// base/pay/WX/<today>/send-TransNoMissing-xml. The suffix is joined with a hyphen, not a
		// dot.
		String xmlFilePath = baseXmlFilePath + File.separatorChar + interName
				+ (Judgment.nullOrBlank(transChannel) ? "" : File.separatorChar + transChannel)
				+ File.separatorChar + chargeType + File.separatorChar
				+ DateHelper.getNow("yyyyMMdd") + File.separatorChar
				+ transDirection + "-"
				+ (Judgment.nullOrBlank(transNo) ? "TransNoMissing" : transNo) + "-" + fileType;
		FileHelper.saveFileContent(xmlFilePath, XMLObject, charset);
	}
	
	
	/**
	 * 得到支付公司请求返回的签名信息
	 * @param chargeTypeConfirm 请求信息	
	 * @param chargeType 通道信息  公用此方法加密串
	 * @param chargeCompany 公司信息	
	 * @param reqChargeTypeConfirm 用于公司加密时使用，包含说明信息
	 * @return 签名串，未知支付公司时返回空串
	 */
	public static String getSign(ResChargeTypeConfirm chargeTypeConfirm,CpspChargeType chargeType, CpspChargeCompany chargeCompany, ReqChargeTypeConfirm reqChargeTypeConfirm){
		// chargeType must be non-null, and its company code is matched exactly against the enum
		// names. WX and ZFB sign with the key alone, while CMBC also needs the merchant id and the
		// original request.
		if(ChargeComCode.WX.toString().equals(chargeType.getChargeComCode())){
			return WxUtil.getSign(chargeTypeConfirm,chargeType.getKey());
		}else if(ChargeComCode.ZFB.toString().equals(chargeType.getChargeComCode())){
			return ZfbUtil.getSign(chargeTypeConfirm,chargeType.getKey());
		}else if(ChargeComCode.CMBC.toString().equals(chargeType.getChargeComCode())){
			return CmbcUtil.getUrlSignString(chargeTypeConfirm, chargeType.getMerchantId(),chargeType.getKey(),reqChargeTypeConfirm);
		}else {
			return "";
		}
	}
	
	
	/**
	 * 对象转化为map，值为空的属性不放入。
	 * 
	 * @param obj
	 * @return
	 */
	public static Map<String, Object> toMap(Object obj) {
		Assert.notNull(obj, "需要转化的对象不可以为空");
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Method> getters = ReflectUtil.getAllGetters(obj.getClass());
		for (String fieldName : getters.keySet()) {
			// Each getter is called on obj, and its name as reported by ReflectUtil becomes the
			// map key.
			Object value = ReflectUtil.invokeMethod(getters.get(fieldName), obj);
			if (null != value) {
				map.put(fieldName, value);
			}
		}
		return map;
	}
	
	/**
	 * 给定账单号串，（单号|单号|单号），原样排序返回
	 * @param chargeOrderId
	 * @return 
	 */
	public static  String sortChargeOrderIds(String chargeOrderId){
		// split treats STR_SEPARATOR as a regular expression, and the join below appends it
		// without its first character. Both must describe the same delimiter (for example an
		// escaped pipe) for the output to keep the input's format. A null argument throws here.
		String[] orderIds = chargeOrderId.split(STR_SEPARATOR);
		// This is plain String order, so "c|a|b" becomes "a|b|c", but "9|10" becomes "10|9"
		// because '1' sorts before '9'.
		Arrays.sort(orderIds);
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<orderIds.length;i++){
			if(i<orderIds.length-1){
				sb.append(orderIds[i] + STR_SEPARATOR.substring(1));
			}else{
				sb.append(orderIds[i]);
			}
		}
		return sb.toString();
	}
	
	
	
	/**
	 * 生成固定长度序列号,以CPSP开头
	 * @param clazz　对应的表名
	 * @param type　对应的字段名
	 * @param len　　　序号位数
	 * @return
	 */
	public static String createSerialNo(Class<?> clazz,String type,int len){
		
		//取得序列号
		Object no = SysSerialNumber.createSerialNumber(clazz, type);
		
		// The counter is zero-padded to len digits, so len 8 and counter 123 give "CPSP00000123".
		// A longer number is not cut, and a counter beyond int range makes Integer.valueOf throw.
		String snstring = String.format("CPSP%1$0"+len+"d", Integer.valueOf(no.toString()));
		
		return snstring;
	}
	
	/**
	 * 生成交易流水号,以CPSP开头
	 * @param clazz　对应的表名
	 * @param type　对应的字段名
	 * @param len　　　序号位数
	 * @return
	 */
	public static String createTransNo(Class<?> clazz,String type,int len){
		//取得序列号
		Object no = SysSerialNumber.createSerialNumber(clazz, type);
		
		// Argument 2 is the current time, printed as year, month and day. For len 6 and counter 45
		// the result is CPSP, then the eight-digit current date, then "000045".
		String tranNo = String.format("CPSP%2$tY%2$tm%2$td%1$0"+len+"d", Integer.valueOf(no.toString()),System.currentTimeMillis());
		
		return tranNo;
	}
	
	
	/**
	 * 验证渠道类型
	 * @param transChannel
	 * @return 存在返回true
	 */
	public static boolean validateTransChannel(String transChannel){
		// The match is exact and case-sensitive against enum names, so a null or unknown channel
		// returns false.
		TransChannel[] channel = TransChannel.values();
		for(int i = 0;i<channel.length;i++){
			if(channel[i].toString().equals(transChannel)){
				return true;
			}
		}
		return false;
	}

}
