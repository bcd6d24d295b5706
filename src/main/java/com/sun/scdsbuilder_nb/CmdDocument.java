/*
 * Filters command-field input: an insert at offset 0 must start with '/', and an insert that is
 * exactly a double quote or a semicolon is refused with a beep.
 */
package com.sun.scdsbuilder_nb;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class CmdDocument extends PlainDocument {

    public void insertString(int offset, String str, AttributeSet attr)
	throws BadLocationException {

	if (str == null || str.length() <= 0) {
	    return;
	}
	if ((offset == 0 && str.charAt(0) != '/') || str.equals("\"") 
		|| str.equals(";")) {
	    Toolkit.getDefaultToolkit().beep();
	} else {
	    super.insertString(offset, str, attr);
	}
    }
}
