// Stand-in for the host tool's class of the same name, written from this project's callers only.
package jacusa;

public class VersionInfo {
	private final String name;
	private final String version;
	
	
	public VersionInfo(String name, String version, String[] libraries) {
		this.name = name;
		this.version = version;
	}
	
	
	@Override
	public String toString() {
		return name + " " + version;
	}
}
