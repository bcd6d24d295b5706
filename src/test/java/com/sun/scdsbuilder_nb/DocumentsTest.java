/*
 * Checks each filtering document by inserting strings one at a time at the end, as typing or
 * pasting would, and comparing the final text. An insert either lands whole or is dropped, so the
 * integer document keeps "30" and "60" but drops "x", "-1" and "1.5", giving "3060".
 */
package com.sun.scdsbuilder_nb;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.Test;

import static org.junit.Assert.*;

public class DocumentsTest {

    private static String type(Document doc, String[] inserts)
	throws BadLocationException {
	for (int i = 0; i < inserts.length; i++) {
	    doc.insertString(doc.getLength(), inserts[i], null);
	}
	return doc.getText(0, doc.getLength());
    }

    @Test
    public void commandStartsWithSlashAndHasNoQuoteOrSemicolon()
	throws BadLocationException {
	// The test expects "b" to be refused while the text is empty because a command must begin with
	// a slash, and expects the quote and the semicolon to be dropped.
	assertEquals("/bin/x -a", type(new CmdDocument(),
	    new String[] { "b", "/bin/x", "\"", ";", " -a" }));
    }

    @Test
    public void timeoutTakesDigitsOnly() throws BadLocationException {
	assertEquals("3060", type(new IntegerDocument(),
	    new String[] { "30", "x", "-1", "1.5", "60" }));
    }

    @Test
    public void identifierRefusesDollarUnderscoreAndPunctuation()
	throws BadLocationException {
	assertEquals("acme2", type(new IdentifierDocument(),
	    new String[] { "$", "_", "-", " ", "acme", "2" }));
    }
}
