/*
 * JUnit tests that drive the wizard through its WizardDescriptor as the dialog would, pressing
 * Next and Finish on the event thread with invokeAndWait and using a temporary folder as the
 * working directory. open() builds a fresh iterator and descriptor before each test. next() and
 * finish() return the configure panel or build's result. The finish tests call build directly, so
 * they run the real scdscreate and scdsconfig commands found on the path.
 */
package com.sun.scdsbuilder_nb;

import java.io.File;
import java.io.FileWriter;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.WizardDescriptor;

import static org.junit.Assert.*;

public class AgentBuilderWizardTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AgentBuilderWizardIterator iterator;
    private WizardDescriptor wd;
    private CreatePanel create;

    @Before
    public void open() throws Exception {
	iterator = new AgentBuilderWizardIterator();
	wd = new WizardDescriptor(iterator);
	// The first panel's component is the CreatePanel that the tests fill in directly.
	create = (CreatePanel)iterator.current().getComponent();
	// the dialog reads the first step when it opens
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		wd.getMessage();
	    }
	});
    }

    private ConfigPanel next() throws Exception {
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		wd.doNextClick();
	    }
	});
	return (ConfigPanel)iterator.current().getComponent();
    }

    private String finish() throws Exception {
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		wd.doFinishClick();
	    }
	});
	// Guarding the option means build never runs after a refused Finish.
	assertSame(WizardDescriptor.FINISH_OPTION, wd.getValue());
	// Calls build directly, skipping performAction's dialog and error notice so the test can check
	// the returned text.
	return AgentBuilderAction.build(wd);
    }

    private ConfigPanel createStep(String dir) throws Exception {
	create.setVendor("acme");
	create.setApplication("web");
	create.setDirectory(dir);
	return next();
    }

    @Test
    public void createStepEnablesNextOnlyWhenFilled() throws Exception {
	create.setVendor("acme");
	create.setApplication("web");
	// Vendor and application alone are not enough while the directory is still empty.
	assertFalse(iterator.current().isValid());
	create.setNetworkAware(Boolean.FALSE);
	create.setCodeType(new Integer(2));
	// Next is pressed only once the edits have enabled it
	createStep(tmp.getRoot().getPath());
	assertEquals("acme", wd.getProperty("Vendor"));
	assertEquals(new Integer(2), wd.getProperty("CodeType"));
	// NeedCreate is expected to be true because the fresh folder has no rtconfig.
	assertEquals(Boolean.TRUE, wd.getProperty("NeedCreate"));
	// The test expects ProbeEnabled to follow the cleared network-aware box.
	assertEquals(Boolean.FALSE, wd.getProperty("ProbeEnabled"));
    }

    @Test
    public void reopenedDirectoryFillsBothSteps() throws Exception {
	FileWriter w = new FileWriter(new File(tmp.getRoot(), "rtconfig"));
	// The content mixes a blank line, a value containing "=", and an empty STOP_COMMAND; the test
	// expects STAND_ALONE=false to read as network aware.
	w.write("RT_NAME=web\nRT_VENDOR=acme\nSOURCE_TYPE=GDS\n\n"
	    + "SCALABLE=true\nSTAND_ALONE=false\n"
	    + "START_COMMAND=/bin/start -c=a.conf\nSTART_TIMEOUT=30\n"
	    + "STOP_COMMAND=\nPROBE_COMMAND=/bin/probe\n");
	w.close();
	// setDirectory calls showConfig itself, so no focus change is needed for the values to appear.
	create.setDirectory(tmp.getRoot().getPath());
	assertEquals("acme", create.getVendor());
	assertEquals("web", create.getApplication());
	assertTrue(create.getScalable());
	assertTrue(create.getNetworkAware());
	// SOURCE_TYPE GDS is index 2 in the code type order.
	assertEquals(2, create.getCodeType());

	ConfigPanel config = next();
	assertEquals(Boolean.FALSE, wd.getProperty("NeedCreate"));
	assertEquals("/bin/start -c=a.conf", config.getStartCmd());
	assertEquals("30", config.getStartTO());
	assertEquals("", config.getStopCmd());
	assertEquals("/bin/probe", config.getProbeCmd());
    }

    @Test
    public void configureStepNeedsStartCommandAndProbeFollowsNetwork() throws Exception {
	create.setVendor("acme");
	create.setApplication("web");
	create.setDirectory(tmp.getRoot().getPath());
	create.setNetworkAware(Boolean.FALSE);
	ConfigPanel config = next();
	assertFalse(iterator.current().isValid());
	config.setStopCmd("/bin/stop");
	// A stop command alone does not make the step valid; the start command is the one required
	// field.
	assertFalse(iterator.current().isValid());
	config.setStartCmd("/bin/start");
	assertTrue(iterator.current().isValid());
	assertEquals("", config.getProbeCmd());
	// the probe command field
	assertFalse(config.getComponent(11).isEnabled());
    }

    @Test
    public void finishCreatesThenReconfiguresResourceType() throws Exception {
	String dir = tmp.getRoot().getPath();
	create.setScalable(Boolean.TRUE);
	// Code type 1 becomes -k, so the created rtconfig is expected to record ksh.
	create.setCodeType(new Integer(1));
	ConfigPanel config = createStep(dir);
	config.setStartCmd("/bin/start -x");
	config.setStartTO("30");
	config.setProbeCmd("/bin/probe");
	assertNull(finish());
	// scdscreate is expected to make a subdirectory named vendor then application.
	assertTrue(new File(dir, "acmeweb").isDirectory());
	ConfigInfo ci = new ConfigInfo(dir);
	assertEquals("acme", ci.vendorName);
	assertEquals("web", ci.RTName);
	assertEquals("ksh", ci.sourceType);
	assertTrue(ci.scalable);
	assertTrue(ci.networkAware);
	assertEquals("/bin/start -x", ci.startCmd);
	assertEquals("30", ci.startTO);
	assertEquals("/bin/probe", ci.probeCmd);

	// A fresh wizard on the same folder now finds rtconfig, so NeedCreate is false and Finish runs
	// only scdsconfig.
	open();
	create.setDirectory(dir);
	config = next();
	config.setStopCmd("/bin/stop");
	assertNull(finish());
	ci = new ConfigInfo(dir);
	// The start command is kept from the loaded configuration although this pass set only the stop
	// command.
	assertEquals("/bin/start -x", ci.startCmd);
	assertEquals("/bin/stop", ci.stopCmd);
    }

    @Test
    public void failedCommandIsReportedAndStopsFinish() throws Exception {
	String dir = tmp.getRoot().getPath();
	ConfigPanel config = createStep(dir);
	config.setStartCmd("/bin/start");
	// rtconfig is written after Next has run, so NeedCreate is still true and scdscreate fails on
	// the occupied directory.
	FileWriter w = new FileWriter(new File(dir, "rtconfig"));
	w.write("RT_NAME=other\n");
	w.close();
	String error = finish();
	assertTrue(error, error.indexOf("already holds a resource type") >= 0);
	// scdsconfig never ran, so no start command was recorded.
	assertNull(new ConfigInfo(dir).startCmd);
    }
}
