package syvobex.common.model.layout;

/**
 * The mlabeledtr node as the box dispatch names it.
 */
public interface ScriptedElement {
}
