/*
 * Channel application check that always reports success, showing a long toast on the given
 * application each time it is asked.
 */
package com.belrevex.open.fastaccess.channel.impl.fastaccess;

import android.app.Application;
import android.widget.Toast;

import com.belrevex.open.fastaccess.channel.application.AbstractApplicationImpl;

public class AccessChannelApplication extends AbstractApplicationImpl {

	@Override
	public boolean isInheritedChannelApplication(Application application) {
		Toast.makeText(application,"游戏已经接入Application",Toast.LENGTH_LONG).show();
		return true;
	}
}
