/*
 * Holds one recorded exception as a persistable record extending ModelableImpl: the source file,
 * class, method and line where it arose, when it happened, an error code and the detailed message.
 * Each of these is kept as a String, with a declared length in its SqlTypeAnnotation. Callers fill
 * the record through the setters and read it back through the getters, and nothing here validates
 * or converts a value.
 */
package zhlh.anbox.cpsp.chargews.model;

import cn.remex.db.rsql.model.ModelableImpl;
import cn.remex.db.sql.SqlTypeAnnotation;

public class CpspExceptionMsg extends ModelableImpl {
	private static final long serialVersionUID = 9007429090472087566L;
	
	@SqlTypeAnnotation(type=1,length=150,sqlType=" ")
	private String exceptionFileName;   		// 文件
	
	@SqlTypeAnnotation(type=1,length=150,sqlType=" ")
	private String exceptionClassName;			// 异常类名称
	
	@SqlTypeAnnotation(type=1,length=50,sqlType=" ")
	private String excetptionMethodName;		// 异常方法名称
	
	/**
	 * The line number is stored as text rather than an int, so callers convert it to a String
	 * before setting it, within the declared length of 30.
	 */
	@SqlTypeAnnotation(type=1,length=30,sqlType=" ")
	private String exceptionLineNumber;			// 异常出现的行数
	
	@SqlTypeAnnotation(type=1,length=20,sqlType=" ")
	private String exceptionTime;				//异常时间
	
	@SqlTypeAnnotation(type=1,length=400,sqlType=" ")
	private String errorCode;               //异常代码
	
	/**
	 * The detailed message has the widest declared length in this class, 4000, against 400 for the
	 * error code.
	 */
	@SqlTypeAnnotation(type=1,length=4000,sqlType=" ")
	private String errorMsg;                //异常详细内容

	public String getExceptionFileName() {
		return exceptionFileName;
	}

	public void setExceptionFileName(String exceptionFileName) {
		this.exceptionFileName = exceptionFileName;
	}

	public String getExceptionClassName() {
		return exceptionClassName;
	}

	public void setExceptionClassName(String exceptionClassName) {
		this.exceptionClassName = exceptionClassName;
	}

	public String getExcetptionMethodName() {
		return excetptionMethodName;
	}

	public void setExcetptionMethodName(String excetptionMethodName) {
		this.excetptionMethodName = excetptionMethodName;
	}

	public String getExceptionLineNumber() {
		return exceptionLineNumber;
	}

	public void setExceptionLineNumber(String exceptionLineNumber) {
		this.exceptionLineNumber = exceptionLineNumber;
	}

	public String getExceptionTime() {
		return exceptionTime;
	}

	public void setExceptionTime(String exceptionTime) {
		this.exceptionTime = exceptionTime;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
}
