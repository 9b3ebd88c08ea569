/*
 * Serializable record for one receiver channel: its type, its position number on the receiver, the
 * receiver's name for it, and a TV-Browser name that is set later through setTvbrowserName.
 */
package aldenia.technisat;

import java.io.Serializable;

public class Sender implements Serializable {

	private static final long serialVersionUID = 1L;

	private int receiverPosition;

	private String tvbrowserName;

	private String receiverName;

	private String channelType;

	public Sender(String type, int position, String name) {
		channelType = type;
		receiverPosition = position;
		receiverName = name;
	}

	public int getPosition() {
		return receiverPosition;
	}

	public String getReceiverName() {
		// A null name reads as "", so callers such as Timer can compare or show it without null
		// checks.
		if (receiverName == null) {
			return "";
		}
		return receiverName;
	}

	public String getTvbrowserName() {
		if (tvbrowserName == null) {
			return "";
		}
		return tvbrowserName;
	}

	public void setTvbrowserName(String tvbrowserName) {
		this.tvbrowserName = tvbrowserName;
	}

	public String getType() {
		return channelType;
	}

	@Override
	public String toString() {
		return receiverName + "(" + channelType + "/" + receiverPosition + ")";
	}

}
