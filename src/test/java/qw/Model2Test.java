/*
 * Tests Model2 by reading model files, scoring base pairs with calcProb, building counts from
 * pileup base calls and indels, and printing a model that readModel must read back. The helpers
 * write text to a new temporary file and capture print output as a string, so most tests run a
 * print and read round trip.
 */
package qw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lib.data.count.basecall.BaseCallCount;
import lib.data.global.Indel;
import lib.util.Base;

public class Model2Test {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	
	private String write(String text) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), text.getBytes());
		return f.getPath();
	}
	
	
	private static String print(Model2 model) {
		StringWriter sw = new StringWriter();
		model.print(new PrintWriter(sw));
		return sw.toString();
	}
	
	
	@Test
	public void calcProbScoresDeletionInsertionAndSubstitution() throws Exception {
		Model2 model = Model2.readModel("example/model.txt");
		
		// A gap on either side must score the same sum of two log ratios, while a substitution
		// scores one log ratio.
		assertEquals(Math.log(11.0/14) + Math.log(50.0/70), model.calcProb("-", "C"), 1e-9);
		assertEquals(Math.log(11.0/14) + Math.log(50.0/70), model.calcProb("A", "-"), 1e-9);
		assertEquals(Math.log(30.0/990), model.calcProb("A", "C"), 1e-9);
	}
	
	
	@Test
	public void readModelFailsOnMalformedLineUnknownHeaderOrMissingFile() throws Exception {
		// Null is expected for a row with three fields, for a block header readModel does not
		// know, and for a path with no file.
		assertNull(Model2.readModel(write("AA\t5\nAC\t1\t2\nAG\t7\n")));
		assertNull(Model2.readModel(write("#Deletion freq\n1\t4\n#Unknown\n2\t4\n")));
		assertNull(Model2.readModel(new File(tmp.getRoot(), "missing.txt").getPath()));
	}
	
	
	@Test
	public void modelBuiltFromPileupIsReadBack() throws Exception {
		Model2 model = new Model2();
		model.addSub(calls(8, 2, 0, 0));
		model.addSub(calls(3, 0, 3, 0));	// tie: A is the consensus
		model.addSub(calls(0, 0, 0, 0));	// no calls
		Indel indel = new Indel();
		indel.getIns().put("AC", 5);
		model.link(indel);
		
		Model2 read = Model2.readModel(write(print(model)));
		
		// The expected 3/16 is the three G calls over 8+2+3+3, the calls of both pileups whose
		// consensus is A.
		assertEquals(3.0/16, read.bc.getBasesubFreq('A', 'G'), 1e-9);
		// every count read gets one added: AC 6, the 15 other pairs 2 each
		assertEquals(6.0/36, read.ins.get("AC"), 1e-9);
	}
	
	
	@Test
	public void indelLengthsAndBarcodesArePrintedAgain() throws Exception {
		Model2 model = Model2.readModel(write(
				"#Insertion freq\n1\t5\n#Deletion freq\n2\t3\n#Barcodes\nACGTACGT\t7\n"));
		// Eight is the length of ACGTACGT, the only barcode row.
		assertEquals(8, model.getBarlen());
		String printed = print(model);
		
		// Both blocks must print every length from 0 to 2, the largest in either block, with 0
		// where the input had no row.
		assertTrue(printed, printed.contains("#Insertion freq\n0\t0\n1\t5\n2\t0\n"));
		assertTrue(printed, printed.contains("#Deletion freq\n0\t0\n1\t0\n2\t3\n"));
		// The barcode block must come last, unchanged.
		assertTrue(printed, printed.endsWith("#Barcodes\nACGTACGT\t7\n"));
	}
	
	
	/**
	 * Builds one pileup position with the given calls for A, C, G and T.
	 */
	private static BaseCallCount calls(int a, int c, int g, int t) {
		BaseCallCount bcc = new BaseCallCount();
		bcc.set(Base.A, a);
		bcc.set(Base.C, c);
		bcc.set(Base.G, g);
		bcc.set(Base.T, t);
		return bcc;
	}
}
