package zhlh.anbox.cpsp.chargews.adapter;

import cn.remex.util.DateHelper;
import cn.remex.util.Judgment;

import com.unionpay.acp.sdk.LogUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.CpspErrorCode;
import zhlh.anbox.cpsp.chargews.adapter.util.cmbc.CmbcDecrypt;
import zhlh.anbox.cpsp.chargews.xmlbeans.typeconfirm.ReqChargeTypeConfirm;
import zhlh.anbox.cpsp.chargews.xmlbeans.typeconfirm.ResChargeTypeConfirm;
import zhlh.anbox.cpsp.commn.CpspAssert;
import zhlh.anbox.cpsp.commn.CpspUtil;

/**
 *
 * （民生充值所中用到的一些公共工具）
 *
 */
public class CmbcUtil implements CpspConst
{

    /**
     *
     * 生成URL
     *
     * @param chargeTypeConfirm
     * @param merchantId
     * @param key
     * @param reqChargeTypeConfirm
     * @return
     */
    public static String getUrlSignString(
            ResChargeTypeConfirm chargeTypeConfirm, String merchantId, String key,
            ReqChargeTypeConfirm reqChargeTypeConfirm)
    {
        logger.info("CMBC 支付   开始签名");
        List<String> data = new ArrayList<String>();
        String chargeNo = chargeTypeConfirm.getChargeNo();

        // chargeNo needs at least 15 characters, because the branch flag also reads indexes 12 to 14. The
        // prefix is characters 5 to 12 plus the last 7. For a 20-character chargeNo that gives 8 +
        // 7 = 15 characters.
        String prefix = chargeNo.substring(4, 12)
                + chargeNo.substring(chargeNo.length() - 7);
        // merchantId needs at least 5 characters. Its last 5 placed before the 15-character prefix
        // give a 20-character order number when chargeNo has 20 characters.
        data.add(merchantId.substring(merchantId.length() - 5) + prefix);// 缴费单号：right(merchantId,5)+
                                                                         // substr(缴费单号,5,8)+subr(缴费单号,-7)

        data.add(chargeTypeConfirm.getAmount());// 缴费金额
        // The fields below are positional. Their order and fixed widths must stay as they are,
        // because the receiving side splits the text by "|".
        data.add("01");// 货币代码：定长2位
        data.add(DateHelper.getNow("yyyyMMdd"));// 缴费日期：定长8位：YYYYMMDD
        data.add(DateHelper.getNow("HHmmss"));// 缴费时间：定长6位：HHMMSS

        data.add(merchantId);// 商户号
        // The key travels inside the plaintext before encryption, which is why the log line below
        // masks it.
        data.add(key);// 密钥

        data.add(reqChargeTypeConfirm.getCertType());// 用户证件类型
        data.add(reqChargeTypeConfirm.getCertNo());// 用户证件号码
        data.add("0");// 证件号码状态

        data.add(chargeTypeConfirm.getServiceUrl());// 前台地址

        data.add("");// 备注

        // 是否缴费期间：0表示当期
        data.add("0");

        // 缴费期间标志
        data.add("0");

        data.add("");// 多期缴费方式
        data.add("");// 分户账号

        data.add(chargeNo.substring(12, 15));// 特定机构分支独立标示
        data.add("");// 机构扩展字段（暂时为空）
        StringBuilder lineSplitString = new StringBuilder();
        // The 18 fields are joined with "|" between them and none after the last, so there are 17
        // separators. Null or blank fields are written as empty text, so their slot stays.
        for (int i = 0; i < data.size(); i++)
        {
            if (i == data.size() - 1)
            {
                lineSplitString
                        .append(Judgment.nullOrBlank(data.get(i)) ? "" : data
                                .get(i));

            }
            else
            {
                lineSplitString
                        .append(Judgment.nullOrBlank(data.get(i)) ? "" : data
                                .get(i)).append("|");
            }

        }

        // 日志中不输出密钥
        String plainText = lineSplitString.toString();
        // Masking is skipped for a blank key, because replacing an empty string would insert
        // "******" between every character.
        logger.info("CMBC 支付    加密前的报文："
                + (Judgment.nullOrBlank(key) ? plainText : plainText.replace(key, "******")));

        // The encrypted text is URL-encoded so it can be carried in the front-end address.
        return URLEncoder.encode(CmbcDecrypt.encryptByMyself(lineSplitString
                .toString()));
    }

    /**
     *
     * 系统后台通知充值结果 解密
     *
     * @param data
     * @return
     */
    public static Map<String, String> deBackString(String data)
    {

        logger.info("民生支付 准备解密内容：" + data);
        String deData = CmbcDecrypt.decryptByMyself(data);
        logger.info("民生支付 验证成功！！");

        // A blank decryption result is treated as a failed signature check and ends here with
        // CPSPES0009.
        if (Judgment.nullOrBlank(deData))
        {
            LogUtil.writeLog("签证失败！！");
            CpspAssert.throwCpspException(CpspErrorCode.CPSPES0009, "签证失败！！");
        }
        Map<String, String> dat = new HashMap<String, String>();

        String[] key =
        { "orderId", "merId", "amt", "date", "time", "orderStat", "desc",
                "desc2", "num", "numDate" };

        // Field i maps to key[i]. Fields after the tenth are ignored. Trailing empty fields are
        // kept, so an empty period number or date maps to "".
        String[] value = deData.split("\\|", -1);
        for (int i = 0; i < key.length; i++)
        {
            dat.put(key[i], value[i]);
        }

        return dat;
    }

    /**
     * 保存xml至文件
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
}
