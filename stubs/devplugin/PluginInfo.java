// Stand-in for the program guide's plug-in API (devplugin): what a plug-in tells of itself.
package devplugin;

public class PluginInfo {

	private final String name, description;

	public PluginInfo(Class<?> pluginClass, String name, String description, String author) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
