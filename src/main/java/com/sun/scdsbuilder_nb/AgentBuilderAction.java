/*
 * Runs the agent builder wizard and, when the user presses Finish, turns the wizard's property
 * values into command lines for the external scdscreate and scdsconfig tools and runs them as
 * child processes. scdscreate runs only when the NeedCreate property is true, and scdsconfig runs
 * after it only if it succeeded. Any failure is reported as the command's output in an error
 * dialog.
 */
package com.sun.scdsbuilder_nb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;

public class AgentBuilderAction extends CallableSystemAction {

    public void performAction() {
	WizardDescriptor wd =
	    new WizardDescriptor(new AgentBuilderWizardIterator());
	wd.setTitle(
	    NbBundle.getMessage(AgentBuilderWizardIterator.class, "title"));
	DialogDisplayer.getDefault().createDialog(wd).setVisible(true);
	// Only Finish leads to a build; cancelling or closing the dialog leaves a different value and
	// no command runs.
	if (wd.getValue() == WizardDescriptor.FINISH_OPTION) {
	    String error = build(wd);
	    if (error != null) {
		DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
		    error, NotifyDescriptor.ERROR_MESSAGE));
	    }
	}
    }

    /**
     * Creates the resource type when it is new and configures it.
     * @return null on success, else the output of the command that failed
     */
    static String build(WizardDescriptor wd) {
	String dir = (String)wd.getProperty("Directory");
	List cmd = new ArrayList();
	// When NeedCreate is false the directory already holds a resource type, so creation is skipped
	// and only scdsconfig reconfigures it.
	if (((Boolean)wd.getProperty("NeedCreate")).booleanValue()) {
	    cmd.add("scdscreate");
	    addOption(cmd, "-V", wd.getProperty("Vendor"));
	    addOption(cmd, "-T", wd.getProperty("Application"));
	    addOption(cmd, "-d", dir);
	    // Example: Scalable true, NetworkAware false, CodeType 1 gives "scdscreate -V acme -T web
	    // -d dir -s -a -k"; CodeType 0 adds no code flag.
	    if (((Boolean)wd.getProperty("Scalable")).booleanValue())
		cmd.add("-s");
	    if (!((Boolean)wd.getProperty("NetworkAware")).booleanValue())
		cmd.add("-a");
	    int codeType = ((Integer)wd.getProperty("CodeType")).intValue();
	    if (codeType == 1)
		cmd.add("-k");
	    else if (codeType == 2)
		cmd.add("-g");
	    // A failed scdscreate returns at once, so scdsconfig never runs against a half-made
	    // resource type.
	    String error = run(cmd);
	    if (error != null)
		return error;
	    // The list is reused for the second command, so the creation arguments must be dropped
	    // first.
	    cmd.clear();
	}
	cmd.add("scdsconfig");
	addOption(cmd, "-s", wd.getProperty("StartCmd"));
	addOption(cmd, "-d", dir);
	addOption(cmd, "-u", wd.getProperty("StartTO"));
	addOption(cmd, "-t", wd.getProperty("StopCmd"));
	addOption(cmd, "-v", wd.getProperty("StopTO"));
	addOption(cmd, "-m", wd.getProperty("ProbeCmd"));
	addOption(cmd, "-n", wd.getProperty("ProbeTO"));
	return run(cmd);
    }

    private static void addOption(List cmd, String option, Object value) {
	// Values must be Strings; a null or empty value drops both the flag and its argument, so no
	// flag is left without a value.
	if (value != null && ((String)value).length() > 0) {
	    cmd.add(option);
	    cmd.add(value);
	}
    }

    private static String run(List cmd) {
	try {
	    // Stderr is merged into stdout so one stream holds all output, and it is read to the end
	    // before waitFor so the child cannot stall on a full pipe.
	    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
	    InputStream in = p.getInputStream();
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    int c;
	    while ((c = in.read()) != -1)
		out.write(c);
	    // Exit code 0 means success; otherwise the captured output, decoded with the platform
	    // charset, becomes the error text.
	    return p.waitFor() == 0 ? null : out.toString();
	} catch (IOException e) {
	    return e.getMessage();
	} catch (InterruptedException e) {
	    return e.getMessage();
	}
    }

    public String getName() {
	return NbBundle.getMessage(AgentBuilderWizardIterator.class, "actionname");
    }

    public HelpCtx getHelpCtx() {
	return HelpCtx.DEFAULT_HELP;
    }

    /**
     * False makes the action run performAction synchronously, not on a background thread.
     */
    protected boolean asynchronous() {
	return false;
    }
}
