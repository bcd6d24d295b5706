/*
 * Builds a form for start, stop and probe commands and their timeouts, and reports edits to its
 * ConfigPanelDescriptor. Command fields are filtered by CmdDocument and timeout fields by
 * IntegerDocument. Only the three command fields are listened to, and each edit makes the
 * descriptor fire a change event, so the wizard asks isValid again, which calls fieldsFilled. The
 * three Browse buttons share one listener and one file chooser, and the descriptor moves values in
 * and out through the getters and setters.
 */
package com.sun.scdsbuilder_nb;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.accessibility.AccessibleRelation;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.util.NbBundle;

/**
 * The panel is its own document and action listener, so one set of callbacks serves all command
 * fields and all Browse buttons.
 */
public class ConfigPanel extends JPanel 
    implements DocumentListener, ActionListener {

    /**
     * The owner that is told of every command-field edit. It is set once in the constructor.
     */
    private final  ConfigPanelDescriptor panel;
    private JTextField tfStartCmd;
    private JButton btnSelectStartCmd;
    private JTextField tfStartTO;
    private JTextField tfStopCmd;
    private JButton btnSelectStopCmd;
    private JTextField tfStopTO;
    private JTextField tfProbeCmd;
    private JButton btnSelectProbeCmd;
    private JTextField tfProbeTO;
    /**
     * One chooser serves all three Browse buttons. It first opens in the JVM's working directory
     * and then keeps the last directory visited, because the same instance is reused.
     */
    private JFileChooser fileChooser = 
			new JFileChooser(System.getProperty("user.dir"));

    /**
     * Holds the last value passed to setProbeEnabled; only that method reads it.
     */
    private boolean probeEnabled;

    /**
     * The grid has three columns: commands in column 0, Browse buttons in 1 and timeouts in 2.
     * Labels sit on rows 0, 2 and 4 and their fields on rows 1, 3 and 5, so the probe row pair is
     * 4 and 5. One GridBagConstraints object is reused, so fill and anchor are reset before each
     * add.
     */
    public ConfigPanel(ConfigPanelDescriptor desc) {
	panel = desc;

	this.setLayout(new GridBagLayout());
	GridBagConstraints gbc = new GridBagConstraints();

        JLabel lStartCmd = new JLabel(i18msg("startcommand"));
	// The first character of the localized mnemonic string becomes the key letter, and setLabelFor
	// below makes that key move focus to the field.
	lStartCmd.setDisplayedMnemonic(
	    i18msg("startcommandmnemonic").charAt(0));
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.SOUTHWEST;
        // These insets are set only here but apply to every later add, because the same
        // constraints object is reused.
        gbc.insets = new Insets(2,10,2,10);
	addgb(lStartCmd, gbc, this, 0, 0, 1, 1);

        tfStartCmd = new JTextField("", 30);
	// The filtering document must be installed before the listener is attached further down.
	// setDocument replaces the document, so a listener added to the old one would never fire.
	tfStartCmd.setDocument(new CmdDocument());
	tfStartCmd.setToolTipText(i18msg("startcommandtip"));
	tfStartCmd.getAccessibleContext().setAccessibleName(
	    i18msg("startcommand"));
	gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        addgb(tfStartCmd, gbc, this, 0, 1, 1, 1);
	// Both the LABELED_BY relation and setLabelFor tie the label to the field: the first for
	// assistive tools, the second for the mnemonic.
	tfStartCmd.getAccessibleContext().getAccessibleRelationSet().add(
	    new AccessibleRelation(
	        AccessibleRelation.LABELED_BY, lStartCmd));
	lStartCmd.setLabelFor(tfStartCmd);
	tfStartCmd.getDocument().addDocumentListener(this);

	// All three Browse buttons send to this panel, and actionPerformed tells them apart by source.
	btnSelectStartCmd = new JButton(i18msg("browse"));
	btnSelectStartCmd.addActionListener(this);
	btnSelectStartCmd.setMnemonic(i18msg("browsemnemonic").charAt(0));
	btnSelectStartCmd.getAccessibleContext().
	    setAccessibleDescription(i18msg("browse"));
	gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
	addgb(btnSelectStartCmd, gbc, this, 1, 1, 1, 1);

        JLabel lStartTO = new JLabel(i18msg("timeout"));
	lStartTO.setDisplayedMnemonic(i18msg("starttimemnemonic").charAt(0));
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.SOUTHWEST;
	addgb(lStartTO, gbc, this, 2, 0, 1, 1);

        tfStartTO = new JTextField("", 10);
	// Timeout fields get IntegerDocument and no document listener, so editing a timeout never
	// fires a change event or changes validity.
	tfStartTO.setDocument(new IntegerDocument());
	tfStartTO.setToolTipText(i18msg("starttimetip"));
	tfStartTO.getAccessibleContext().setAccessibleName(i18msg("timeout"));
	gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        addgb(tfStartTO, gbc, this, 2, 1, 1, 1);
	tfStartTO.getAccessibleContext().getAccessibleRelationSet().add(
	    new AccessibleRelation(AccessibleRelation.LABELED_BY, lStartTO));
	lStartTO.setLabelFor(tfStartTO);

        JLabel lStopCmd = new JLabel(i18msg("stopcommand"));
	lStopCmd.setDisplayedMnemonic(i18msg("stopcommandmnemonic").charAt(0));
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.SOUTHWEST;
	addgb(lStopCmd, gbc, this, 0, 2, 1, 1);

        tfStopCmd = new JTextField("", 30);
	tfStopCmd.setDocument(new CmdDocument());
	tfStopCmd.setToolTipText(i18msg("stopcommandtip"));
	tfStopCmd.getAccessibleContext().setAccessibleName(
	    i18msg("stopcommand"));
	gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        addgb(tfStopCmd, gbc, this, 0, 3, 1, 1);
	tfStopCmd.getAccessibleContext().getAccessibleRelationSet().add(
	    new AccessibleRelation(AccessibleRelation.LABELED_BY, lStopCmd));
	lStopCmd.setLabelFor(tfStopCmd);

	tfStopCmd.getDocument().addDocumentListener(this);
	btnSelectStopCmd = new JButton(i18msg("browse"));
	btnSelectStopCmd.setMnemonic(i18msg("browsemnemonic").charAt(0));
	btnSelectStopCmd.addActionListener(this);
	btnSelectStopCmd.getAccessibleContext().
	    setAccessibleDescription(i18msg("browse"));
	gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
	addgb(btnSelectStopCmd, gbc, this, 1, 3, 1, 1);

        JLabel lStopTO = new JLabel(i18msg("stoptime"));
	lStopTO.setDisplayedMnemonic(i18msg("stoptimemnemonic").charAt(0));
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.SOUTHWEST;
	addgb(lStopTO, gbc, this, 2, 2, 1, 1);

        tfStopTO = new JTextField("", 10);
	tfStopTO.setDocument(new IntegerDocument());
	tfStopTO.setToolTipText(i18msg("stoptimetip"));
	tfStopTO.getAccessibleContext().setAccessibleName(i18msg("timeout"));
	gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        addgb(tfStopTO, gbc, this, 2, 3, 1, 1);
	tfStopTO.getAccessibleContext().getAccessibleRelationSet().add(
	    new AccessibleRelation(AccessibleRelation.LABELED_BY, lStopTO));
	lStopTO.setLabelFor(tfStopTO);

        JLabel lProbeCmd = new JLabel(i18msg("probecommand"));
	lProbeCmd.setDisplayedMnemonic(
	    i18msg("probecommandmnemonic").charAt(0));
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.SOUTHWEST;
	addgb(lProbeCmd, gbc, this, 0, 4, 1, 1);

        // The probe controls start enabled; setProbeEnabled can disable them later.
        tfProbeCmd = new JTextField("", 30);
	tfProbeCmd.setDocument(new CmdDocument());
	tfProbeCmd.setToolTipText(i18msg("probecommandtip"));
	tfProbeCmd.getAccessibleContext().setAccessibleName(
	    i18msg("probecommand"));
	gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        addgb(tfProbeCmd, gbc, this, 0, 5, 1, 1);
	tfProbeCmd.getAccessibleContext().getAccessibleRelationSet().add(
	    new AccessibleRelation(AccessibleRelation.LABELED_BY, lProbeCmd));
	lProbeCmd.setLabelFor(tfProbeCmd);
	tfProbeCmd.getDocument().addDocumentListener(this);
	btnSelectProbeCmd = new JButton(i18msg("browse"));
	btnSelectProbeCmd.setMnemonic(i18msg("browsemnemonic").charAt(0));
	btnSelectProbeCmd.addActionListener(this);
	btnSelectProbeCmd.getAccessibleContext().
	    setAccessibleDescription(i18msg("browse"));
	gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
	addgb(btnSelectProbeCmd, gbc, this, 1, 5, 1, 1);
        JLabel lProbeTO = new JLabel(i18msg("probetime"));
	lProbeTO.setDisplayedMnemonic(i18msg("probetimemnemonic").charAt(0));
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.SOUTHWEST;
	addgb(lProbeTO, gbc, this, 2, 4, 1, 1);

        tfProbeTO = new JTextField("", 10);
	tfProbeTO.setDocument(new IntegerDocument());
	tfProbeTO.setToolTipText(i18msg("probetimetip"));
	tfProbeTO.getAccessibleContext().setAccessibleName(
	    i18msg("probetime"));
	gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        addgb(tfProbeTO, gbc, this, 2, 5, 1, 1);
	tfProbeTO.getAccessibleContext().getAccessibleRelationSet().add(
	    new AccessibleRelation(AccessibleRelation.LABELED_BY, lProbeTO));
	lProbeTO.setLabelFor(tfProbeTO);
    }

    /**
     * Places comp in cell (x, y) spanning w columns and h rows. Equal weights of 100 on both axes
     * share extra space evenly. The shared gbc is mutated, which is harmless because GridBagLayout
     * stores its own copy of the constraints when the component is added.
     */
    private void addgb(Component comp, GridBagConstraints gbc, 
			Container container, int x, int y, int w, int h) {

	gbc.gridx = x;
	gbc.gridy = y;
	gbc.gridwidth = w;
	gbc.gridheight = h;
	gbc.weightx = 100.0;
	gbc.weighty = 100.0;
	container.add(comp, gbc);
    }
    
    /**
     * Any insert, removal or attribute change in a command field, including one made through
     * setText, tells the descriptor to fire a change event so the wizard checks validity again.
     */
    public void changedUpdate(DocumentEvent event) {
        panel.fireChangeEvent();
    }

    public void insertUpdate(DocumentEvent event) {
	panel.fireChangeEvent();
    }

    public void removeUpdate(DocumentEvent event) {
	panel.fireChangeEvent();
    }

    /**
     * Looks up key in the resource bundle that NbBundle finds for AgentBuilderWizardIterator's
     * package; the strings this panel uses are read from there.
     */
    public String i18msg(String key) {
	return NbBundle.getMessage(AgentBuilderWizardIterator.class, key);
    }

    /**
     * Only the three Browse buttons register this listener, so after the start and stop checks any
     * other source is taken to be the probe button.
     */
    public void actionPerformed(ActionEvent event) {
	if (event.getSource() == btnSelectStartCmd) {
	    selectFile((JComponent)event.getSource(), 
		tfStartCmd, "selectstart");
	} else if (event.getSource() == btnSelectStopCmd) {
	    selectFile((JComponent)event.getSource(), 
		tfStopCmd, "selectstop");
	} else {
	    selectFile((JComponent)event.getSource(), 
		tfProbeCmd, "selectprobe");
	}
    }

    /**
     * The chosen path goes into targetField, and key selects the localized title, tooltip and
     * accessible description for this use of the shared chooser.
     */
    private void selectFile(JComponent parent, JTextField targetField,
		String key) {
	// Clears the previous pick so the dialog does not preselect the file chosen for another field.
	fileChooser.setSelectedFile(null);
	String title = i18msg(key);
	fileChooser.setToolTipText(title);
	fileChooser.setFileSelectionMode(
	    javax.swing.JFileChooser.FILES_ONLY);
	fileChooser.setDialogTitle(title);
	fileChooser.getAccessibleContext().setAccessibleDescription(title);

	int result = fileChooser.showDialog(this, i18msg("select"));
	File chosenFile = fileChooser.getSelectedFile();
	// Unless the dialog is cancelled, the full path replaces the field text. setText passes it
	// through CmdDocument, so a path whose first character is not '/' is refused with a beep and
	// the field is left empty.
	if (result != JFileChooser.CANCEL_OPTION) {
	    targetField.setText(chosenFile.getPath());
	}
    }
    
    /**
     * Only the start command is required: the panel counts as complete once that field holds at
     * least one character, whatever the stop and probe fields contain.
     */
    public boolean fieldsFilled() {
	boolean result = false;

	if (getStartCmd() != null && getStartCmd().length() > 0) result = true;

	return result;
    }

    public void setStartCmd(String startCmd) {
	tfStartCmd.setText(startCmd);
    }

    public String getStartCmd() {
	return tfStartCmd.getText();
    }

    public void setStartTO(String startTO) {
	tfStartTO.setText(startTO);
    }

    public String getStartTO() {
	return tfStartTO.getText();
    }

    public void setStopCmd(String stopCmd) {
	tfStopCmd.setText(stopCmd);
    }

    public String getStopCmd() {
	return tfStopCmd.getText();
    }

    public void setStopTO(String stopTO) {
	tfStopTO.setText(stopTO);
    }

    public String getStopTO() {
	return tfStopTO.getText();
    }

    public void setProbeCmd(String probeCmd) {
	tfProbeCmd.setText(probeCmd);
    }

    public String getProbeCmd() {
	return tfProbeCmd.getText();
    }

    public void setProbeTO(String probeTO) {
	tfProbeTO.setText(probeTO);
    }

    public String getProbeTO() {
	return tfProbeTO.getText();
    }

    /**
     * Disabling clears the probe command and greys out its field, button and timeout, but leaves
     * the probe timeout text in place. Enabling does not restore any cleared text.
     */
    public void setProbeEnabled(boolean probeEnabled) {
	this.probeEnabled = probeEnabled;
	if (this.probeEnabled) {
	    tfProbeCmd.setEnabled(true);
	    btnSelectProbeCmd.setEnabled(true);
	    tfProbeTO.setEnabled(true);
	} else {
	    // Clearing goes through the document, so it also fires a change event to the descriptor.
	    setProbeCmd("");
	    tfProbeCmd.setEnabled(false);
	    btnSelectProbeCmd.setEnabled(false);
	    tfProbeTO.setEnabled(false);
	}
    }

    /**
     * A null config changes nothing. A null value inside a non-null config empties its field,
     * because setText with null removes the old text and CmdDocument and IntegerDocument ignore
     * the null insert.
     */
    public void setConfig(ConfigInfo ci) {
	if (ci != null) {
	    setStartCmd(ci.startCmd);
	    setStartTO(ci.startTO);
	    setStopCmd(ci.stopCmd);
	    setStopTO(ci.stopTO);
	    setProbeCmd(ci.probeCmd);
	    setProbeTO(ci.probeTO);
	}
    }

}
