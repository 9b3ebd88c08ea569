/*
 * Keeps one static list of IEvent listeners shared by the whole program, and fireEvent hands each
 * command and argument to every registered listener in the order they were added.
 */
package aldenia.core.event;

import java.util.ArrayList;
import java.util.List;

public class EventHandler {

	private static List<IEvent> eventList = new ArrayList<IEvent>();
	
	public static void fireEvent(String command, Object arg) {
		for (IEvent event : eventList) {
			event.fireEvent(command, arg);
		}			
	}
	
	public static void addListener(IEvent event) {
		eventList.add(event);
	}

	public static void removeListener(IEvent event) {
		eventList.remove(event);
	}
}
