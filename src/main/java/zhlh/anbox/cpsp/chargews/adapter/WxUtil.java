/*
 * Builds and checks MD5 signatures for WeChat Pay messages, and wraps XML conversion and message
 * logging. Each typed getSign and validatorSign copies a fixed set of fields into a TreeMap
 * through setParameter, which turns null into "" and trims. The map then goes to
 * getSign(SortedMap), which joins the non-empty pairs in ascending key order, appends the merchant
 * key and hashes the result. validatorSign recomputes the signature of an incoming result notice
 * and compares it with the sign the notice carries.
 */
package zhlh.anbox.cpsp.chargews.adapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.security.SecureRandom;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import zhlh.anbox.cpsp.chargews.adapter.chargenoticeadt.wx.xmlbeans.ReqWxOrderChargeNotice;
import zhlh.anbox.cpsp.chargews.adapter.orderreconcileadt.wx.xmlbeans.ReqWxOrderReconcile;
import zhlh.anbox.cpsp.chargews.adapter.resultconfirmadt.wx.xmlbeans.ReqWxChargeResultConfirm;
import zhlh.anbox.cpsp.chargews.adapter.util.WxMD5;
import zhlh.anbox.cpsp.chargews.adapter.util.WxXmlHelper;
import zhlh.anbox.cpsp.chargews.xmlbeans.typeconfirm.ResChargeTypeConfirm;
import zhlh.anbox.cpsp.commn.CpspUtil;

/**
 *
 * （微信充值所中用到的一些公共工具）
 *
 */
public class WxUtil
{

    /**
     * 
     * （验证微信的签名结果）
     * 
     * @param reqWxChargeResultConfirm
     * @param key
     */
    public static boolean validatorSign(
            ReqWxChargeResultConfirm reqWxChargeResultConfirm, String key)
    {

        // The TreeMap keeps keys in ascending String order, and getSign relies on that order for
        // the canonical string; the HashMap order of fields does not matter.
        SortedMap parameters = new TreeMap();
        Map<String, String> fields = new HashMap<String, String>();

        fields.put("return_code", reqWxChargeResultConfirm.getReturn_code());
        fields.put("return_msg", reqWxChargeResultConfirm.getReturn_msg());
        fields.put("appid", reqWxChargeResultConfirm.getAppid());

        fields.put("mch_id", reqWxChargeResultConfirm.getMch_id());
        fields.put("device_info", reqWxChargeResultConfirm.getDevice_info());

        fields.put("result_code", reqWxChargeResultConfirm.getResult_code());

        fields.put("err_code", reqWxChargeResultConfirm.getErr_code());
        fields.put("err_code_des", reqWxChargeResultConfirm.getErr_code_des());

        fields.put("openid", reqWxChargeResultConfirm.getOpenid());
        fields.put("is_subscribe", reqWxChargeResultConfirm.getIs_subscribe());
        fields.put("trade_type", reqWxChargeResultConfirm.getTrade_type());
        fields.put("bank_type", reqWxChargeResultConfirm.getBank_type());
        fields.put("total_fee", reqWxChargeResultConfirm.getTotal_fee());
        fields.put("coupon_fee", reqWxChargeResultConfirm.getCoupon_fee());
        fields.put("fee_type", reqWxChargeResultConfirm.getFee_type());
        fields.put("transaction_id",
                reqWxChargeResultConfirm.getTransaction_id());
        fields.put("out_trade_no", reqWxChargeResultConfirm.getOut_trade_no());
        fields.put("attach", reqWxChargeResultConfirm.getAttach());
        fields.put("time_end", reqWxChargeResultConfirm.getTime_end());
        fields.put("nonce_str", reqWxChargeResultConfirm.getNonce_str());
        fields.put("cash_fee", reqWxChargeResultConfirm.getCash_fee());
        fields.put("cash_fee_type", reqWxChargeResultConfirm.getCash_fee_type());
        fields.put("coupon_count", reqWxChargeResultConfirm.getCoupon_count());

        // Every field is copied, null ones as "", and getSign then leaves out the empty ones, so
        // only fields present in the notice take part.
        for (Iterator it = fields.keySet().iterator(); it.hasNext();)
        {
            String name = (String) it.next();
            String value = fields.get(name);
            setParameter(parameters, name, value);
        }

        // The notice's own sign is not among the fields, so it never enters the hashed string. The
        // comparison is case-sensitive against the uppercase result, and a notice without a sign
        // gives false.
        final String vaSign = getSign(parameters, key);

        //若返回的签名和计算的签名一样，则验证通过
        return vaSign.equals(reqWxChargeResultConfirm.getSign());
    }

