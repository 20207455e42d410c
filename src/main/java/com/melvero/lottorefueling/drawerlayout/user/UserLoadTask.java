/*
 * Fetches content through ConfigFetcher, parses it into a UserBean with UserJsonParser, assigns it
 * to the manager and posts it to the manager's userHandler. Empty or null content posts nothing
 * and leaves the user unchanged.
 */
package com.melvero.lottorefueling.drawerlayout.user;

import android.os.Message;
import android.text.TextUtils;

import com.melvero.lottorefueling.base.config.ConfigFetcher;
import com.melvero.lottorefueling.base.parser.UserJsonParser;

class UserLoadTask implements Runnable {
	final UserManager manager;

	UserLoadTask(UserManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		ConfigFetcher fetcher = new ConfigFetcher();
		// manager.context is set only by loadSavedUser, so that call must come before this task
		// runs.
		String content = fetcher.fetch(manager.context).getContent();
		if (!(TextUtils.isEmpty(content))) {
			manager.user = UserJsonParser.create(manager.context).parse(content);
			Message msg = new Message();
			msg.obj = manager.user;
			manager.userHandler.sendMessage(msg);
		}
	}
}
