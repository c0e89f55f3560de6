/*
 * Assigns reads to barcodes from an alignment log. parseCmd reads the model, then readLogFile
 * walks the log, collecting adapter sequences into the model's whitelist and scoring each aligned
 * pair with prob; each score above the cutoff is kept per read in aligned. writeOutput then prints
 * the best barcode of each read that has one, judged by AllAlignment.getBest.
 */
package qw;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

import qw.utils.IllegalBaseException;
import qw.utils.Ut;

public class Predict {
	private Model2 model;
	private Map<String, AllAlignment> aligned = new HashMap<String, AllAlignment>();

	
	private void parseCmd(String[] args) {	
		Options options = new Options();
		options.addOption("h", "help", false, "Help");
		options.addOption(
			Option.builder("m").longOpt("model").hasArg()
			.required().desc("Error probability model")
			.build());
		options.addOption(
			Option.builder("i").longOpt("input").hasArg()
			.required().desc("Barcode alignment").build());
		options.addOption(
			Option.builder("o").longOpt("output").hasArg()
			.required().desc("Barcode assignment")
			.build());
		CommandLineParser parser = new DefaultParser();

		boolean h = false;		
		try {
			CommandLine cmd = parser.parse(options, args);
			h = cmd.hasOption("h") || cmd.hasOption("help");
			    		    
			model = Model2.readModel(cmd.getOptionValue('m'));
			// If the model or log cannot be read, no output is written, though finally still runs.
			if (model == null || !readLogFile(cmd.getOptionValue('i'))) return;

			model.process(aligned);
			
			writeOutput(cmd.getOptionValue('o'));
		} catch (ParseException e) {
			h = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// A parse error or -h/--help prints usage and exits with status 0, also after a
			// completed run.
			if (h) {
				HelpFormatter fmt = new HelpFormatter();
				fmt.printHelp("Help", options);
				System.exit(0);
			}
		}
	}

	
	public static void main(String[] args) {
		Predict predict = new Predict();
		predict.parseCmd(args);
	}
	

	/**
	 * Drops scores not above K1 + 16 * Ut.log(0.25); otherwise appends to the read's entry or
	 * starts one.
	 */
	private void addAligned(String id, String bar, double score) {
		// penalty for not aligned
		if (score - Ut.log(0.25)*16 <= IModel.K1) return;
		
		if (aligned.containsKey(id)) {
			aligned.get(id).add(bar, score);
		} else {	// a new read
			aligned.put(id, new AllAlignment(id, bar, score));
		}
	}
	
	
	/**
	 * Same as the instance method but on the given map.
	 */
	public static void addAligned(Map<String, AllAlignment> aligned, String id, String bar, double score) {
		// penalty for not aligned
		if (score - Ut.log(0.25)*16 <= IModel.K1) return;
		
		if (aligned.containsKey(id)) {
			aligned.get(id).add(bar, score);
		} else {	// a new read
			aligned.put(id, new AllAlignment(id, bar, score));
		}
	}

	
	public void writeOutput(String path) throws Exception {
		PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(path)));

		for (AllAlignment al:aligned.values()) {
			Alignment a = al.getBest();
			if (a!= null) a.print(pw);
		}
		pw.close();
	}

	
	public boolean readLogFile(String path) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(new File(path)));

			String qid = null;
			String sid = null;
			String q = null;
			String s = null;
			
			// Adapter blocks run from an "Adapter:" line to the next empty line and are read
			// anywhere; alignment lines count only after "Alignment ALL logging:".
			boolean inAlignmentLog = false;
			boolean inAdapter = false;
			
			while (br.ready()) {
				String line = br.readLine();
				
				if (line.startsWith("Alignment ALL logging:")) {
					inAlignmentLog = true;
				}

				if (line.isEmpty()) {	// end of block
					inAdapter = false;
				}
				// The "Adapter:" line itself is skipped because inAdapter is set only after this
				// check.
				if (inAdapter) {  // in adapter
					model.addWhitelistSeq(
							line.substring(0, line.indexOf(' ')), 
							line.substring(line.lastIndexOf(' ')));
				}
				if (line.startsWith("Adapter:")) {  // start of adapter block
					inAdapter = true;
				}
				
				if (!inAlignmentLog) continue;
				

				if (line.startsWith("  query id")) {
					// Ids start at column 19; the read id ends before "_end".
					qid = line.substring(19);
				}

				if (line.startsWith("  read id")){
					sid = line.substring(19, line.indexOf("_end"));
				}
				
				// After the "  Alignment:" line, two lines are skipped, the next holds q from
				// column 8, one more is skipped and the next holds s; the pair is scored against
				// the latest ids.
				if (line.startsWith("  Alignment:")) {
					br.readLine();
					br.readLine();
					q = br.readLine().substring(8);
					br.readLine();
					s = br.readLine().substring(8);
					
					addAligned(sid, qid, prob(q, s));
				}

			}
			
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (IllegalBaseException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (br != null) {
				try { br.close(); } catch (IOException e) { e.printStackTrace();}
			}
		}
	}

	
	/**
	 * Splits two equal-length aligned strings into segment lengths: each matched column is 1, and
	 * a run of gaps on one side is one segment, split where gaps change sides, e.g. q A--G, s ACTG
	 * gives 1, 2, 1.
	 */
	public static List<Integer> explode2(String q, String s) {
		List<Integer> r = new ArrayList<Integer>();
		
		int n=0;
		
		char c1=0, c2=0;

		for (int i=0; i<s.length(); i++) {
			if (q.charAt(i) == '-') {
				// A run of gaps in s is closed when gaps move to q.
				if (c1 != '-' && c2 == '-') {
					r.add(n);
					n = 0;
				}
				n++;
				
			} else if (s.charAt(i) == '-') {
				if (c1 == '-' && c2 != '-') {
					r.add(n);
					n = 0;
				}
				n++;
				
			} else {
				if (n > 0) r.add(n);
				r.add(1);
				n = 0;
			}
			c1 = q.charAt(i);
			c2 = s.charAt(i);
		}
		
		if (n>0) r.add(n);
		return r;
	}

	
	public double prob(String q, String s) throws IllegalBaseException {
		return prob(model, q, s);
	}

	
	/**
	 * Adds calcProb over the segments of explode2, m being the start column of the current
	 * segment.
	 */
	public static double prob(Model2 model, String q, String s) throws IllegalBaseException {
		double r = 0;
		
		List<Integer> l = explode2(q, s);
		
		int m = 0;
		for (int i=0; i<l.size(); i++) {
			String qq, ss;
			
			int n = l.get(i);
			
			if (n > 1) {
				qq = q.substring(m, m+n);
				ss = s.substring(m, m+n);
			} else {
				qq = Character.toString(q.charAt(m));
				ss = Character.toString(s.charAt(m));
			}

			r += model.calcProb(qq, ss);

			m+=n;
		}
		
		return r;
	}
}
