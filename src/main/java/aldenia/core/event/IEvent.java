/*
 * Callback that receives a command string and an optional argument from EventHandler.fireEvent.
 */
package aldenia.core.event;

public interface IEvent {

	public void fireEvent(String command, Object arg);
	
}
