// Stand-in for the program guide's plug-in API (devplugin): what marks a program.
package devplugin;

import javax.swing.Icon;

public interface Marker {

	String getId();

	Icon getMarkIcon();

	Icon[] getMarkIcons(Program program);

	int getMarkPriorityForProgram(Program program);
}
