/*
 * Caches payment company and payment method configuration rows loaded through the remex container,
 * so callers can look them up by code without querying each time. The two obtain methods return a
 * cached row, or on a miss query for exactly one row, cache it and return it. refresh first
 * reloads the reconciliation task config, then clears and rebuilds both caches from full table
 * queries. Lookups and the rebuild all hold the CpspConfig class lock, so a lookup never sees a
 * half-rebuilt map.
 */
package zhlh.anbox.cpsp;

import cn.remex.core.RemexRefreshable;
import cn.remex.db.Container;
import cn.remex.db.ContainerFactory;
import cn.remex.db.DbCvo;
import cn.remex.db.DbRvo;
import cn.remex.db.rsql.RsqlConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zhlh.anbox.cpsp.chargews.model.chargetype.CpspChargeCompany;
import zhlh.anbox.cpsp.chargews.model.chargetype.CpspChargeType;
import zhlh.anbox.cpsp.chargews.rccl.RcclTaskConfig;
import zhlh.anbox.cpsp.commn.CpspAssert;

/**
 * 
 * @Title: CpspConfig.java
 * @Description:  负责配置中心对账任务配置保存和更新
 * @category zhlh.anbox.cpsp
 */
public class CpspConfig implements RemexRefreshable,CpspConst{
	
	/**
	 * Cache of payment company configs keyed by chargeComCode, filled in bulk by refresh() and one
	 * entry at a time by queryChargeCompany. Both caches are read and written only under the class
	 * lock.
	 */
	private static Map<String,CpspChargeCompany> chargeCompany=new HashMap<String,CpspChargeCompany>();
	/**
	 * Cache of payment method configs keyed by transChannel, chargeComCode and tradeType joined
	 * with STR_CONNECTOR; for example channel PCWX, company WX and trade type T give the key
	 * PCWX_WX_T.
	 */
	private static Map<String,CpspChargeType> chargeType=new HashMap<String,CpspChargeType>();
	
