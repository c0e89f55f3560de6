package qw;

import java.io.PrintWriter;

/**
 * One candidate barcode of a read with its score. Sorting puts the highest score first.
 */
public class Alignment implements Comparable<Alignment> {
	private String id;
	private String bar;
	private double score;
	
	
	public Alignment(String id, String bar, double score) {
		this.id = id;
		this.bar = bar;
		this.score = score;
	}
	
	
	public double getScore() {
		return score;
	}
	
	
	@Override
	public int compareTo(Alignment o) {
		return Double.compare(o.score, score);
	}
	
	
	public void print(PrintWriter pw) {
		pw.print(id);
		pw.print('\t');
		pw.print(bar);
		pw.print('\t');
		pw.println(score);
	}
}
