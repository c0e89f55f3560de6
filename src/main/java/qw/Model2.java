/*
 * Error model built from base substitution, insertion and deletion statistics plus barcode counts.
 * readModel fills it from the text that print writes: blocks open with a '#' header line, rows are
 * a key, a tab and a count, and rows before any header are base substitutions, matching print,
 * which writes that block first and with no header. calcProb scores one aligned segment from the
 * stored frequencies, and process keeps reads with a clear best barcode.
 */
package qw;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import lib.data.count.basecall.BaseCallCount;
import lib.data.global.Indel;

import qw.utils.BlockException;
import qw.utils.FieldException;
import qw.utils.IllegalBaseException;
import qw.utils.Ut;

public class Model2 implements IModel {
	protected BsubC bc;
	protected IndelC insc, delc;
	protected IndelP ins, del;
	
	protected String outfile;
	
	private Barcode bar;
	/**
	 * Length of the last barcode row read.
	 */
	protected int barlen;
	

	public Model2() {
		this.bc = new BsubC(NUC);
		this.insc = new IndelC(MAXINDELEN);
		this.delc = new IndelC(MAXINDELEN);		
		this.ins = new IndelP(INDELEN, MAXINDELEN);
		this.del = new IndelP(INDELEN, MAXINDELEN);
		this.bar = new Barcode();
	}
	
	
	/**
	 * Copies the indel sequence counts of instance once; later calls have no effect.
	 */
	public void link(Indel instance) {
		ins.trans(instance.getIns());
		del.trans(instance.getDel());
	}

	
	@Override
	public void print(PrintWriter pw) {
		bc.print(pw);
		pw.println("#Insertion freq");
		insc.print(pw);
		pw.println("#Deletion freq");
		delc.print(pw);
		pw.println("#Insertions");
		ins.print(pw);
		pw.println("#Deletions");
		del.print(pw);
		pw.println("#Barcodes");
		bar.print(pw);
	}
	
	
	public void print() {
		PrintWriter pw = new PrintWriter(System.out);
		print(pw);
		pw.flush();
		pw.close();
	}
	
	
	/**
	 * Any I/O, number, field or block error is printed and stops reading, and null is returned.
	 */
	public final static Model2 readModel(String path) {
		Model2 model = new Model2();
		
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(new File(path)));
			String line; 
			
			BLOCK blk = BLOCK.BASESUB;
	
			while ((line = br.readLine()) != null) {
				if (line.length() <= 0) continue;
				
				if (line.charAt(0) == '#') {
					blk = getBlockCode(line);
					continue;
				}
				
				// Each row must split into exactly two tab-separated fields, the second being a
				// long count.
				String[] cols = line.trim().split("\t");

				if (cols.length != 2) {
					throw new FieldException("Malformed file format: " + line);
				}
				
				long cnt = Long.parseLong(cols[1]);
				
				// Size rows need an integer index from 0 to MAXINDELEN, the size of the IndelC
				// arrays.
				if (blk == BLOCK.INSIZE) {
					int n = Integer.parseInt(cols[0]);
					model.insc.set(n, cnt);
					
				} else if (blk == BLOCK.DELSIZE) {
					int n = Integer.parseInt(cols[0]);
					model.delc.set(n, cnt);
					
				} else if (blk == BLOCK.INS) {
					model.ins.addOne(cols);
									
				} else if (blk == BLOCK.DEL) {
					model.del.addOne(cols);
					
				} else if (blk == BLOCK.BASESUB) {
					// Substitution keys are two letters such as AG, read by BsubC.set.
					if (cols[0].length() != 2) {
						throw new FieldException("Malformed file format: " + line);
					}
					model.bc.set(cols[0], cnt);
					
				} else if (blk == BLOCK.BARCODE) {
					model.bar.add(cols[0], cnt);
					model.barlen = cols[0].length();
				}
			}
			return model;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (FieldException e) {
			e.printStackTrace();
		} catch (BlockException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try { br.close(); } catch (IOException e) { e.printStackTrace();}
			}
		}
		return null;
	}
	
	
	private static BLOCK getBlockCode(String line) throws BlockException {
		String s = line.toLowerCase();
		// Headers begin with '#', so a keyword found is always past index 0; 'freq' separates the
		// size blocks from the sequence blocks, e.g. '#Insertion freq' gives INSIZE.
		if (s.indexOf("insertion") > 0) {
			return s.indexOf("freq") > 0 ? BLOCK.INSIZE: BLOCK.INS;
		} 
		if (s.indexOf("deletion") > 0)  {
			return s.indexOf("freq") > 0 ? BLOCK.DELSIZE: BLOCK.DEL;
		}
		if (s.indexOf("barcode") > 0) 
			return BLOCK.BARCODE;
		
		if (s.indexOf("subst") > 0) 
			return BLOCK.BASESUB;
		
		throw new BlockException("Unrecognized block identifier");
	}
	
	
	/**
	 * Keeps, by read id, only reads whose getBest is not null.
	 */
	public Map<String, AllAlignment> process(Map<String, AllAlignment> aligned) {
		Map<String, AllAlignment> trueAligned = new HashMap<String, AllAlignment>();
		
		for (AllAlignment alignment:aligned.values()) {
			if (alignment.getBest() != null) trueAligned.put(alignment.toString(), alignment);
		}
		return trueAligned;
	}


	public void addSub(BaseCallCount bcc) {
		bc.add(bcc);
	}
	
	
	@Override
	public String getOutput() {
		return outfile;
	}

	
	/**
	 * A '-' in q marks a deletion of s and one in s an insertion of q; the result adds Ut.log of
	 * the sequence frequency and Ut.log of the length frequency for n = q.length(), e.g. q "--", s
	 * "CT" uses del "CT" and delc 2. Otherwise it is Ut.log of the substitution frequency from the
	 * first bases.
	 */
	public double calcProb(String q, String s) throws IllegalBaseException {
		int n = q.length();
		
		if (q.indexOf('-') >= 0) {	// deletion
			return Ut.log(del.get(s)) + Ut.log(delc.get(n));
			
		} else if (s.indexOf('-') >= 0) {  // insertion
			return Ut.log(ins.get(q)) + Ut.log(insc.get(n));
			
		} else {  // base substitution
			return Ut.log(bc.getBasesubFreq(q, s));
		}
	}


	public void addWhitelistSeq(String name, String seq) {
		bar.addWhitelist(seq);		
	}


	public int getBarlen() {
		return barlen;
	}	
}
