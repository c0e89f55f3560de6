// Stand-in for the host tool's class of the same name, written from this project's callers only.
package lib.util;

import java.util.List;

/**
 * A method of the tool, made by its factory from the command line of that method.
 */
public abstract class AbstractMethod {
	
	public abstract static class AbstractFactory<T extends AbstractMethod> {
		private final String name;
		
		
		public AbstractFactory(String name) {
			this.name = name;
		}
		
		
		public String getName() {
			return name;
		}
		
		
		// recordFilenames: the alignment files the command line names
		public abstract T createMethod(List<String> recordFilenames);
	}
}
