package syvobex.common.mathml.layout;

/**
 * Any layout node that may stand as a script or limit.
 */
public interface ScriptNode {
}
