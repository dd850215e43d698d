/*
 * Converts between bean objects and the pipe-delimited text messages this channel exchanges. An
 * order map links position strings "0", "1", ... to property names. generateLineSplitString builds
 * a request by reading properties through getters in that order, and setObjectByLineSplitString
 * splits a response and writes the pieces back through setters.
 */
package zhlh.anbox.cpsp.chargews.adapter;

import cn.remex.reflect.ReflectUtil;
import cn.remex.util.Assert;
import cn.remex.util.StringHelper;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Map;

import zhlh.anbox.cpsp.CpspErrorCode;
import zhlh.anbox.cpsp.chargews.ChargeConst;
import zhlh.anbox.cpsp.commn.CpspAssert;

/**
 * 民生笔记：无JAR包的第三方报文系统，请求和返回均为自定义行分隔字符内容
 * 所以建立一套转内容串的工具，需要建立报文配置文件。
 */
public class MsUtil implements ChargeConst {

    /**
     * 请求包 按顺序拼接行分隔字符
     *
     * @param source
     * @param orderMap
     * @return
     */
    public static String generateLineSplitString(Object source, Map<String, String> orderMap) {
        StringBuilder lineSplitString = new StringBuilder();
        Map<String, Method> allgetter = ReflectUtil.getAllGetters(source.getClass());
        // The map must hold every index from "0" to size-1, and each named property must have a
        // getter; a null value becomes an empty field.
        int sum = orderMap.size();

        for (int i = 0; i < sum; i++) {
            String key = orderMap.get(String.valueOf(i));
            Assert.notNull(allgetter.get(key));
            Object value = ReflectUtil.invokeGetter(key, source);
            // Every field, the last one included, is followed by "|": the values 1 and null give
            // "1||".
            lineSplitString.append(null == value ? "" : value).append("|");
        }

        return lineSplitString.toString();
    }

    /**
     * 返回包 按顺序拆分行分隔字符串，并赋给对象
     * 此处做了特殊字符检查（'"%&;<>,）
     *
     * @param target
     * @param source
     * @param orderMap
     */
    public static void setObjectByLineSplitString(Object target, String source, Map<String, String> orderMap) {

        // Any one of these characters anywhere in the response rejects the whole message before
        // any setter runs.
        if (StringHelper.match(source, ".*([\\'\"%&;<>,]+).*", null) != null)
            CpspAssert.throwCpspException(CpspErrorCode.CPSPES0006, "非法字符串异常,该字符串不应包括 '\"%&;<>,等非法字符！");

        String[] sourceSplits = source.split("\\|");
        Map<String, Method> allSetter = ReflectUtil.getAllSetters(target.getClass());

        // split drops trailing empty pieces, so "A|B||" yields two pieces and only the first two
        // mapped properties are set, even if the map names more.
        int sum = orderMap.size() > sourceSplits.length ? sourceSplits.length : orderMap.size();

        for (int i = 0; i < sum; i++) {
            String key = orderMap.get(String.valueOf(i));
            Assert.notNull(allSetter.get(key));
            ReflectUtil.invokeSetter(key, target, sourceSplits[i]);
        }
    }

    /**
     * 报文文件读取报文内容
     *
     * @param fileName
     * @return
     */
    public static String getFileString(String fileName) {
        String tresult = null;

        try {
            FileInputStream fis = new FileInputStream(fileName);
            int size = fis.available();

            byte[] bytes = new byte[size];

            fis.read(bytes);

            fis.close();

            // Reads available() bytes in one call and decodes them as GBK; any failure is rethrown
            // as error CPSPES0006.
            tresult = new String(bytes, "GBK");

        } catch (Exception e) {
            CpspAssert.throwCpspException(CpspErrorCode.CPSPES0006, e, "读文件异常！");
        }
        return tresult;
    }

}
