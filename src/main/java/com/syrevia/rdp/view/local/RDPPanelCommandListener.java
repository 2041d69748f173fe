/*
 * Callbacks a panel uses to ask its host to show or close the window.
 */
package com.syrevia.rdp.view.local;

public interface RDPPanelCommandListener
{
	public void showRDPPanel();

	public void closeRDPPanel();
}