    /**
     * Returns length characters, each drawn independently and uniformly from baseString with
     * SecureRandom; a length of zero or below gives "".
     */
    public static String getRandString(int length)
    {
        String baseString = "abcdefghijklnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        SecureRandom random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++)
        {
            int number = random.nextInt(baseString.length());
            sb.append(baseString.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 微信转XML
     * 
     * @param object
     * @return
     */
    public static String marshall(Object object)
    {
        return WxXmlHelper.marshall(object, true);
    }

    /**
     * 微信转XML,并保存报文至文件
     * 
     * @param interName
     * @param transChannel
     * @param chargeComCode
     * @param transDirection
     * @param transNo
     * @param XMLObject
     */
    public static void saveXMLFile(String interName, String transChannel,
            String chargeComCode, String transDirection, String transNo,
            Object XMLObject)
    {
        CpspUtil.saveXMLFile(interName, transChannel, chargeComCode,
                transDirection, transNo, XMLObject, ".txt", "UTF-8");
    }

    /**
     * 微信转XML,并保存报文至文件
     * 
     * @param interName
     * @param chargeType
     * @param transDirection
     * @param transNo
     * @param XMLObject
     */
    public static void saveTxtFile(String interName, String chargeType,
            String transDirection, String transNo, Object XMLObject)
    {
        // Passes null as the channel and chargeType in the charge company code position, and saves
        // with the same .txt extension and UTF-8 encoding as saveXMLFile.
        CpspUtil.saveXMLFile(interName, null, chargeType, transDirection,
                transNo, XMLObject, ".txt", "UTF-8");
    }

    /**
     * XML转微信
     * 
     * @param clazz 微信class
     * @param responseXml 微信XML字符串
     * @return
     */
    public static <T> T unmarshall(Class<T> clazz, String responseXml)
    {
        return WxXmlHelper.unmarshall(clazz, responseXml, "UTF-8");
    }

    /**
     * Signs an order request from its fields; optional fields left empty, such as goods_tag or
     * product_id, drop out of the signed string.
     */
    public static String getSign(ReqWxOrderChargeNotice req, String key)
    {

        SortedMap parameters = new TreeMap();
        Map<String, String> fields = new HashMap<String, String>();

        fields.put("appid", req.getAppid());
        fields.put("mch_id", req.getMch_id());
        fields.put("device_info", req.getDevice_info());

        fields.put("nonce_str", req.getNonce_str());

        // Putting sign in the map does no harm, because getSign(SortedMap) skips the key "sign"
        // whatever its value.
        fields.put("sign", req.getSign());

        fields.put("attach", req.getAttach());
        fields.put("body", req.getBody());
        fields.put("out_trade_no", req.getOut_trade_no());
        fields.put("total_fee", req.getTotal_fee());
        fields.put("spbill_create_ip", req.getSpbill_create_ip());
        fields.put("time_start", req.getTime_start());
        fields.put("time_expire", req.getTime_expire());
        fields.put("goods_tag", req.getGoods_tag());
        fields.put("notify_url", req.getNotify_url());
        fields.put("trade_type", req.getTrade_type());
        fields.put("openid", req.getOpenid());
        fields.put("product_id", req.getProduct_id());
        

        for (Iterator it = fields.keySet().iterator(); it.hasNext();)
        {
            String name = (String) it.next();
            String value = fields.get(name);
            setParameter(parameters, name, value);
        }

        return getSign(parameters, key);
    }
    public static String getSign(ResChargeTypeConfirm req, String key)
    {

        SortedMap parameters = new TreeMap();
        Map<String, String> fields = new HashMap<String, String>();

        fields.put("appId", req.getPartner());
        fields.put("nonceStr", req.getNonceStr());
        fields.put("timeStamp", req.getTimeStamp());
        // The keys here are camelCase and package wraps the prepay number, so in ascending order
        // the string reads appId=A&nonceStr=N&package=prepay_id=P&signType=S&timeStamp=T&key=K.
        fields.put("package", "prepay_id=" + req.getPreOutChargeNo());
        fields.put("signType", req.getSignType());

        for (Iterator it = fields.keySet().iterator(); it.hasNext();)
        {
            String name = (String) it.next();
            String value = fields.get(name);
            setParameter(parameters, name, value);
        }

        return getSign(parameters, key);
    }

    /**
     * Signs a bill download request from its six fields; an absent device_info drops out of the
     * string.
     */
    public static String getSign(ReqWxOrderReconcile req, String key)
    {

        SortedMap parameters = new TreeMap();
        Map<String, String> fields = new HashMap<String, String>();

        fields.put("appid", req.getAppid());
        fields.put("nonce_str", req.getNonce_str());
        fields.put("bill_date", req.getBill_date());
        fields.put("bill_type", req.getBill_type());
        fields.put("mch_id", req.getMch_id());
        fields.put("device_info", req.getDevice_info());

        for (Iterator it = fields.keySet().iterator(); it.hasNext();)
        {
            String name = (String) it.next();
            String value = fields.get(name);
            setParameter(parameters, name, value);
        }

        return getSign(parameters, key);
    }

    public static String getSign(SortedMap parameters, String key)
    {
        // For example, appid=wx1, mch_id=10 and an empty device_info with key K give
        // "appid=wx1&mch_id=10&key=K", whose UTF-8 MD5 is then uppercased.
        StringBuffer sb = new StringBuffer();
        Set es = parameters.entrySet();//所有参与传参的参数按照ascii排序（升序）
        Iterator it = es.iterator();
        while (it.hasNext())
        {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            String v = (String) entry.getValue();
            // The sign entry and null or empty values are left out; values go in as they stand,
            // without URL encoding.
            if (!"sign".equals(k) && null != v && !"".equals(v))
            {//空值不传递，不参与签名组串
                sb.append(k + "=" + v + "&");
            }
        }
        // The merchant key always comes last, after the sorted pairs, even though "key" would sort
        // among them.
        sb.append("key=" + key);
        String enc = "UTF-8";
        //算出摘要
        String sign = WxMD5.MD5Encode(sb.toString(), enc).toUpperCase();
        return sign;
    }

    public static String getParameter(SortedMap parameters, String parameter)
    {
        String s = (String) parameters.get(parameter);
        // Absent or null parameters read as "", matching how setParameter stores them.
        return null == s ? "" : s;
    }

    public static void setParameter(SortedMap parameters, String parameter,
            String parameterValue)
    {
        // Always stores the key, trimmed or as "" for null, so every listed field is present;
        // getSign decides what is left out.
        String v = "";
        if (null != parameterValue)
        {
            v = parameterValue.trim();
        }
        parameters.put(parameter, v);
    }
}
