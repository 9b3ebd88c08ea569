// Stand-in for the program guide's plug-in API (devplugin): the host implements it.
package devplugin;

import java.util.Iterator;

public interface PluginManager {

	Channel[] getSubscribedChannels();

	/** null for a day without a listing */
	Iterator<Program> getChannelDayProgram(Date date, Channel channel);

	Program[] getMarkedPrograms();
}
