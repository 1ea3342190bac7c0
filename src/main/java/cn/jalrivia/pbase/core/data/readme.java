package cn.jalrivia.pbase.core.data;

/**
 * Declares no members; only the implicit no-argument constructor exists.
 */
public class readme {

}
