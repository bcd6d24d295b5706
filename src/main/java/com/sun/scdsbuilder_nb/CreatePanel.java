/*
 * Swing form for the wizard's create step, holding vendor, application and working directory
 * fields, a browse button, scalable and network-aware boxes, and a code type radio group. Every
 * edit in the three text fields reaches documentChanged. For the directory field, that method
 * checks whether the directory holds an rtconfig file and loads a ConfigInfo when it does. It then
 * notifies the descriptor so validity is checked again. Loaded values reach the form only through
 * showConfig, which runs when the directory field loses focus or setDirectory is called. The
 * setters ignore null.
 */
package com.sun.scdsbuilder_nb;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.util.Arrays;

import javax.accessibility.AccessibleRelation;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.openide.util.NbBundle;

public class CreatePanel extends JPanel 
    implements DocumentListener, ActionListener {

    /**
     * The array order is the code type index that build turns into flags: 0 C adds none, 1 ksh
     * adds -k, 2 GDS adds -g; showConfig maps a loaded source type back through the same order.
     */
    private static final String[] CODE_TYPES = { "C", "ksh", "GDS" };

    private final CreatePanelDescriptor panel;
    private JTextField tfVendor;
    private JTextField tfApplication;
    private JTextField tfDirectory;
    private JButton btnSelectDirectory;
    private JCheckBox cbScalable;
    private JCheckBox cbNetworkAware;
    private JRadioButton[] rbCodeType = new JRadioButton[CODE_TYPES.length];
    private JFileChooser fileChooser = 
			new JFileChooser(System.getProperty("user.dir"));

    /**
     * documentChanged keeps config null exactly when needCreate is true; setNeedCreate and
     * setConfig can set them apart.
     */
    private boolean needCreate = true;
    private ConfigInfo config;

    public CreatePanel(CreatePanelDescriptor desc) {
	panel = desc;

	setLayout(new GridBagLayout());
	GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2,10,2,10);
	gbc.weightx = 100.0;
	gbc.weighty = 100.0;

	// Each field takes two rows, label at y and text field at y+1, so 0, 2 and 4 fill rows 0 to 5;
	// the browse button then sits in column 1 of row 5, beside the directory field.
	tfVendor = addField("vendorname", new IdentifierDocument(), gbc, 0);
	tfApplication = addField("appname", new IdentifierDocument(), gbc, 2);
	tfDirectory = addField("workingdir", new PlainDocument(), gbc, 4);
	// Loaded values are shown on focus loss, not on each keystroke, so typing a path does not
	// overwrite the other fields midway.
	tfDirectory.addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent event) {
		showConfig();
	    }
	});

	btnSelectDirectory = new JButton(i18msg("browse"));
	btnSelectDirectory.addActionListener(this);
	// Mnemonics take the first character of the bundle text, so these messages must not be empty.
	btnSelectDirectory.setMnemonic(i18msg("browsemnemonic").charAt(0));
	btnSelectDirectory.getAccessibleContext().
	    setAccessibleDescription(i18msg("browse"));
	// addField leaves the shared constraints at HORIZONTAL fill, so the button resets fill before
	// it is placed.
	gbc.fill = GridBagConstraints.NONE;
	place(btnSelectDirectory, gbc, 1, 5);

	cbScalable = new JCheckBox(i18msg("scalable"));
	cbScalable.setMnemonic(i18msg("scalablemnemonic").charAt(0));
	place(cbScalable, gbc, 0, 6);

	cbNetworkAware = new JCheckBox(i18msg("networkaware"), true);
	cbNetworkAware.setMnemonic(i18msg("networkawaremnemonic").charAt(0));
	place(cbNetworkAware, gbc, 0, 7);

	JPanel pCodeType = new JPanel();
	JLabel lCodeType = new JLabel(i18msg("codetype"));
	pCodeType.add(lCodeType);
	ButtonGroup group = new ButtonGroup();
	for (int i = 0; i < CODE_TYPES.length; i++) {
	    // C starts selected, and the ButtonGroup keeps exactly one button selected from then on.
	    rbCodeType[i] = new JRadioButton(CODE_TYPES[i], i == 0);
	    rbCodeType[i].setMnemonic(CODE_TYPES[i].charAt(0));
	    rbCodeType[i].getAccessibleContext().getAccessibleRelationSet().add(
		new AccessibleRelation(AccessibleRelation.LABELED_BY, lCodeType));
	    group.add(rbCodeType[i]);
	    pCodeType.add(rbCodeType[i]);
	}
	place(pCodeType, gbc, 0, 8);
    }

    /**
     * Mutates the shared constraints and sets fill and anchor for both the label and the field, so
     * later placements inherit the field's settings.
     */
    private JTextField addField(String key, Document doc,
			GridBagConstraints gbc, int y) {
        JLabel label = new JLabel(i18msg(key));
	label.setDisplayedMnemonic(i18msg(key + "mnemonic").charAt(0));
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.SOUTHWEST;
	place(label, gbc, 0, y);

        JTextField field = new JTextField(doc, "", 30);
	field.setToolTipText(i18msg(key + "tip"));
	field.getAccessibleContext().setAccessibleName(i18msg(key));
	field.getAccessibleContext().getAccessibleRelationSet().add(
	    new AccessibleRelation(AccessibleRelation.LABELED_BY, label));
	label.setLabelFor(field);
	// Every field's document reports to this panel, and documentChanged tells them apart by
	// document identity.
	doc.addDocumentListener(this);
	gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
	place(field, gbc, 0, y + 1);
	return field;
    }

    private void place(Component comp, GridBagConstraints gbc, int x, int y) {
	gbc.gridx = x;
	gbc.gridy = y;
	add(comp, gbc);
    }

    public void changedUpdate(DocumentEvent event) {
	documentChanged(event);
    }

    public void insertUpdate(DocumentEvent event) {
	documentChanged(event);
    }

    public void removeUpdate(DocumentEvent event) {
	documentChanged(event);
    }

    private void documentChanged(DocumentEvent event) {
	// This runs on every keystroke, so typing "/tmp/x" tests "/", "/t" and so on for an rtconfig
	// file until the full path is in.
	if (event.getDocument() == tfDirectory.getDocument()) {
	    needCreate = !new File(getDirectory(), "rtconfig").exists();
	    config = needCreate ? null : new ConfigInfo(getDirectory());
	}
	// Fired for every field, so the descriptor can update the step's validity after any edit.
	panel.fireChangeEvent();
    }

    /**
     * Shows the resource type found in the working directory, once the
     * directory is chosen, not while it is typed.
     */
    private void showConfig() {
	if (config != null) {
	    setVendor(config.vendorName);
	    setApplication(config.RTName);
	    setScalable(Boolean.valueOf(config.scalable));
	    setNetworkAware(Boolean.valueOf(config.networkAware));
	    // Maps the loaded source type to its radio index, so "GDS" selects index 2.
	    setCodeType(new Integer(
		Arrays.asList(CODE_TYPES).indexOf(config.sourceType)));
	}
    }

    public String i18msg(String key) {
	return NbBundle.getMessage(AgentBuilderWizardIterator.class, key);
    }

    public void actionPerformed(ActionEvent event) {
	String title = i18msg("selectdir");
	fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	fileChooser.setDialogTitle(title);
	fileChooser.getAccessibleContext().setAccessibleDescription(title);
	if (fileChooser.showDialog(this, i18msg("select"))
		== JFileChooser.APPROVE_OPTION) {
	    // setDirectory shows the loaded values right away, since choosing in the dialog causes no
	    // focus loss on the field.
	    setDirectory(fileChooser.getSelectedFile().getPath());
	}
    }

    /**
     * All three texts must be non-empty; the boxes and radios always hold a value.
     */
    public boolean fieldsFilled() {
	return getVendor().length() > 0 && getApplication().length() > 0
	    && getDirectory().length() > 0;
    }

    public void setVendor(String vendor) {
	if (vendor != null) tfVendor.setText(vendor);
    }

    public String getVendor() {
	return tfVendor.getText();
    }

    public void setApplication(String application) {
	if (application != null) tfApplication.setText(application);
    }

    public String getApplication() {
	return tfApplication.getText();
    }

    public void setDirectory(String directory) {
	if (directory != null) {
	    tfDirectory.setText(directory);
	    showConfig();
	}
    }

    public String getDirectory() {
	return tfDirectory.getText();
    }

    public void setScalable(Boolean scalable) {
	if (scalable != null) cbScalable.setSelected(scalable.booleanValue());
    }

    public boolean getScalable() {
	return cbScalable.isSelected();
    }

    public void setNetworkAware(Boolean networkAware) {
	if (networkAware != null)
	    cbNetworkAware.setSelected(networkAware.booleanValue());
    }

    public boolean getNetworkAware() {
	return cbNetworkAware.isSelected();
    }

    public void setCodeType(Integer codeType) {
	if (codeType != null) rbCodeType[codeType.intValue()].setSelected(true);
    }

    /**
     * Returns the index of the selected radio, which the ButtonGroup keeps unique.
     */
    public int getCodeType() {
	int i = 0;
	while (!rbCodeType[i].isSelected()) i++;
	return i;
    }

    public void setNeedCreate(Boolean create) {
	// Overrides the flag derived from rtconfig until the next edit to the directory field.
	if (create != null) needCreate = create.booleanValue();
    }

    public boolean getNeedCreate() {
	return needCreate;
    }

    public void setConfig(ConfigInfo ci) {
	config = ci;
    }

    public ConfigInfo getConfig() {
	return config;
    }
}
