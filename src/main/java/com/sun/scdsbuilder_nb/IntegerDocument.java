/*
 * Document for timeout fields that accepts an insert only if every character is a digit as
 * Character.isDigit defines it. Any other insert is dropped whole, with a beep.
 */
package com.sun.scdsbuilder_nb;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class IntegerDocument extends PlainDocument {

    public void insertString(int offset, String str, AttributeSet attr)
	throws BadLocationException {

	if (str == null || str.length() <= 0) {
	    return;
	}
	// An insert such as "1.5" is refused entirely rather than trimmed to "15".
	for (int i = 0; i < str.length(); i++) {
	    if (!Character.isDigit(str.charAt(i))) {
		Toolkit.getDefaultToolkit().beep();
		return;
	    }
	}
	super.insertString(offset, str, attr);
    }
}
