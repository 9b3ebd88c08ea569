// Stand-in for the program guide's plug-in API (devplugin): a plug-in's version.
package devplugin;

public class Version {

	private final int major, minor, subMinor;

	public Version(int major, int minor, int subMinor, boolean stable) {
		this.major = major;
		this.minor = minor;
		this.subMinor = subMinor;
	}

	@Override
	public String toString() {
		return major + "." + minor + "." + subMinor;
	}
}
