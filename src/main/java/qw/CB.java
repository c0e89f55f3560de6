/*
 * Counts reads per cell barcode while a JACUSA call run is dispatched through WorkerDispatcher1,
 * which receives this object, and prints the counts under a #Barcodes header. main builds the
 * tool, rewrites the arguments and runs it; getOutput reports the -r file.
 */
package qw;

import jacusa.VersionInfo;
import jacusa.method.call.CallMethod;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import lib.cli.CLI;
import lib.util.AbstractMethod;
import lib.util.AbstractTool;

import qw.jacusa.WorkerDispatcher1;

public class CB implements IModel {
	private Map<String, Integer> bar;
	private String outfile;
	
	
	public CB() {
		this.bar = new HashMap<String, Integer>();
	}
	
	
	public void train(String[] args) {
		AbstractTool tool = new AbstractTool(
				"java -cp single.jar:JACUSA_2.jar qw.CB",
				new VersionInfo("nanopore", "", new String[]{}),
				new String[]{},
				Arrays.asList(new AbstractMethod.AbstractFactory<?>[]{
						new CallMethod.Factory(1)}
		)) {
	    	protected String getEpilog() { return null; }
	    };
    	
	    CLI cli = tool.getCLI();
	    
	    // parseCmd must run before processArgs so that a missing -r swaps in arguments that print
	    // the call-1 help.
	    args = parseCmd(args);
	    cli.processArgs(args);
	    
	    CallMethod cm = (CallMethod) cli.getMethodFactory();	    
	    try {
			new WorkerDispatcher1(cm, this).run();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	private String[] parseCmd(String[] args) {
		// -r must be followed by a value; that value becomes the output path and the arguments
		// pass through unchanged.
		int i = Arrays.asList(args).indexOf("-r");
		if (i >= 0) {
			outfile = args[i+1];
			return args;
		}
		return new String[]{"call-1", "-h"};
	}
	
	
	public static void main(String[] args) {
		CB cb = new CB();
		cb.train(args);
	}
	
	
	@Override
	public void print(PrintWriter pw) {
		pw.println("#Barcodes");
		print(pw, bar);
	}
	
	
	public final static <T> void print(PrintWriter pw, Map<String, T> map) {
		for (Map.Entry<String, T> kv:map.entrySet()) {
			pw.print(kv.getKey());
			pw.print('\t');
			pw.println(kv.getValue());
		}
	}


	// counts one read of the cell barcode, see WorkerDispatcher1
	public void add(String barcode) {
		// merge starts an unseen barcode at 1 and adds 1 otherwise.
		bar.merge(barcode, 1, Integer::sum);
	}
	
	
	@Override
	public String getOutput() {
		return outfile;
	}
}
