package com.sun.scdsbuilder_nb;

import java.awt.Component;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

/**
 * Wizard step for the CreatePanel page. The panel is created on the first getComponent call, and
 * the listeners here hear about its validity changes.
 */
public class CreatePanelDescriptor implements WizardDescriptor.Panel {

    private CreatePanel component;
    private final Set listeners = new HashSet(1); // <ChangeListener>

    /**
     * Get the component displayed in this panel.
     * @return the component
     */
    public Component getComponent() {
        if (component == null) {
            component = new CreatePanel(this);
        }
        return component;
    }

    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Test whether the panel is finished and it is safe to proceed to the next one.
     * @return <code>true</code> if the user has entered satisfactory information
     */
    public boolean isValid() {
        // Requires getComponent to have run first, since component is only created there.
        return component.fieldsFilled();
    }

    /**
     * Add a listener to changes of the panel's validity.
     * @param l the listener to add
     * @see #isValid
     */
    public final void addChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }
    /**
     * Remove a listener to changes of the panel's validity.
     * @param l the listener to remove
     * @see #isValid
     */
    public final void removeChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    /**
     * Fire a change event to all listeners that the panel's validity has changed.
     * @see #isValid
     */
    protected final void fireChangeEvent() {
        Iterator it;
        synchronized (listeners) {
            // Listeners are copied under the lock and notified outside it, so listeners may change
            // the set while being notified.
            it = new HashSet(listeners).iterator();
        }
        ChangeEvent ev = new ChangeEvent(this);
        while (it.hasNext()) {
            ((ChangeListener) it.next()).stateChanged(ev);
        }
    }

    /**
     * Provide the panel with initialization data.
     * @param settings initialization object 
     * (for the wizard panel this will be the <code>WizardDescriptor</code>)
     * @see org.openide.WizardDescriptor#getProperty
     */
    public void readSettings(Object settings) {
	WizardDescriptor wd = (WizardDescriptor)settings;
	component.setVendor((String)
	    wd.getProperty("Vendor"));
	component.setApplication((String)
	    wd.getProperty("Application"));
	component.setDirectory((String)
	    wd.getProperty("Directory"));
	// Wrapper objects are passed on without unboxing. An unset property reaches the panel as null.
	Boolean bScale = (Boolean)wd.getProperty("Scalable");
	component.setScalable(bScale);
	Boolean bNetwork = (Boolean)wd.getProperty("NetworkAware");
	component.setNetworkAware(bNetwork);
	Integer iCode = (Integer)wd.getProperty("CodeType");
	component.setCodeType(iCode);
	// The config page reads this same property and clears it after applying it.
	component.setConfig((ConfigInfo)wd.getProperty("Config"));
	Boolean bCreate = (Boolean)wd.getProperty("NeedCreate");
	component.setNeedCreate(bCreate);
    }

    /**
     * Help the panel to remember its settings if it is revisited.
     * The settings are stored in the WizardDescriptor using string keys.
     * @param settings the settings to inspect 
     * (for the wizard panel this will be the <code>WizardDescriptor</code>)
     * @see org.openide.WizardDescriptor#putProperty
     */
    public void storeSettings(Object settings) {
	
        WizardDescriptor wd = (WizardDescriptor)settings;

	wd.putProperty("Vendor", component.getVendor());
	wd.putProperty("Application", component.getApplication());
	wd.putProperty("Directory", component.getDirectory());
	// The property map holds objects, so primitives are wrapped here and cast back in
	// readSettings.
	wd.putProperty("Scalable", new Boolean(component.getScalable()));
	wd.putProperty("NetworkAware", 
	    new Boolean(component.getNetworkAware()));

	wd.putProperty("CodeType", new Integer(component.getCodeType()));

	// The config page applies this ConfigInfo and then removes it.
	wd.putProperty("Config", component.getConfig());
	wd.putProperty("NeedCreate", new Boolean(component.getNeedCreate()));

	// The probe fields on the config page are enabled only for network-aware services. A
	// non-network-aware service gets them disabled and its probe command cleared.
	wd.putProperty("ProbeEnabled",new Boolean(component.getNetworkAware()));
    }
}
