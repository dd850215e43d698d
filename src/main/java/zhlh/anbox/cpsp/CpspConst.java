package zhlh.anbox.cpsp;

import cn.remex.core.RemexApplication;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * @Title: CpspConst.java
 * @Description:  对账系统常量信息
 * @category zhlh.anbox.cpsp
 */
public interface CpspConst {
	/**
	 * Interface fields are implicitly static final. Every implementing class logs through this one
	 * logger under the CpspConst category.
	 */
	public static final Logger logger = Logger.getLogger(CpspConst.class);
	/** 配置SCHEMA名 */
	public String STR_ConfClass_Aitp="cpsp";
	/** 请求报文类型 */
	public String STR_Request="request";
	/** 响应报文类型 */
	public String STR_Response="response";
	/** 处理分隔符 */
	public String STR_SEPARATOR = "\\|";
	/** 处理连接符 */
	public String STR_CONNECTOR = "_";
	/** CPSP对账信息XML文件存储WINDOWS根路径 */
	public String STR_XmlFilePath_Win=null!=RemexApplication.getBean("CONFIG")&&null!=((Map<String,String>)RemexApplication.getBean("CONFIG")).get("Cpsp_XmlFilePath_Win")?((Map<String,String>)RemexApplication.getBean("CONFIG")).get("Cpsp_XmlFilePath_Win"):"D:\\AppRoot\\cpsp";
	/** CPSP对账信息XML文件存储linux根路径 */
	public String STR_XmlFilePath_Linux=null!=RemexApplication.getBean("CONFIG")&&null!=((Map<String,String>)RemexApplication.getBean("CONFIG")).get("Cpsp_XmlFilePath_Linux")?((Map<String,String>)RemexApplication.getBean("CONFIG")).get("Cpsp_XmlFilePath_Linux"):"/data/cpsp/";
	/** 手动发起对账任务 */
	public String RcclType_M="manual";
	/** 定时发起对账任务 */
	public String RcclType_T="timed";

	/**
	 * 对账周期类型
	 *
	 */
	public enum RcclTaskCycle{
		day, week, month;
	}
	/**
	 * 本地对账平台对账状态，暂定成功和失败，失败再确定更多分类
	 * 成功:勾兑平，并信息更新
	 * 失败：有错单或者平台无侧有渠道单及对账异常等
	 * 该状态可以界定对账日期类型（成功或失败类型）,以防重对
	 *
	 */
	public enum RcclStatus{
		NotRccl,
		Success,
		Fail
	}
	/***
	 * 对账结果状态：包括成功与失败
	 */
	public enum RcclLogStatus{
		/** 成功 */
		Success,
		/** 失败 */
		Fail,
		/** 部分成功 */
		PartSuccess
	}
	/**
	 *任务状态
	 *
	 */
	public enum TaskStatus{
		/**
		 * TaskStatus and TaskCmd share Stop and Start, but the running state is Executing and the
		 * command is Execute. They are separate types and cannot be compared with ==.
		 */
		Stop, Start, Executing;
	}
	/**
	 * 任务操作
	 *
	 */
	public enum TaskCmd{
		Stop,Start,Execute;
	}
	/**
	 * 支持交易渠道
	 */
	public enum TransChannel{
		PCWX,MBWX,MSDX,WXAT,MSWX,WXPA;
	}
	/**
	 * 密钥加密算法类型
	 */
	public enum EncryptType{
		HASH,
		MD5,
		RSA,
		DES;
	}
	/**
	 * 险种代码
	 * AL 保险
	 * CI 车险
	 * LI 寿险
	 */
	public enum PrdtType{
		AL,CI,LI
	}
	/**
	 * 支付方式
	 * OBK 网银
	 * TPP 第三方
	 * PG   支付通道
	 */
	public enum ChargeType{
		OBK,TPP,PG;
	}
	/**
	 * 支付商代码
	 * WX 微信
	 * ZFB 支付宝
	 * UnionPay 银联
	 * CMBC 民生银行
	 */
	public enum ChargeComCode{
		WX,ZFB,UnionPay,CMBC;
	}
	/**
	 * 交易币种
	 */
	public enum Currency {
		RMB,DLR;
		
	}
	/**
	 * 支付系统代码
	 */
	public enum PayComCode {
		/**
		 * This is a separate type from ChargeComCode.UnionPay, even though the constant has the
		 * same name.
		 */
		UnionPay;
	}
	/**
	 * 渠道微信支付是否生成customId 标致
	 * YES：生成
	 * NO：不生成
	 */
	public enum PayStatus{
		YES,NO
	}
	/**
	 * 渠道支付查询标志
	 */
	public enum QueryStatus{
		InQuery,WaitQuery
	}
	/**
	 * 支付或查询或退款回调标志
	 */
	public enum BackStatus{
		YES,NO
	}
}
