/*
 * Tests Predict end to end on the example model and alignment log. It also tests how explode2
 * splits two aligned strings and how a read's best barcode must beat the runner-up by more than
 * IModel.K1.
 */
package qw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PredictTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	
	@Test
	public void assignsUnambiguousBestBarcodes() throws Exception {
		File out = new File(tmp.getRoot(), "assigned.txt");
		
		Predict.main(new String[]{"-m", "example/model.txt", "-i", "example/barcodes.log",
				"-o", out.getPath()});
		
		// read3 matches BC1 and BC3 equally well and is left out
		Set<String> assigned = new TreeSet<String>();
		// Output rows follow Alignment.print, with read id, barcode and score separated by tabs.
		for (String line:Files.readAllLines(out.toPath())) {
			String[] cols = line.split("\t");
			assigned.add(cols[0] + " " + cols[1]);
		}
		assertEquals("[read1 BC1, read2 BC2, read4 BC3]", assigned.toString());
	}
	
	
	@Test
	public void logWithRejectedBaseWritesNoOutput() throws Exception {
		File log = tmp.newFile();
		// One subject sequence gets an N, which must stop the whole run.
		Files.write(log.toPath(), new String(Files.readAllBytes(new File("example/barcodes.log").toPath()))
				.replace("sbjct AAAACCCCGGGGTTTT", "sbjct AAAACCCCGGGGTTNT").getBytes());
		File out = new File(tmp.getRoot(), "assigned.txt");
		
		Predict.main(new String[]{"-m", "example/model.txt", "-i", log.getPath(), "-o", out.getPath()});
		
		// The run must write no output file at all, not even an empty one.
		assertFalse(out.exists());
	}
	
	
	@Test
	public void explode2SplitsGapRuns() {
		// The columns are A/A, C/-, two of -/T, and G/G, so the run of two gap columns counts as
		// one element of 2 and every other column as 1.
		assertArrayEquals(new Integer[]{1, 1, 2, 1}, Predict.explode2("AC--G", "A-TTG").toArray());
	}
	
	
	@Test
	public void bestMustLeadByMoreThanK1() {
		AllAlignment tie = new AllAlignment("tie", "BC1", -1);
		// The gap here is exactly K1, which is not more than K1, so there is no best barcode.
		tie.add("BC2", -1 - IModel.K1);
		assertNull(tie.getBest());
		
		// The gap is K1+0.01, so BC2 at -1 wins, since sorting puts the highest score first.
		AllAlignment clear = new AllAlignment("clear", "BC1", -1 - IModel.K1 - 0.01);
		clear.add("BC2", -1);
		assertEquals(-1, clear.getBest().getScore(), 0);
		
		Map<String, AllAlignment> aligned = new HashMap<String, AllAlignment>();
		aligned.put("tie", tie);
		aligned.put("clear", clear);
		// process must keep only the reads that have a best barcode.
		assertEquals(Collections.singleton("clear"), new Model2().process(aligned).keySet());
	}
}
