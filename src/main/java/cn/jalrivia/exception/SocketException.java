/*
 * An unchecked exception that carries a code and a message. With only a message it takes the
 * general ERROR_CODE. It has no no-argument constructor, and the timeout code and message are
 * never applied automatically.
 */
package cn.jalrivia.exception;

public class SocketException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	
	public static final String ERROR_CODE = "9999";
	public static final String ERROR_MSG = "系统异常";
	public static final String ERROR_CODE_SOCKET_TIMEOUT = "2222";
	public static final String ERROR_MSG_SOCKET_TIMEOUT = "超时";

	/**
	 * As in HttpException, the setters leave getMessage unchanged; these fields are only read
	 * through the getters.
	 */
	private String iErrCode="";
	private String iErrMessage="";

	public SocketException(String iErrCode, String iErrMessage) {
		super(iErrMessage);
		this.iErrCode = iErrCode;
		this.iErrMessage = iErrMessage;
	}

	public SocketException(String iErrMessage) {
		super(iErrMessage);
		this.iErrCode = ERROR_CODE;
		this.iErrMessage = iErrMessage;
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