	/**
	 * 获取支付商配置
	 * @param chargeComCode
	 * @return
	 */
	public static synchronized CpspChargeCompany obtainChargeCompany(final String chargeComCode){
		// A miss falls through to a database query that also fills the cache, so the first lookup
		// for a code costs one query and later lookups are served from the map.
		if(chargeCompany.get(chargeComCode)==null){
			return queryChargeCompany(chargeComCode);
		}else{
			return chargeCompany.get(chargeComCode);
		}
	}
	/**
	 * 获取支付方式配置
	 * @param transChannel
	 * @param chargeComCode
	 * @param tradeType
	 * @return
	 */
	public static synchronized CpspChargeType obtainChargeType(final String transChannel,final String chargeComCode,final String tradeType){
		// The key is built the same way here, in refresh and in queryChargeType; a format change
		// must be made in each of these places, or lookups stop hitting rows cached by the others.
		if(chargeType.get(transChannel+STR_CONNECTOR+chargeComCode+STR_CONNECTOR+tradeType)==null){
			return queryChargeType(transChannel, chargeComCode, tradeType);
		}else{
			return chargeType.get(transChannel+STR_CONNECTOR+chargeComCode+STR_CONNECTOR+tradeType);
		}
	}
	/**
	 * 刷新定时对账任务、支付商及支付方式配置信息
	 */
	public void refresh() {
		// The task config is reloaded before the class lock is taken, so lookups are blocked only
		// while the two caches are rebuilt.
		RcclTaskConfig.refresh();
		logger.info("★★★★★★加载定 时对账任务信息完成");
		synchronized (CpspConfig.class) {
			// One session serves both full-table queries below.
			Container container=ContainerFactory.getSession();
			// Lookups wait until the maps are cleared and reloaded.
			chargeCompany.clear();
			chargeType.clear();
			final DbCvo<CpspChargeCompany> companyCvo = new DbCvo<CpspChargeCompany>(CpspChargeCompany.class);
			DbRvo companyRvo = container.query(companyCvo);
			List<CpspChargeCompany> chargeCompanies = companyRvo.obtainBeans();
			for (CpspChargeCompany ccc : chargeCompanies) {
				// Rejects a second row with the same chargeComCode; without this check a later row
				// would silently replace an earlier one in the map.
				CpspAssert.isTrue(chargeCompany.get(ccc.getChargeComCode())==null, CpspErrorCode.CPSPES0001, "支付商配置异常,未查到"+ccc.getChargeComCode()+"支付商配置信息");
				chargeCompany.put(ccc.getChargeComCode(), ccc);
			}
			logger.info("★★★★★★加载信息支付商配置信息完成");
		
			final DbCvo<CpspChargeType> typeCvo = new DbCvo<CpspChargeType>(CpspChargeType.class);
			DbRvo typeRvo = container.query(typeCvo);
			List<CpspChargeType> chargeTypes = typeRvo.obtainBeans();
			for (CpspChargeType cct : chargeTypes) {
				// Same duplicate check for the composite channel, company and trade type key.
				CpspAssert.isTrue(chargeType.get(cct.getTransChannel()+STR_CONNECTOR+cct.getChargeComCode()+STR_CONNECTOR+cct.getTradeType())==null, CpspErrorCode.CPSPES0001, "支付方式配置异常,支付商配置异常，渠道:"+cct.getTransChannel()+"未查到"+cct.getChargeComCode()+"支付商配置信息");
				chargeType.put(cct.getTransChannel()+STR_CONNECTOR+cct.getChargeComCode()+STR_CONNECTOR+cct.getTradeType(), cct);
			}
			logger.info("★★★★★★加载信息支付方式配置信息完成");
		}
	}
	/**
	 * 查询支付商配置
	 * @param chargeComCode
	 * @return
	 */
	private static CpspChargeCompany queryChargeCompany(final String chargeComCode) {
		// Anonymous DbCvo subclass whose initRules adds an equality filter on chargeComCode, so
		// the query returns only rows for the requested code.
		DbCvo<CpspChargeCompany> cvo =new DbCvo<CpspChargeCompany>(CpspChargeCompany.class) {
			private static final long serialVersionUID = 695687702197329984L;
			@Override
			public void initRules(CpspChargeCompany t) {
				addRule(t.getChargeComCode(), RsqlConstants.WhereRuleOper.eq, chargeComCode);
			}
		};
		DbRvo res = ContainerFactory.getSession().query(cvo);
		List<CpspChargeCompany> chargeCompanies = res.obtainObjects(CpspChargeCompany.class);
		// Zero rows fails with CPSPES0001 and more than one fails with CPSPES0002, so only a
		// unique row gets cached and returned.
		CpspAssert.isTrue(chargeCompanies.size()>=1, CpspErrorCode.CPSPES0001, "支付商配置异常,没有查询到"+chargeComCode+"支付商配置");
		CpspAssert.isTrue(chargeCompanies.size()==1, CpspErrorCode.CPSPES0002, "支付商配置异常,查询到"+chargeComCode+"支付商有多条配置");
		// Cached under the code read from the returned row; this method is reached only through
		// obtainChargeCompany, which already holds the class lock.
		chargeCompany.put(chargeCompanies.get(0).getChargeComCode(), chargeCompanies.get(0));
		return chargeCompanies.get(0);
	}
	/**
	 * 查询支付方式配置
	 * @param transChannel
	 * @param chargeComCode
	 * @param tradeType
	 * @return
	 */
	private static CpspChargeType queryChargeType( final String transChannel,final String chargeComCode,final String tradeType) {
		DbCvo<CpspChargeType> cvo =new DbCvo<CpspChargeType>(CpspChargeType.class) {
			private static final long serialVersionUID = 695687702197329984L;
			@Override
			public void initRules(CpspChargeType t) {
				// All three filters are equality rules, so a row matches only when channel,
				// company and trade type all agree with the arguments.
				addRule(t.getChargeComCode(), RsqlConstants.WhereRuleOper.eq, chargeComCode);
				addRule(t.getTransChannel(), RsqlConstants.WhereRuleOper.eq, transChannel);
				addRule(t.getTradeType(), RsqlConstants.WhereRuleOper.eq, tradeType);
			}
		};
		DbRvo res = ContainerFactory.getSession().query(cvo);
		List<CpspChargeType> chargeTypes = res.obtainObjects(CpspChargeType.class);
		CpspAssert.isTrue(chargeTypes.size()>=1, CpspErrorCode.CPSPES0001, "支付方式配置异常,渠道:"+transChannel+"没有支付商"+chargeComCode+"配置信息");
		CpspAssert.isTrue(chargeTypes.size()==1, CpspErrorCode.CPSPES0002, "支付方式配置异常,渠道:"+transChannel+"查询到"+chargeComCode+"多条支付商配置信息");
		CpspChargeType cct =chargeTypes.get(0);
		chargeType.put(cct.getTransChannel()+STR_CONNECTOR+cct.getChargeComCode()+STR_CONNECTOR+cct.getTradeType(), cct);
		return cct;
	}
}
