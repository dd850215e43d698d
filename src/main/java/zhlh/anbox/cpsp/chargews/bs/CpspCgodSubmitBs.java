/*
 * Turns an order-submission request into a stored charge order and answers with the saved data.
 * execute calls obtainSumOrder, which builds one child order per submitted order entry and one
 * product per detail. While it does so, it collects any duplicate bizOrderIds into a
 * pipe-separated list. A bizOrderId counts as a duplicate if it repeats within the request or
 * already exists for the same user and channel. If any are found, it throws before anything is
 * stored. Otherwise execute stores the parent, and obtainResOrderSubmit copies the stored objects
 * into the response tree.
 */
package zhlh.anbox.cpsp.chargews.bs;

import cn.remex.bs.Bs;
import cn.remex.bs.BsCvo;
import cn.remex.bs.BsRvo;
import cn.remex.bs.Head;
import cn.remex.bs.anno.BsAnnotation;
import cn.remex.db.ContainerFactory;
import cn.remex.db.DbCvo;
import cn.remex.db.DbRvo;
import cn.remex.db.rsql.RsqlConstants;
import cn.remex.db.rsql.transactional.RsqlTransaction;
import cn.remex.reflect.ReflectUtil;
import cn.remex.util.Arith;
import cn.remex.util.Judgment;

import java.util.ArrayList;
import java.util.List;

import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.CpspErrorCode;
import zhlh.anbox.cpsp.chargews.ChargeConst;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspCgodOrder;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspCgodOrderProduct;
import zhlh.anbox.cpsp.chargews.model.chargeorder.CpspChargeOrder;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ReqBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ResBusinessExtend;
import zhlh.anbox.cpsp.chargews.xmlbeans.ordersubmit.ReqOrderData;
import zhlh.anbox.cpsp.chargews.xmlbeans.ordersubmit.ReqOrderDetail;
import zhlh.anbox.cpsp.chargews.xmlbeans.ordersubmit.ReqOrderSubmit;
import zhlh.anbox.cpsp.chargews.xmlbeans.ordersubmit.ResOrderData;
import zhlh.anbox.cpsp.chargews.xmlbeans.ordersubmit.ResOrderDetail;
import zhlh.anbox.cpsp.chargews.xmlbeans.ordersubmit.ResOrderSubmit;
import zhlh.anbox.cpsp.commn.CpspAssert;
import zhlh.anbox.cpsp.commn.CpspUtil;

/**
 * 订单提交业务
 */
public class CpspCgodSubmitBs implements Bs, ChargeConst
{

	/**
	 * The order of steps matters: obtainSumOrder throws whenever it finds a duplicate, so store is
	 * only reached for a request with no duplicates. The response is built from the stored object
	 * rather than from the request.
	 */
	@RsqlTransaction
	@BsAnnotation(bsCvoExtendClass = ReqBusinessExtend.class, bsRvoExtendClass = ResBusinessExtend.class)
	@Override
	public BsRvo execute(BsCvo bsCvo, BsRvo bsRvo)
	{
		logger.info("进入下单");
		// 获得具体的下单请求
		ReqOrderSubmit reqOrderSubmit = bsCvo.getBody(ReqOrderSubmit.class);
		// 获得扩展信息
		ReqBusinessExtend businessExtend = bsCvo.getExtend(ReqBusinessExtend.class);

		// 组装下单信息
		CpspChargeOrder cpspChargeOrder = obtainSumOrder(reqOrderSubmit, businessExtend);

		// 存储到数据库中
		ContainerFactory.getSession().store(cpspChargeOrder);

		// 下单的结果
		ResOrderSubmit resOrderSubmit = obtainResOrderSubmit(cpspChargeOrder);

		return createSuccessRuturn(bsRvo, resOrderSubmit, bsCvo.getHead());
	}

	/**
	 * 按userId、transChannel和bizOrderId查询订单是否已存在，存在时返回bizOrderId，否则返回空串
	 */
	private String validateUserBizOrderId(final String userId, final String transChannel, final String bizOrderId)
	{

		// Any existing order that matches userId, bizOrderId and transChannel together counts as a
		// clash. Orders that match only some of these fields do not.
		DbRvo rvo = ContainerFactory.getSession().query(new DbCvo<CpspCgodOrder>(CpspCgodOrder.class)
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void initRules(CpspCgodOrder t)
			{
				addRule(t.getUserId(), RsqlConstants.WhereRuleOper.eq, userId);
				addRule(t.getBizOrderId(), RsqlConstants.WhereRuleOper.eq, bizOrderId);
				addRule(t.getTransChannel(), RsqlConstants.WhereRuleOper.eq, transChannel);
			}
		});

