/*
 * Unchecked error whose code is the CpspErrorCode's string form, carrying an optional message and
 * cause, all passed to NestedException.
 */
package zhlh.anbox.cpsp.exception;

import cn.remex.exception.NestedException;

import zhlh.anbox.cpsp.CpspErrorCode;

public class CpspException extends NestedException {

	private static final long serialVersionUID = -7401504544968157717L;

	public CpspException(CpspErrorCode errorCode){
		super(errorCode.toString(), "");
	}
	
	public CpspException(CpspErrorCode errorCode,String msg){
		super(errorCode.toString(), msg);
	}
	
	public CpspException(CpspErrorCode errorCode,String msg,Exception e){
		super(errorCode.toString(), msg, e);
	}

}
