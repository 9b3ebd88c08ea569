/*
 * A table over a ChannelModel whose second column, the TV-Browser name, is edited through an
 * EditorChannel drop-down.
 */
package aldenia.core.settings.table;

import javax.swing.JTable;

public class ChannelTable extends JTable {

	private static final long serialVersionUID = 1L;

	public ChannelTable(ChannelModel model) {
		super(model);
		getColumnModel().getColumn(1).setCellEditor(new EditorChannel());
	}
}
