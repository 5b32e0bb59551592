package com.selbevia.midunovel.view;

/**
 * @description 广告回调
 */
public interface FoxBaseAdListener {
  /**
   * @description 在收到广告数据时触发这个回调
   */
  void onReceiveAd();

  /**
   * @description 广告收取失败
   */
  void onFailedToReceiveAd();

  /**
   * @description 广告曝光
   */
  void onAdExposure();

  /**
   * @description 广告点击
   */
  void onAdClick();

  /**
   * @description 广告关闭
   */
  void onCloseClick();

  /**
   * @description 广告关闭广告落地页
   *
   * @param adId 与该关闭行为相对应的广告广告位id
   */
  void onAdActivityClose(String adId);

  void onTimeOut();


  void onLoadFailed();
}
