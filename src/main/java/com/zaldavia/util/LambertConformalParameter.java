package com.zaldavia.util;

/**
 * Lamberts Conformal Conic Projection 자료값.
 *
 * lamc_parameter 사용법 :
 *    slat1 = 표준위도 1(degree)
 *    slat2 = 표준위도 2(degree)
 *    olon  = 기준점의 경도(degree)
 *    olat  = 기준점의 위도(degree)
 *    xo    = 기준점의 X좌표(격자거리)
 *    yo    = 기준점의 Y좌표(격자거리)
 *    first = 시작번호(=0)
 */
class LambertConformalParameter {
  /** 지구반경(km) */
  double re;
  /** 격자간격(km) */
  double grid;
  /** 표준위도(degree) */
  double slat1;
  /** 표준위도(degree) */
  double slat2;
  /** 기준점의 경도(degree) */
  double olon;
  /** 기준점의 위도(degree) */
  double olat;
  /** 기준점의 x좌표(격자거리) */
  double xo;
  /** 기준점의 y좌표(격자거리) */
  double yo;
  /** 시작번호 */
  int first;

  /**
   * Fields stay at zero until a caller fills them; GridLatLonUtil sets every one.
   */
  public LambertConformalParameter() {}
}
