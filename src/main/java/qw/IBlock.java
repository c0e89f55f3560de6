package qw;

import java.io.PrintWriter;

/**
 * A part of a model file that writes its rows in the form Model2.readModel reads.
 */
public interface IBlock {
	void print(PrintWriter pw);
}
