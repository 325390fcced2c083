/*
 * Parentless layout node, so it starts with fresh default layout settings.
 */
package syvobex.common.layout;

public final class RootNode extends syvobex.common.layout.LayoutNode {
	/*
	 * コンストラクタ
	 */
	protected RootNode() {
		super(null);
	}
}
