// Stand-in for the program guide's plug-in API (devplugin): the fields of a program.
package devplugin;

public class ProgramFieldType {

	public static final ProgramFieldType EPISODE_TYPE = new ProgramFieldType();

	private ProgramFieldType() {
	}
}
