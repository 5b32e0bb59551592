package com.selbevia.midunovel.view;

/**
 * Ad view contract: set the listener, load by slot id, then destroy.
 */
public interface FoxViewControll {
	/**
	 * 预加载广告
	 * @param adslotId 广告位标识
	 */
	void loadAd(int adslotId);

	/**
	 *  预加载广告
	 * @param adslotId 广告位标识
	 * @param key 开发者自己的标记
	 */
	void loadAd(int adslotId,String key);

	/**
	 * 销毁
	 */
	void destroy( );

	/**
	 * 广告监听
	 */
	void setAdListener(FoxListener listener);

}