		List<CpspCgodOrder> cgodOrders = rvo.obtainBeans();

		// It returns the bizOrderId itself rather than a boolean, so the caller can append it
		// straight to its duplicate list. An empty string means no match.
		if (cgodOrders.size() > 0)
		{
			return bizOrderId;
		}
		return "";
	}

	/**
	 * 创建成功返回信息
	 */
	private BsRvo createSuccessRuturn(BsRvo bsRvo, ResOrderSubmit resOrderSubmit, Head head)
	{

		// The extend part always reports success, because failures leave this class as the
		// exception thrown in obtainSumOrder instead.
		ResBusinessExtend resBusinessExtend = new ResBusinessExtend(true, "SUCCESS");
		// 设置Head信息
		bsRvo.setHead(head);
		// 设置Extend信息
		bsRvo.setExtend(resBusinessExtend);
		// 设置Body信息
		bsRvo.setBody(resOrderSubmit);
		return bsRvo;
	}

	/**
	 * 创建返回报文ResOrderSubmit
	 */
	private ResOrderSubmit obtainResOrderSubmit(CpspChargeOrder sumOrder)
	{
		ResOrderSubmit resOrderSubmit = new ResOrderSubmit();

		List<ResOrderData> resOrderDatas = new ArrayList<ResOrderData>();

		List<CpspCgodOrder> orders = sumOrder.getCpspCgodOrders();

		ResOrderData resOrderData;
		List<ResOrderDetail> resOrderDetails;

		// The response mirrors the stored tree: one ResOrderData per child order and one
		// ResOrderDetail per product. Matching properties are copied, and the detail list is
		// attached afterwards.
		for (CpspCgodOrder odr : orders)
		{

			resOrderData = new ResOrderData();
			resOrderDetails = new ArrayList<ResOrderDetail>();
			for (CpspCgodOrderProduct product : odr.getCpspCgodOrderProducts())
			{
				ResOrderDetail resOrderDetail = new ResOrderDetail();
				ReflectUtil.copyProperties(resOrderDetail, product);
				resOrderDetails.add(resOrderDetail);
			}

			ReflectUtil.copyProperties(resOrderData, odr);
			resOrderData.setOrderDetail(resOrderDetails);
			resOrderDatas.add(resOrderData);
		}

		// Parent-level fields, such as the totals summed in obtainSumOrder, reach the response
		// through this copy.
		ReflectUtil.copyProperties(resOrderSubmit, sumOrder);
		resOrderSubmit.setOrderDatas(resOrderDatas);
		return resOrderSubmit;
	}

	/**
	 * 创建下单的信息
	 */
	private CpspChargeOrder obtainSumOrder(ReqOrderSubmit reqOrderSubmit, ReqBusinessExtend businessExtend)
	{

		CpspChargeOrder cpspChargeOrder = new CpspChargeOrder();

		List<CpspCgodOrder> orders = new ArrayList<CpspCgodOrder>();

		List<ReqOrderData> reqOrderDatas = reqOrderSubmit.getOrderDatas();

		double amount = 0d;

		int quantity = 0;

		// Once flag is set it stays true for the rest of the loop, so no later entry is built
		// either. The exception at the end then fires because sb is non-empty.
		boolean flag = false;

		// 重复的bizOrderId累加
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < reqOrderDatas.size(); i++)
		{
			// 验证上传的送单中是否存在重复的订单
			for (int j = i + 1; j < reqOrderDatas.size(); j++)
			{
				// Wrapping both sides in pipes makes the check match whole ids only. For example,
				// with sb "A12|B7", the check on "|A12|B7|" for "|A1|" is false, so A1 is still
				// recorded. The break stops after the first later copy of entry i.
				if (reqOrderDatas.get(i).getBizOrderId().equals(reqOrderDatas.get(j).getBizOrderId()) && !(("|" + sb + "|").contains("|" + reqOrderDatas.get(j).getBizOrderId() + "|")))
				{
					sb.append((Judgment.nullOrBlank(sb.toString()) ? "" : "|") + reqOrderDatas.get(j).getBizOrderId());
					flag = true;
					break;
				}
			}

			// 验证userId、transChannel和bizOrderId联合是否唯一
			String temp = validateUserBizOrderId(reqOrderSubmit.getUserId(), businessExtend.getTransChannel(), reqOrderDatas.get(i).getBizOrderId());
			// The same whole-id check keeps a stored duplicate from being listed twice. This
			// covers an id that was already caught as a repeat inside the request.
			if (!Judgment.nullOrBlank(temp) && !(("|" + sb + "|").contains("|" + temp + "|")))
			{
				sb.append((Judgment.nullOrBlank(sb.toString()) ? "" : "|") + temp);
				flag = true;
			}

			if (!flag)
			{

				List<CpspCgodOrderProduct> products = new ArrayList<CpspCgodOrderProduct>();

				double orderAmount = 0d;

				int orderQuantity = 0;

				CpspCgodOrderProduct product;

				List<ReqOrderDetail> reqOrderDetails = reqOrderDatas.get(i).getOrderDetails();

				for (ReqOrderDetail item : reqOrderDetails)
				{
					product = new CpspCgodOrderProduct();

					ReflectUtil.copyProperties(product, item);

					// The order amount adds up quantity times amount for each detail through
					// Arith.mul, as decimals. For example, details (2 × 3.5) and (1 × 4) give 11.0.
					orderAmount = Arith.add(orderAmount, Arith.mul(item.getPrdtQuantity(), item.getPrdtAmount()));
					// The order quantity adds up the detail quantities; for example, details with
					// quantities 2 and 1 give 3.
					orderQuantity = orderQuantity + Integer.valueOf(item.getPrdtQuantity());

					products.add(product);
				}

				CpspCgodOrder order = new CpspCgodOrder();

				// 复制基本属性
				ReflectUtil.copyProperties(order, reqOrderDatas.get(i));
				// 设置其他属性
				order.setCpspCgodOrderProducts(products);
				order.setCpspChargeOrder(cpspChargeOrder);
				order.setUserId(reqOrderSubmit.getUserId());
				order.setUserName(reqOrderSubmit.getName());
				order.setTransChannel(businessExtend.getTransChannel());

				// Each child order gets its own serial number from CpspUtil.createSerialNo.
				order.setChargeOrderId(CpspUtil.createSerialNo(CpspCgodOrder.class, "orderNo", 10));
				order.setOrderQuantity(orderQuantity);
				order.setOrderAmount(orderAmount);

				// Every new order starts in ItemStatus.EFFT, ChargeStatus.NCH and
				// RcclStatus.NotRccl.
				order.setOrderStatus(ItemStatus.EFFT.toString());
				order.setOrderChargeStatus(ChargeStatus.NCH.toString());
				order.setOrderRcclStatus(CpspConst.RcclStatus.NotRccl.toString());

				orders.add(order);
				quantity = quantity + orderQuantity;
				amount = Arith.add(amount, orderAmount);
			}

		}

		// The throw comes after the loop, so the message lists every duplicate id at once. For
		// example, it would name "A12|B7" in a single error.
		if (!Judgment.nullOrBlank(sb.toString()))
		{
			CpspAssert.throwCpspException(CpspErrorCode.CPSPED0002, "用户" + reqOrderSubmit.getUserId() + "在渠道" + businessExtend.getTransChannel() + "下订单" + sb.toString() + "重复提交");
		}

		// 基本的复制
		ReflectUtil.copyProperties(cpspChargeOrder, reqOrderSubmit);

		// 设置其余的值
		cpspChargeOrder.setCpspCgodOrders(orders);
		// The parent totals cover only the orders that were built. For example, child orders of
		// 11.0 and 4.0 give an amount of 15.0.
		cpspChargeOrder.setQuantity(quantity);
		cpspChargeOrder.setAmount(amount);
		// The parent's channel type takes the transChannel from the extend, the same value stamped
		// on each child order.
		cpspChargeOrder.setChannelType(businessExtend.getTransChannel());
		return cpspChargeOrder;
	}
}
