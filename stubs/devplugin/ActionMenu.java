// Stand-in for the program guide's plug-in API (devplugin): an action with optional sub-actions.
package devplugin;

import javax.swing.Action;

public class ActionMenu {

	private final Action action;
	private final ActionMenu[] subItems;

	public ActionMenu(Action action) {
		this(action, new ActionMenu[0]);
	}

	public ActionMenu(Action action, ActionMenu[] subItems) {
		this.action = action;
		this.subItems = subItems;
	}

	public ActionMenu(Action action, Action[] subActions) {
		this.action = action;
		subItems = new ActionMenu[subActions.length];
		for (int i = 0; i < subActions.length; i++) {
			subItems[i] = new ActionMenu(subActions[i]);
		}
	}

	public Action getAction() {
		return action;
	}

	public ActionMenu[] getSubItems() {
		return subItems;
	}
}
