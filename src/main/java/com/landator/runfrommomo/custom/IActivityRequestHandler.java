/*
 * Lists the platform calls the core game makes: online score upload and download, interstitial and
 * banner ads, and item events.
 */
package com.landator.runfrommomo.custom;

import com.landator.runfrommomo.helpers.OnlineScoreHandler;

public interface IActivityRequestHandler {

	public void putData(String playerName, int score, long id);

	public void getData(OnlineScoreHandler onlineScoreHandler);

	public void showINTRAd(boolean show);

	public void loadINTRAd();

	public void showBannerAd(final boolean show);

	public void fireEvent(int itemId);

}
