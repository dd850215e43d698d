/*
 * Adds no fields of its own. Only the OrderDetail alias and its own serialVersionUID set it apart
 * from its parent in XML and serialization.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.ordersubmit;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 提单回收订单明细：与请求明细字段相同
 */
@XStreamAlias("OrderDetail")
public class ResOrderDetail extends ReqOrderDetail {
	private static final long serialVersionUID = 1L;
}
