/*
 * Models one product line of a CpspCgodOrder: its type, charging number, name, purchased quantity
 * and amount, plus a reference to the sub-order it belongs to.
 */
package zhlh.anbox.cpsp.chargews.model.chargeorder;

import cn.remex.db.rsql.model.ModelableImpl;
import cn.remex.db.sql.SqlTypeAnnotation;

public class CpspCgodOrderProduct extends ModelableImpl {

	private static final long serialVersionUID = -8332352456428062737L;
	
	/**
	 * This is the back-reference named by mappedBy on CpspCgodOrder.cpspCgodOrderProducts. Set it
	 * to the owning sub-order, since in JPA terms this field, not the parent's list, holds the
	 * link.
	 */
	private CpspCgodOrder cpspCgodOrder;
	
	//商品类型
	@SqlTypeAnnotation(type=1,length=10,sqlType=" ")
	private String prdtType;
	
	//商品计费编号
	@SqlTypeAnnotation(type=1,length=25,sqlType=" ")
	private String prdtNo;
	
	//商品名称
	@SqlTypeAnnotation(type=1,length=50,sqlType=" ")
	private String prdtName;
	
	//商品购买数量
	private int prdtQuantity;
	
	//商品计费总金额,精确到分
	private double prdtAmount;

	public CpspCgodOrder getCpspCgodOrder() {
		return cpspCgodOrder;
	}

	public void setCpspCgodOrder(CpspCgodOrder cpspCgodOrder) {
		this.cpspCgodOrder = cpspCgodOrder;
	}

	public String getPrdtType() {
		return prdtType;
	}

	public void setPrdtType(String prdtType) {
		this.prdtType = prdtType;
	}

	public String getPrdtNo() {
		return prdtNo;
	}

	public void setPrdtNo(String prdtNo) {
		this.prdtNo = prdtNo;
	}

	public String getPrdtName() {
		return prdtName;
	}

	public void setPrdtName(String prdtName) {
		this.prdtName = prdtName;
	}

	/**
	 * Quantity and amount are primitives and read as 0 and 0.0 when never set.
	 */
	public int getPrdtQuantity() {
		return prdtQuantity;
	}

	public void setPrdtQuantity(int prdtQuantity) {
		this.prdtQuantity = prdtQuantity;
	}

	public double getPrdtAmount() {
		return prdtAmount;
	}

	public void setPrdtAmount(double prdtAmount) {
		this.prdtAmount = prdtAmount;
	}
	
	
}
