/*
 * An unchecked exception that carries only a message, built through the constructor or the static
 * create factory.
 */
package cn.jalrivia.exception;

public class CustomException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CustomException(String iErrMessage) {
		super(iErrMessage);
	}

	public static CustomException create(String iErrMessage) {
		return new CustomException(iErrMessage);
	}

}
