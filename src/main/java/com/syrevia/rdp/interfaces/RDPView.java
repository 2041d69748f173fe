/*
 * Screen callbacks: set a clip rectangle, repaint a region, set a cursor from an int pixel array
 * and hot spot, or restore the default cursor.
 */
package com.syrevia.rdp.interfaces;

public interface RDPView {

	void setClipRDPView(int x, final int y, final int width, final int height);

	void repaintRDPView(final int x, final int y, final int width, final int height);

	void setCursorRDPView(final int xHot, final int yHot, final int width, final int height, final int[] imagePixels);

	void setDefaultCursorRDPView();

}
