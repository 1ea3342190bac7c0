/*
 * Adds no members of its own and inherits only the no-argument constructor's default code and
 * message.
 */
package cn.jalrivia.exception;

public class HttpPostException extends HttpException {

	private static final long serialVersionUID = -938834492921185844L;


}
