/*
 * Swing text field whose document rejects any insertion that would make the text longer than a
 * positive length limit. Each accepted insertion is applied first. Every registered
 * EditTextListener is then told the complete new text through editTextAction, followed by the
 * offset, fragment and attributes through insertTextAction. The listener list is created lazily on
 * first access.
 */
package com.syrevia.rdp.view.local.components;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class TextFieldLimit extends JTextField {
	int limit = -1;

	/**
	 * The copy-on-write list lets listeners add or remove themselves while a notification loop is
	 * iterating, because the loop walks a snapshot.
	 */
	CopyOnWriteArrayList<EditTextListener> editTextListeners = null;

	public TextFieldLimit() {
		super();
	}

	public TextFieldLimit(String text) {
		super(text);
	}

	public TextFieldLimit(int columns) {
		super(columns);
	}

	public TextFieldLimit(String text, int columns) {
		super(text, columns);
	}

	public TextFieldLimit(Document doc, String text, int columns) {
		super(doc, text, columns);
	}

	@Override
	protected Document createDefaultModel() {
		return new LimitDocument();
	}

	public boolean isLimit() {
		if (getLimit() > 0)
			return true;
		return false;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}
	
	public void addEditTextListener(EditTextListener listener){
		// A listener that is already registered is not added again, so it is never notified twice.
		getEditTextListeners().addIfAbsent(listener);
	}
	
	public void removeEditTextListener(EditTextListener listener){
		getEditTextListeners().remove(listener);
	}
	
	public CopyOnWriteArrayList<EditTextListener> getEditTextListeners(){
		if (editTextListeners == null)
			editTextListeners = new CopyOnWriteArrayList<EditTextListener>();
		return editTextListeners;
	}

	class LimitDocument extends PlainDocument {

		@Override
		public void insertString(int offs, String str, AttributeSet a)
				throws BadLocationException {
			String val = null;
			try {
				val = super.getText(0, super.getLength());
				val = val.substring(0, offs) + str + val.substring(offs);

				// The limit is checked against the combined text, so a paste that would overflow
				// is refused whole rather than truncated.
				if (isLimit() && val.length() > getLimit())
					return;

				// Listeners are called only after the document holds the new text, so they can
				// read it back from the field.
				super.insertString(offs, str, a);
				for (EditTextListener editTextListener : getEditTextListeners()){
					editTextListener.editTextAction(TextFieldLimit.this, val);
					editTextListener.insertTextAction(TextFieldLimit.this, offs, str, a);	
				}
				

			} catch (BadLocationException e) {
			}
		}
	}
}
