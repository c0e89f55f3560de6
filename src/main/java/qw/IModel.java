/*
 * Constants shared by the model classes, the block kinds of a model file, and the print and
 * output-path contract of a model.
 */
package qw;

import java.io.PrintWriter;

import qw.utils.Ut;

public interface IModel {
	// maximal indel length allowed
	final static int INDELEN = 8;
	final static int MAXINDELEN = 2*INDELEN;
	final static double K1 = Ut.log(100);
	final static char[] NUC = new char[] {'A', 'C', 'G', 'T'};
	
	public enum BLOCK {BASESUB, INS, DEL, INSIZE, DELSIZE, BARCODE};

	
	void print(PrintWriter pw);
	
	
	String getOutput();
}
