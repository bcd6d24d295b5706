/*
 * Reads KEY=value lines from the file rtconfig in the given directory into public fields. A
 * missing file or key leaves the field defaults in place, and read errors are printed rather than
 * thrown.
 */
package com.sun.scdsbuilder_nb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

class ConfigInfo {
    public String vendorName;
    public String RTName;
    public boolean scalable = false;
    public boolean networkAware = true;
    public String sourceType = "C";

    public String startCmd;
    public String startTO;
    public String stopCmd;
    public String stopTO;
    public String probeCmd;
    public String probeTO;

    public ConfigInfo(String path) {
	try {
	    File cmdFile = new File(path + "/rtconfig");
	    if (cmdFile.exists()) {
		BufferedReader reader = 
		    new BufferedReader(new FileReader(cmdFile));
		String line;
		StringTokenizer st;
		while ((line = reader.readLine()) != null) {
		    st = new StringTokenizer(line, "=");
		    String tok = st.hasMoreTokens() ? st.nextToken() : "";
		    String value = "";
		    if (st.hasMoreTokens())
			value = st.nextToken("").substring(1);
		    // Unknown keys are ignored. For SCALABLE and STAND_ALONE only the text true, in any
		    // case, counts as true, and STAND_ALONE=true sets networkAware to false.
		    if (tok.equals("RT_NAME"))
			RTName = value;
		    else if (tok.equals("RT_VENDOR"))
			vendorName = value;
		    else if (tok.equals("SOURCE_TYPE"))
			sourceType = value;
		    else if (tok.equals("START_COMMAND"))
			startCmd = value;
		    else if (tok.equals("START_TIMEOUT"))
			startTO = value;
		    else if (tok.equals("STOP_COMMAND"))
			stopCmd = value;
		    else if (tok.equals("STOP_TIMEOUT"))
			stopTO = value;
		    else if (tok.equals("PROBE_COMMAND"))
			probeCmd = value;
		    else if (tok.equals("PROBE_TIMEOUT"))
			probeTO = value;
		    else if (tok.equals("SCALABLE"))
			scalable = (Boolean.valueOf(value)).booleanValue();
		    else if (tok.equals("STAND_ALONE"))
			networkAware = !(Boolean.valueOf(value)).booleanValue();
		}
		reader.close();
	    }
	} catch (IOException ioe) {
	    System.out.println(ioe);
	}
    }
}
