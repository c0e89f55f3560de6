// Stand-in for the host tool's class of the same name, written from this project's callers only.
package lib.cli;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

import lib.util.AbstractMethod;

/**
 * Command line "METHOD -r FILE FILE1[,FILE2...]": the method name, the result file and the
 * comma-separated alignment files.
 */
public class CLI {
	private final String usage;
	private final String header;
	private final String epilog;
	private final List<AbstractMethod.AbstractFactory<?>> factories;
	private AbstractMethod method;
	
	
	public CLI(String usage, String header, String epilog,
			List<AbstractMethod.AbstractFactory<?>> factories) {
		this.usage = usage;
		this.header = header;
		this.epilog = epilog;
		this.factories = factories;
	}
	
	
	/**
	 * Help, an unknown option, a missing argument or an unknown method prints the usage and ends
	 * the JVM.
	 */
	public void processArgs(String[] args) {
		AbstractMethod.AbstractFactory<?> factory = null;
		for (AbstractMethod.AbstractFactory<?> f:factories) {
			if (args.length > 0 && f.getName().equals(args[0])) factory = f;
		}
		if (factory == null) {
			System.out.println("usage: " + usage + " METHOD [OPTIONS] FILES");
			for (AbstractMethod.AbstractFactory<?> f:factories) {
				System.out.println("  " + f.getName());
			}
			System.exit(0);
		}
		
		Options options = new Options();
		options.addOption("h", "help", false, "Help");
		options.addOption(
			Option.builder("r").longOpt("result-file").hasArg()
			.required().desc("Result file")
			.build());
		
		CommandLine cmd = null;
		try {
			cmd = new DefaultParser().parse(options, Arrays.copyOfRange(args, 1, args.length));
		} catch (ParseException e) {
			// help below
		}
		if (cmd == null || cmd.hasOption('h') || cmd.getArgs().length != 1) {
			new HelpFormatter().printHelp(usage + " " + factory.getName() + " [OPTIONS] FILE1[,FILE2...]",
					header, options, epilog);
			System.exit(0);
		}
		method = factory.createMethod(Arrays.asList(cmd.getArgs()[0].split(",")));
	}
	
	
	public AbstractMethod getMethodFactory() {
		return method;
	}
}
