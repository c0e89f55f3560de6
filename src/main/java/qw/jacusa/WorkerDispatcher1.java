package qw.jacusa;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import htsjdk.samtools.SAMRecord;
import htsjdk.samtools.SamReader;
import htsjdk.samtools.SamReaderFactory;
import htsjdk.samtools.ValidationStringency;

import jacusa.method.call.CallMethod;

import qw.CB;

/**
 * Counts the reads of the alignment files of the call method by their cell barcode (CB tag) and
 * writes the model to its output file.
 */
public class WorkerDispatcher1 {
	private CallMethod method;
	private CB model;
	
	
	public WorkerDispatcher1(CallMethod method, CB model) {
		this.method = method;
		this.model = model;
	}
	
	
	/**
	 * Secondary and supplementary records are skipped, so each read counts once.
	 */
	public void run() throws IOException {
		SamReaderFactory factory = SamReaderFactory.makeDefault()
				.validationStringency(ValidationStringency.SILENT);
		
		for (String path:method.getRecordFilenames()) {
			try (SamReader reader = factory.open(new File(path))) {
				for (SAMRecord record:reader) {
					String barcode = record.getStringAttribute("CB");
					if (barcode != null && !record.isSecondaryOrSupplementary()) {
						model.add(barcode);
					}
				}
			}
		}
		
		PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(model.getOutput())));
		model.print(pw);
		pw.close();
	}
}
