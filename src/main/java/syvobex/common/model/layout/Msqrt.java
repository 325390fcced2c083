package syvobex.common.model.layout;

/**
 * The msqrt node as the Word converter dispatch names it.
 */
public interface Msqrt {
}
