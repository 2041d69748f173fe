/*
 * Swing integer-entry field whose document model screens every insertion before it is applied.
 * IntDocument first checks that the inserted fragment parses on its own in the current radix, then
 * builds the text as it would be and rejects it if it exceeds a positive length limit. The result
 * must parse as well, and is kept only if its value lies in [first, last] or if canReachRange
 * shows that typing more digits could still bring it there. Rejected insertions are dropped
 * without any exception.
 */
package com.syrevia.rdp.view.local.components;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field that accepts only text parsing as an int in the current radix, within [first, last]
 * or able to reach it by typing more digits, and within the optional length limit.
 */
public class TextFieldInt extends JTextField {
	int first = Integer.MIN_VALUE;
	int last = Integer.MAX_VALUE;

	/**
	 * Zero or negative means unlimited, because isLimit only reports a limit when the value is
	 * positive.
	 */
	int limit = -1;

	int radix = 10;

	public TextFieldInt() {
		super();
	}

	public TextFieldInt(String text) {
		super(text);
	}

	public TextFieldInt(int columns) {
		super(columns);
	}

	public TextFieldInt(String text, int columns) {
		super(text, columns);
	}

	public TextFieldInt(Document doc, String text, int columns) {
		super(doc, text, columns);
	}

	@Override
	protected Document createDefaultModel() {
		return new IntDocument();
	}

	/**
	 * The bounds are stored in ascending order whichever way they are passed, so setRange(200,
	 * 100) gives first 100 and last 200.
	 */
	public void setRange(int first, int last) {
		if (first < last) {
			setFirst(first);
			setLast(last);
		} else {
			setFirst(last);
			setLast(first);
		}
	}

	public Integer stringToData(String str) {
		Integer val = null;
		try {
			val = Integer.parseInt(str, getRadix());
		} catch (Exception e) {}
		return val;
	}

	public boolean checkData(String str) {
		try {
			Integer.parseInt(str, getRadix());
			return true;
		} catch (Exception e) {}
		return false;
	}

	public boolean isIntoRange(int val) {
		if (getFirst() <= val && getLast() >= val)
			return true;
		return false;
	}

	public int getFirst() {
		return first;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public int getLast() {
		return last;
	}

	public void setLast(int last) {
		this.last = last;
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

	public int getRadix() {
		// setRadix only accepts 2, 8, 10 or 16, so this reset to 10 applies only when the field
		// was assigned directly.
		if (radix != 10 && radix != 16 && radix != 2 && radix != 8) {
			setRadix(10);
			return radix;
		} else
			return radix;
	}

	public void setRadix(int radix) {
		if (radix == 10 || radix == 16 || radix == 2
				|| radix == 8)
			this.radix = radix;
	}

	class IntDocument extends PlainDocument {

		@Override
		public void insertString(int offs, String str, AttributeSet a)
				throws BadLocationException {
			String val = null;
			try {
				// The fragment must parse by itself, so a lone "-" is refused even at offset 0.
				if (!checkData(str))
					return;

				val = super.getText(0, super.getLength());
				val = val.substring(0, offs) + str + val.substring(offs);

				if (isLimit() && val.length() > getLimit())
					return;

				Integer data = stringToData(val);
				if (data != null && (isIntoRange(data) || canReachRange(data))) {
					super.insertString(offs, str, a);
				}

			} catch (BadLocationException e) {
			}
		}

		/**
		 * Each digit appended in radix r maps the set of reachable values [lo, hi] to [lo*r,
		 * hi*r+r-1], mirrored for negatives. It succeeds on the first overlap with [first, last]
		 * and fails once the set has moved past the range. Example: range 100..200, radix 10,
		 * value 1 gives [1,1], then [10,19], then [100,199], which overlaps, so the result is
		 * true. Long arithmetic keeps the growing bounds from wrapping.
		 */
		private boolean canReachRange(int val) {
			long r = getRadix();
			long lo = val, hi = val;
			while (true) {
				if (lo <= getLast() && hi >= getFirst())
					return true;
				if (val >= 0 ? lo > getLast() : hi < getFirst())
					return false;
				if (val >= 0) {
					lo = lo * r;
					hi = hi * r + r - 1;
				} else {
					lo = lo * r - (r - 1);
					hi = hi * r;
				}
			}
		}
	}
}
