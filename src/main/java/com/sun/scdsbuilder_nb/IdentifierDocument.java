/*
 * Filters identifier-field input by the first character of each insert only: if that character
 * cannot appear in a Java identifier, or is '$' or '_', the whole insert is dropped with a beep.
 */
package com.sun.scdsbuilder_nb;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class IdentifierDocument extends PlainDocument {

    public void insertString(int offset, String str, AttributeSet attr)
	throws BadLocationException {

	if (str == null || str.length() <= 0) {
	    return;
	}
	if (!Character.isJavaIdentifierPart(str.charAt(0))) {
	    Toolkit.getDefaultToolkit().beep();
	} 
	else if (str.charAt(0) == '$'  
		|| str.charAt(0) == '_'
	) {
	    Toolkit.getDefaultToolkit().beep();
	} else {
	    super.insertString(offset, str, attr);
	}
    }
}
