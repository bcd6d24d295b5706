/*
 * Walks the wizard through two fixed steps, create then configure, using an index that starts at 0
 * and stays within 0..1 through hasNext and hasPrevious. The constructor names each panel's
 * component from the bundle, and name() returns that name as the step title. No change events are
 * fired because the panel list never changes.
 */
package com.sun.scdsbuilder_nb;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;

public class AgentBuilderWizardIterator implements WizardDescriptor.Iterator {

    private int index = 0;
    private final WizardDescriptor.Panel[] panels = new WizardDescriptor.Panel[] {
	new CreatePanelDescriptor(), new ConfigPanelDescriptor()
    };

    public AgentBuilderWizardIterator() {
	panels[0].getComponent().setName(
	    NbBundle.getMessage(AgentBuilderWizardIterator.class, "create"));
	panels[1].getComponent().setName(
	    NbBundle.getMessage(AgentBuilderWizardIterator.class, "configure"));
    }

    public WizardDescriptor.Panel current() {
	return panels[index];
    }

    public String name() {
	return current().getComponent().getName();
    }

    public boolean hasNext() {
	// With two panels, Next is offered only at index 0.
	return index < panels.length - 1;
    }

    public boolean hasPrevious() {
	return index > 0;
    }

    public void nextPanel() {
	index++;
    }

    public void previousPanel() {
	index--;
    }

    public void addChangeListener(ChangeListener l) {
    }

    public void removeChangeListener(ChangeListener l) {
    }
}
