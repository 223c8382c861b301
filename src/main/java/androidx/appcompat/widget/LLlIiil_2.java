/*
 * Empty abstract class with no members or behaviour of its own.
 */
package androidx.appcompat.widget;

public abstract class LLlIiil_2 {

}
