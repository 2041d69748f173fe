/*
 * Callback interface for edits on a text field: it receives either the offset, fragment and
 * attributes of an insertion, or the field's full resulting text.
 */
package com.syrevia.rdp.view.local.components;

import javax.swing.JComponent;
import javax.swing.text.AttributeSet;

public interface EditTextListener {
	public void insertTextAction(JComponent textField,int offset, String str, AttributeSet attributes);
	public void editTextAction(JComponent textField, String val);
}
