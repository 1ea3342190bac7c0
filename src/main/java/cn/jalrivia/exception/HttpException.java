/*
 * An unchecked exception that carries a code and a message. Without a code it falls back to
 * ERROR_CODE, and without arguments it also falls back to ERROR_MSG; the message also goes to the
 * RuntimeException message.
 */
package cn.jalrivia.exception;

public class HttpException extends RuntimeException {

	private static final long serialVersionUID = -5749120854522685626L;
	public static final String ERROR_CODE = "200001";
	public static final String ERROR_MSG = "目标方超时";
	
	/**
	 * The setters change only these fields; getMessage keeps the text given at construction.
	 */
	private String iErrCode = "";
	private String iErrMessage = "";

	public HttpException(String iErrCode, String iErrMessage) {
		super(iErrMessage);
		this.iErrCode = iErrCode;
		this.iErrMessage = iErrMessage;
	}

	public HttpException(String iErrMessage) {
		super(iErrMessage);
		this.iErrCode = ERROR_CODE;
		this.iErrMessage = iErrMessage;
	}
	
	public HttpException() {
		super(ERROR_MSG);
		this.iErrCode = ERROR_CODE;
		this.iErrMessage = ERROR_MSG;
	}

	public java.lang.String getiErrCode() {
		return this.iErrCode;
	}

	public void setiErrCode(java.lang.String iErrCode) {
		this.iErrCode = iErrCode;
	}

	public java.lang.String getiErrMessage() {
		return this.iErrMessage;
	}

	public void setiErrMessage(java.lang.String iErrMessage) {
		this.iErrMessage = iErrMessage;
	}

}
