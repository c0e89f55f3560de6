/*
 * Runs the read counter through CB.train on an example SAM file and checks the model file it
 * writes. The file must open with a header line, then hold one tab-separated read count per cell
 * barcode.
 */
package qw;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CBTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	
	@Test
	public void countsReadsPerCellBarcode() throws Exception {
		File out = new File(tmp.getRoot(), "barcodes.txt");
		
		// read2 has a secondary record, read4 no CB tag
		new CB().train(new String[]{"call-1", "-r", out.getPath(), "example/reads.sam"});
		
		assertEquals("#Barcodes", Files.readAllLines(out.toPath()).get(0));
		// The lines are compared as sets, so the order of the barcode rows is not checked, only
		// which rows appear.
		assertEquals(new HashSet<String>(Arrays.asList(
				"#Barcodes", "AAACCTGAGAAACCAT\t2", "TTTGTCATCGGCTTAA\t1")),
				new HashSet<String>(Files.readAllLines(out.toPath())));
	}
}
