package com.lorvetix.gzxiangwan;

import com.pelriren.luagame.ChannelActivity;

/** The game's activity, named in assets/gameEntrance.txt. */
public class GameActivity extends ChannelActivity {

	/**
	 * This is the receiver that the alarms set by addNotification are delivered to.
	 */
	@Override
	public Class getAlarmReceiverClass() {
		return AlarmReceiver.class;
	}
}
