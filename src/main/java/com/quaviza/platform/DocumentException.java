/*
 * Carries an ErrorCode through an unchecked exception and flattens a throwable into one string:
 * its message, then each frame as [index]class.method(file:line) with no separator, for example
 * "boom[0]a.B.run(B.java:7)".
 */
package com.quaviza.platform;

import java.util.Formatter;

public class DocumentException extends RuntimeException{
	
	public ErrorCode errorCode;
	public DocumentException(ErrorCode errorCode){
		super();
		this.errorCode = errorCode;
	}
	
	public static String formatStackTrace(Throwable th){
		StackTraceElement[] stackTrace = th.getStackTrace();	
		Formatter fmt = new Formatter();		
		fmt.format("%s", th.getMessage());
		int length = stackTrace.length;
		if(stackTrace!=null){
			for(int i=0; i<length ; i++){
				fmt.format("[%d]%s.%s(%s:%d)", i, stackTrace[i].getClassName(),stackTrace[i].getMethodName(),stackTrace[i].getFileName(),stackTrace[i].getLineNumber());
			}
		}
		String trace = fmt.toString();
		fmt.close();
		return trace;
	}
}
