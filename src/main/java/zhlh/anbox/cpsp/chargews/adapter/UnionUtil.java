package zhlh.anbox.cpsp.chargews.adapter;

import cn.remex.core.RemexApplication;

import com.unionpay.acp.sdk.SDKUtil;

import java.math.BigDecimal;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import zhlh.anbox.cpsp.chargews.adapter.resultconfirmadt.unionpay.xmlbean.ReqUnionChargeResultConfirm;
import zhlh.anbox.cpsp.chargews.xmlbeans.typeconfirm.ResChargeTypeConfirm;
import zhlh.anbox.cpsp.payws.channel.unionpay.utils.UnionPayUtils;

/**
 * 
 * (银联快捷充值工具类)
 * 
 */
public class UnionUtil {

	final static String version = "5.0.0"; // 版本号
	final static String encoding = "UTF-8"; // 编码方式
	final static String signMethod = "01"; // 签名方法 01 RSA
	final static String txnType = "01"; // 交易类型 ，01消费
	final static String txnTypeForQuery = "00"; // 交易类型 ，00查询
	final static String txnSubType = "01"; // 交易子类型 纯消费
	final static String accessType = "0"; // 接入类型，0直连商户
	final static String currencyCode = "156"; // 交易币种 156 人民币
	/**
	 * FindMerid or FindMerNameByID sets this value, and signData reads it to pick the certificate
	 * file unionpay/<cerPath>_pay.pfx under the classpath root. One of them must run before
	 * signData, within the same getSign call: the getSign methods hold the class lock.
	 */
	private static String cerPath;

	/**
	 * 
	 * (根据 ResChargeTypeConfirm 字符内容生成签名结果)
	 * 
	 * @param chargeTypeConfirm
	 * @param transChannel
	 * @return
	 */
	public static synchronized Map<String, String> getSign(
			ResChargeTypeConfirm chargeTypeConfirm, String transChannel) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("version", version); // 版本号
		data.put("encoding", chargeTypeConfirm.getCharset());// 请求编码
		data.put("signMethod", signMethod); // 签名方法
		data.put("txnType", txnType); // 交易类型
		data.put("txnSubType", txnSubType); // 消费
		data.put("bizType", "000201"); // 网关支付
		data.put("channelType", "08"); // 渠道类型 08：手机
		data.put("frontUrl", chargeTypeConfirm.getPageUrl()); // 前台通知地址
		data.put("backUrl", chargeTypeConfirm.getServiceUrl()); // 后台通知地址

		data.put("accessType", accessType); // 接入类型
		// Besides returning the merchant number, this call sets cerPath for the signing below.
		data.put("merId", FindMerid(transChannel)); // 商户号码
		data.put("orderId", chargeTypeConfirm.getChargeNo()); // 商户订单号
		data.put("txnTime", chargeTypeConfirm.getTimeStamp()); // 订单发送时间
		// The amount is converted from yuan to fen by rounding half up to 2 decimals and removing
		// the point. For example, "12.5" becomes 12.50 and then "1250", "3" becomes "300", and
		// "1.005" becomes "101".
		BigDecimal bd = new BigDecimal(chargeTypeConfirm.getAmount()).setScale(
				2, BigDecimal.ROUND_HALF_UP);
		data.put("txnAmt", bd.toString().replaceAll("\\.", ""));// 交易金额，单位分
		data.put("currencyCode", currencyCode); // 交易币种
		data.put("orderDesc", chargeTypeConfirm.getBizDesc()); // 订单描述

		return signData(data);
	}

	/**
	 * 
	 * (根据 银联充值结果确认Bean 生成签名结果,用于取充值结果)
	 * 
	 * @param reqUnion
	 * @return
	 */
	public static synchronized Map<String, String> getSign(ReqUnionChargeResultConfirm reqUnion) {
		// 根据商户号确定要使用的证书文件
		FindMerNameByID(reqUnion.getMerId());
		Map<String, String> data = new HashMap<String, String>();
		data.put("version", version); // 版本号
		data.put("encoding", encoding); // 请求编码UTF-8
		data.put("signMethod", signMethod); // 签名方法
		data.put("txnType", txnTypeForQuery); // 交易类型
		data.put("txnSubType", "00"); // 查询子类型
		data.put("bizType", "000201"); // 网关支付
		data.put("accessType", accessType); // 接入类型

		data.put("merId", reqUnion.getMerId()); // 商户号码
		data.put("orderId", reqUnion.getOrderId()); // 商户订单号
		data.put("txnTime", reqUnion.getTxnTime()); // 订单发送时间

		data.put("queryId", reqUnion.getQueryId()); // 交易查询流水号
		return signData(data);
	}

	/**
	 * 对待签名请求参数进行签名
	 * 
	 * @param contentData
	 * @return
	 */
	private static Map<String, String> signData(Map<String, ?> contentData) {
		Map.Entry<String, String> obj = null;
		Map<String, String> submitFromData = new HashMap<String, String>();
		// Blank values are dropped and the others are trimmed, so only non-blank fields are signed
		// and submitted. For example, a null orderDesc is left out.
		for (Iterator<?> it = contentData.entrySet().iterator(); it.hasNext();) {
			obj = (Map.Entry) it.next();
			String value = obj.getValue();
			if (StringUtils.isNotBlank(value)) {
				submitFromData.put(obj.getKey(), value.trim());
				System.out.println(obj.getKey() + "=------->"
						+ String.valueOf(value));
			}
		}
		String pfxPath = URI.create(UnionPayUtils.class.getResource("/").toString()).getPath()
				+ "unionpay/" + cerPath + "_pay.pfx";
		System.out.println(pfxPath);
		// 签名
		SDKUtil.signByCertInfo(submitFromData, encoding, pfxPath, "<PFX_PASSWORD>");
		return submitFromData;
	}
	
	/**
	 * TransChannel_MerId maps a channel to a name, and "_Moble" is appended to it to look up the
	 * merchant number in Union_Info. An unmapped channel gives "null_Moble" and a null merId,
	 * which signData then drops.
	 */
	public static String FindMerid(String transChannel) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> TransChannel_MerId = (HashMap<String, String>) RemexApplication
				.getBean("TransChannel_MerId");
		@SuppressWarnings("unchecked")
		HashMap<String, String> Union_Info = (HashMap<String, String>) RemexApplication
				.getBean("Union_Info");
		cerPath = TransChannel_MerId.get(transChannel) + "_Moble";
		return Union_Info.get(cerPath);
	}

	/**
	 * This is a reverse lookup from merchant number to the Union_Info key. If several keys match,
	 * the last one iterated wins. If none matches, cerPath keeps its previous value.
	 */
	public static void FindMerNameByID(String merId) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> Union_Info = (HashMap<String, String>) RemexApplication
				.getBean("Union_Info");
		for (String key : Union_Info.keySet()) {
			if (merId.equals(Union_Info.get(key))) {
				cerPath = key;
			}
		}
	}

}
