package zhlh.anbox.cpsp.commn;

import cn.remex.util.Judgment;

import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.CpspErrorCode;
import zhlh.anbox.cpsp.exception.CpspException;

public class CpspAssert {

	/**
	 * 断言对象不为空
	 * @param o			输入待检查的对象
	 * @param errorCode	对应的错误提示
	 * @param msg		对应的错误信息
	 */
	public static void notNull(Object o, CpspErrorCode errorCode, String msg){
		if(null==o) throwCpspException(errorCode,msg);
	}
	
	
	/**
	 * 断言表达式为真    
	 * @param b			待检查的表达式
	 * @param errorCode 	对应的错误提示
	 * @param msg     	对应的错误信息
	 */
	public static void isTrue(boolean b, CpspErrorCode errorCode, String msg){
		if(!b) throwCpspException(errorCode,msg);
	}
	
	
	/** 抛出CpspException异常，跟踪错误栈
	 * @param errorCode	支付业务错误提示
	 * @param msg		错误信息提示
	 */
	public static void throwCpspException(CpspErrorCode errorCode, String msg){
		CpspException ae = new CpspException(errorCode, msg);
		CpspConst.logger.error(errorCode +"|"+ msg ,ae);
		throw ae;
	}
	
	/** 抛出重新包装的CpspException异常，跟踪错误栈
	 * @param errorCode		支付业务错误提示
	 * @param e			原始的异常值
	 * @param msg		错误信息提示
	 */
	public static void throwCpspException(CpspErrorCode errorCode,Exception e,String msg ){
		CpspException ae;
		if(e instanceof CpspException){
			ae = (CpspException)e;
		}else
			ae = new CpspException(errorCode, Judgment.nullOrBlank(msg)?e.getMessage():msg, e);
		CpspConst.logger.error(errorCode +"|"+ e.getMessage() ,ae);
		throw ae;
	}
	
}
