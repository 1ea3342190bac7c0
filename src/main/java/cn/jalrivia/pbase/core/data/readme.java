/*
 * Declares an empty class with no members.
 */
package cn.jalrivia.pbase.core.data;

public class readme {

}
