/*
 * Adds no fields of its own. The UnifyOrderProduct alias gives this subtype its own element name
 * inside the place-order product list.
 */
package zhlh.anbox.cpsp.chargews.xmlbeans.unifyplaceorder;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import zhlh.anbox.cpsp.chargews.xmlbeans.ordersubmit.ReqOrderDetail;

/**
 * 统一下单的商品：与下单请求的订单明细字段相同
 */
@XStreamAlias("UnifyOrderProduct")
public class ReqUnifyOrderProduct extends ReqOrderDetail {
	private static final long serialVersionUID = 1L;
}
