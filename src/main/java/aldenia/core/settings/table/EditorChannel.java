/*
 * Cell editor for the TV-Browser column that offers a combo box of subscribed channel names. The
 * list is rebuilt every time editing starts. Names already assigned in other rows are left out, so
 * one channel is not mapped to two receiver senders through this editor.
 */
package aldenia.core.settings.table;

import devplugin.Channel;
import devplugin.Plugin;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class EditorChannel extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	/**
	 * Konstruktor
	 */
	public EditorChannel() {
		super(new JComboBox());
	}

	/**
	 * Methode zur Gestaltung der Darstellung der Editorzelle
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

		((JComboBox) editorComponent).removeAllItems();
		((JComboBox) editorComponent).addItem("");
		// The leading empty item lets a row be unmapped, and every subscribed channel follows by
		// its default name.
		for (Channel channel : Plugin.getPluginManager().getSubscribedChannels()) {
			((JComboBox) editorComponent).addItem(channel.getDefaultName());
		}
		
		// bereits in anderen Zeilen vergebene Sender nicht erneut anbieten
		for (int i = 0; i < table.getRowCount(); i++) {
			// Items are removed by equals, so a name used in another row disappears, while the
			// edited row's own value stays selectable.
			if (row != i && !"".equals(table.getValueAt(i, 1))) {
				((JComboBox) editorComponent).removeItem(table.getValueAt(i, 1));
			}
		}

		((JComboBox) editorComponent).setSelectedItem(value);
		// Every row gets the same combo box instance, which is why its items are cleared and
		// refilled on each call.
		return editorComponent;
	}

}
