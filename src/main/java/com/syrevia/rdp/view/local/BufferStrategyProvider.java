/*
 * Lets a renderer create and fetch a window's buffer strategy and ask about its buffer
 * capabilities.
 */
package com.syrevia.rdp.view.local;

import java.awt.image.BufferStrategy;

public interface BufferStrategyProvider {

	public void createBufferStrategy(int numBuffers);

	public BufferStrategy getBufferStrategy();

	public boolean isPageFlippingBufferStrategy();
	
	public boolean isFullScreenRequiredBufferStrategy();
}
