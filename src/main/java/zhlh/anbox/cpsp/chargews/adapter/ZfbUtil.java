/*
 * Builds and checks MD5 signatures for Alipay charge parameters. getSign puts the payment form
 * fields of a ResChargeTypeConfirm under their gateway parameter names. verify takes the parameter
 * map of a received notification. Both go through the private sign routine, which hashes the
 * joined pairs plus the key with WxMD5, so a value produced by getSign and one recomputed by
 * verify agree only when the same key and charset are used.
 */
package zhlh.anbox.cpsp.chargews.adapter;

import cn.remex.util.Judgment;

import java.util.Map;
import java.util.TreeMap;

import zhlh.anbox.cpsp.chargews.adapter.util.WxMD5;
import zhlh.anbox.cpsp.chargews.model.chargetype.CpspChargeType;
import zhlh.anbox.cpsp.chargews.xmlbeans.typeconfirm.ResChargeTypeConfirm;

/**
 *
 * （支付宝充值中用到的一些公共工具：MD5签名与验签）
 *
 */
public class ZfbUtil
{

    /**
     * 支付表单字段的签名，字段名为支付宝即时到账接口的参数名
     *
     * @param chargeTypeConfirm
     * @param key
     * @return
     */
    public static String getSign(ResChargeTypeConfirm chargeTypeConfirm, String key)
    {
        Map<String, String> fields = new TreeMap<String, String>();
        fields.put("service", chargeTypeConfirm.getServceName());
        fields.put("partner", chargeTypeConfirm.getPartner());
        fields.put("_input_charset", chargeTypeConfirm.getCharset());
        fields.put("notify_url", chargeTypeConfirm.getServiceUrl());
        fields.put("return_url", chargeTypeConfirm.getPageUrl());
        fields.put("out_trade_no", chargeTypeConfirm.getChargeNo());
        fields.put("subject", chargeTypeConfirm.getBizDesc());
        fields.put("total_fee", chargeTypeConfirm.getAmount());
        return sign(fields, key, chargeTypeConfirm.getCharset());
    }

    /**
     * 验证支付宝通知参数的签名
     *
     * @param params 通知的全部参数
     * @param chargeType 支付方式配置，取其密钥和编码
     * @return 签名一致返回true
     */
    public static boolean verify(Map<String, String> params, CpspChargeType chargeType)
    {
        String sign = params.get("sign");
        // A missing sign is rejected before any hashing. Otherwise the received value must match
        // the recomputed lowercase hex digest character for character, because String.equals is
        // case-sensitive.
        return !Judgment.nullOrBlank(sign) && sign.equals(sign(params, chargeType.getKey(), chargeType.getCharset()));
    }

    /**
     * 参数按名称升序以key=value&amp;拼接（sign、sign_type与空值不参与），末尾接密钥后取MD5
     */
    private static String sign(Map<String, String> params, String key, String charset)
    {
        StringBuilder sb = new StringBuilder();
        // Copying into a new TreeMap orders keys by String natural order whatever map type the
        // caller passed, and it does not touch the caller's map. An underscore sorts before
        // lowercase letters, so _input_charset comes ahead of notify_url.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet())
        {
            if ("sign".equals(e.getKey()) || "sign_type".equals(e.getKey()) || Judgment.nullOrBlank(e.getValue()))
            {
                continue;
            }
            // Example: {service=S, partner=P, sign=X} with key K skips sign and builds
            // partner=P&service=S. The '&' goes only before the second and later pairs.
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        // The key is appended with no separator, so the example hashes partner=P&service=SK. A
        // blank charset falls back to UTF-8 for the byte encoding.
        return WxMD5.MD5Encode(sb.append(key).toString(), Judgment.nullOrBlank(charset) ? "UTF-8" : charset);
    }
}
