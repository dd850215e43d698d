/*
 * Wraps the execute methods of the CPSP business service and adapter classes, so an exception
 * becomes an error response instead of escaping to the caller. The around advice takes the
 * response object from the second argument before proceeding. On failure it logs, saves a
 * CpspExceptionMsg describing the top stack frame, and fills that same response with a fresh head
 * and a failed ResBusinessExtend. A CpspException keeps its own error code, while any other
 * exception is reported as CPSPES0003.
 */
package zhlh.anbox.cpsp.chargews;

import cn.remex.bs.BsRvo;
import cn.remex.bs.Head;
import cn.remex.db.ContainerFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import zhlh.anbox.cpsp.CpspConst;
import zhlh.anbox.cpsp.CpspErrorCode;
import zhlh.anbox.cpsp.chargews.model.CpspExceptionMsg;
import zhlh.anbox.cpsp.chargews.xmlbeans.businessextend.ResBusinessExtend;
import zhlh.anbox.cpsp.exception.CpspException;

/**
 * 对账平台BS基本切面处理设计，处理目的是统一拦截对Bs报文错误格式处理
 * 避免直接抛出错误
 * @Title: CpspChargeBsAspect.java
 * @Description:  加上Pointcut针对到CPSP的对账中心，其它子系统不必带入处理
 * @category zhlh.anbox.cpsp.chargews
 */
@Aspect
public class CpspChargeBsAspect implements CpspConst{
	/**
	 * 策略切面构造器
	 */
	public CpspChargeBsAspect(){
		logger.debug("★★★★★★Cpsp中的切面类"+CpspChargeBsAspect.class+"初始化完成！");
	}
	
	/** 
	 * 范围定义在所有的Bs实现及Adapter实现的execute方法
	 * 此增强只针对CPSP系统增加异常处理
	 */
	@Pointcut("execution(public * zhlh.anbox.cpsp.chargews.bs.*Bs.execute(..)) "
			+ "||execution(public * zhlh.anbox.cpsp.chargews.adapter..*.*Adapter.execute(..)) ")
	public void allCpspExecute(){
	}
	
	/**
	 * 执行业务方法，捕获异常并转换为错误响应
	 * @param pjp
	 * @return
	 * @throws Throwable
	 */
	@Around("allCpspExecute()")
	public Object sovleException(ProceedingJoinPoint pjp)throws Throwable{
		// 第二个参数为响应对象
		Object[] args = pjp.getArgs();
		// The cast happens before proceed, so every matched execute must take at least two
		// arguments with a BsRvo second; otherwise the index or cast fails before the business
		// method runs.
		BsRvo bsRvo = (BsRvo)args[1];
		try{
			// On success the method's own return value passes through unchanged; Errors and other
			// throwables that are not Exceptions are not caught and propagate.
			Object retVal = pjp.proceed();
			return retVal;
		}catch (CpspException e) {
			logger.error(e.getErrorCode(), e);
			// This overload only builds the record, so the store is done here.
			storeRecord(exceptionRecord(e));
            return createErrorCpspResponse(e, bsRvo);
        }
		catch(Exception e){
			logger.error(e.getMessage(), e);
			// e has static type Exception here, so overload resolution picks the void
			// exceptionRecord, which saves the record itself.
			exceptionRecord(e);
			return createErrorResponse(e, bsRvo);
		}
	}
	/**
	 * 构造Cpspexception 异常消息记录
	 * 
	 * @param exception
	 * @return
	 */
	private CpspExceptionMsg exceptionRecord(CpspException exception){
		CpspExceptionMsg exceptionMsg = new CpspExceptionMsg();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date =sdf.format(new Date());
			// Only the innermost frame of the stored trace is recorded; the code assumes the stack
			// trace is not empty.
			StackTraceElement[] stackTraceElement = exception.getStackTrace();
			exceptionMsg.setExceptionFileName(stackTraceElement[0].getFileName());
			exceptionMsg.setExceptionClassName(stackTraceElement[0].getClassName());
			exceptionMsg.setExcetptionMethodName(stackTraceElement[0].getMethodName());
			exceptionMsg.setExceptionLineNumber(""+stackTraceElement[0].getLineNumber());
			exceptionMsg.setCreateTime(date);
			exceptionMsg.setErrorCode(""+exception.getErrorCode());
			exceptionMsg.setErrorMsg(exception.getMessage());
		return exceptionMsg;
	}
	/**
	 * 构造Exception 异常消息记录并保存
	 * 
	 * @param exception
	 */
	private void exceptionRecord(Exception exception){
		CpspExceptionMsg exceptionMsg = new CpspExceptionMsg();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date =sdf.format(new Date());
			StackTraceElement[] stackTraceElement = exception.getStackTrace();
			// Unlike the CpspException record, each field here carries a Chinese label prefix, and
			// the error code field holds the cause rather than a code.
			exceptionMsg.setExceptionFileName("异常发生的文件名:"+stackTraceElement[0].getFileName());
			exceptionMsg.setExceptionClassName("异常发生的类名:"+stackTraceElement[0].getClassName());
			exceptionMsg.setExcetptionMethodName("异常发生的方法名:"+stackTraceElement[0].getMethodName());
			exceptionMsg.setExceptionLineNumber("异常发生所在行数:"+stackTraceElement[0].getLineNumber());
			exceptionMsg.setCreateTime("异常发生时间:"+date);
			exceptionMsg.setErrorCode("异常原因:"+exception.getCause());
			exceptionMsg.setErrorMsg("异常错误信息:"+exception.getMessage()+"\n"+exception.getLocalizedMessage());
			storeRecord(exceptionMsg);
	}
	/**
	 * 保存异常消息记录；保存失败只记日志，错误响应照常返回
	 * 
	 * @param exceptionMsg
	 */
	private void storeRecord(CpspExceptionMsg exceptionMsg){
		try {
			ContainerFactory.getSession().store(exceptionMsg);
		} catch (Exception storeFailure) {
			logger.error(storeFailure.getMessage(), storeFailure);
		}
	}
	/**
	 * 根据异常和请求报文，构造返回响应体
	 * @param exception
	 * @return response
	 */
	public BsRvo createErrorCpspResponse(final CpspException exception, BsRvo bsRvo){
		// Reuses the caller's response object and replaces any head and extend already set, so the
		// caller gets back the same instance it passed in.
		Head head = new Head();
		bsRvo.setHead(head);
		ResBusinessExtend bsBusinessExtend=new ResBusinessExtend(false, exception.getErrorCode().toString() , exception.getMessage());
		bsRvo.setExtend(bsBusinessExtend);
		return bsRvo;
	}
	/**
	 * 根据异常和请求报文，构造返回响应体 
	 * @param exception
	 * @return
	 */
	public BsRvo createErrorResponse(final Exception exception, BsRvo bsRvo){
		Head head = new Head();
		bsRvo.setHead(head);
		// Every non-CPSP failure shares CPSPES0003, with the exception message as the response
		// text.
		ResBusinessExtend bsBusinessExtend=new ResBusinessExtend(false, CpspErrorCode.CPSPES0003.toString(), exception.getMessage());
		bsRvo.setExtend(bsBusinessExtend);
		return bsRvo;
	}

}
