/*
 * Describes one payment channel as a persistent model: its code, name and payment type, plus four
 * endpoint addresses for the pre-request, the request, order queries and reconciliation. Each
 * field has a SqlTypeAnnotation length, and the getters and setters only read and write the
 * fields.
 */
package zhlh.anbox.cpsp.chargews.model.chargetype;

import cn.remex.db.rsql.model.ModelableImpl;
import cn.remex.db.sql.SqlTypeAnnotation;

/**
 * 支付渠道，应支持随时增加支付渠道
 *
 */
public class CpspChargeCompany extends ModelableImpl {
    /**
     * A fixed serial version, so Java serialization does not derive one from the field layout.
     */
    private static final long serialVersionUID = -3797638114303084472L;
    // 渠道预请求接口地址
	@SqlTypeAnnotation(type = 1, length = 150, sqlType = " ")
    private String preChargeComUrl;

    // 渠道请求接口地址
	@SqlTypeAnnotation(type = 1, length = 150, sqlType = " ")
    private String chargeComUrl;

    // 支付公司代码
	@SqlTypeAnnotation(type = 1, length = 20, sqlType = " ")
    private String chargeComCode;

    // 支付公司名称
	@SqlTypeAnnotation(type = 1, length = 25, sqlType = " ")
    private String chargeComName;

    // 支付方式
	@SqlTypeAnnotation(type = 1, length = 4, sqlType = " ")
    private String chargeType;

    // 渠道查询订单接口地址
    @SqlTypeAnnotation(type = 1, length = 150, sqlType = " ")
    private String queryOrderUrl;
    // 渠道对账接口地址
    @SqlTypeAnnotation(type = 1, length = 150, sqlType = " ")
    private String reconcileUrl;


    /**
     * Returns the stored address as is; nothing here checks that it is present or well formed.
     */
    public String getQueryOrderUrl() {
        return queryOrderUrl;
    }

    public void setQueryOrderUrl(String queryOrderUrl) {
        this.queryOrderUrl = queryOrderUrl;
    }

    /**
     * Like the other endpoint fields, reconcileUrl is annotated with length 150.
     */
    public String getReconcileUrl() {
        return reconcileUrl;
    }

    public void setReconcileUrl(String reconcileUrl) {
        this.reconcileUrl = reconcileUrl;
    }

    public String getPreChargeComUrl() {
        return preChargeComUrl;
    }

    public void setPreChargeComUrl(String preChargeComUrl) {
        this.preChargeComUrl = preChargeComUrl;
    }

    public String getChargeComUrl() {
        return chargeComUrl;
    }

    public void setChargeComUrl(String chargeComUrl) {
        this.chargeComUrl = chargeComUrl;
    }

    public String getChargeComCode() {
        return chargeComCode;
    }

    public void setChargeComCode(String chargeComCode) {
        this.chargeComCode = chargeComCode;
    }

    public String getChargeComName() {
        return chargeComName;
    }

    public void setChargeComName(String chargeComName) {
        this.chargeComName = chargeComName;
    }

    /**
     * chargeType has length 4, the shortest of this class's annotated fields.
     */
    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }
}
