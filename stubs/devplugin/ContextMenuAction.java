// Stand-in for the program guide's plug-in API (devplugin): a context menu action that does nothing itself.
package devplugin;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ContextMenuAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	public void actionPerformed(ActionEvent e) {
	}
}
