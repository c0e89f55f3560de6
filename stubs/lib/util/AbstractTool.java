// Stand-in for the host tool's class of the same name, written from this project's callers only.
package lib.util;

import java.util.List;

import jacusa.VersionInfo;
import lib.cli.CLI;

public abstract class AbstractTool {
	private final String usage;
	private final VersionInfo version;
	private final List<AbstractMethod.AbstractFactory<?>> factories;
	private CLI cli;
	
	
	public AbstractTool(String usage, VersionInfo version, String[] args,
			List<AbstractMethod.AbstractFactory<?>> factories) {
		this.usage = usage;
		this.version = version;
		this.factories = factories;
	}
	
	
	// text printed below the help, or null
	protected abstract String getEpilog();
	
	
	public CLI getCLI() {
		if (cli == null) cli = new CLI(usage, version + "", getEpilog(), factories);
		return cli;
	}
}
