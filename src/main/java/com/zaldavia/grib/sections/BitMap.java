package com.zaldavia.grib.sections;

/**
 Section 3 - 비트맵 부분 (Bit Map Section)
 */
public class BitMap {

  /** 섹션 3의 전체 바이트 수 */
  private int length;

  /** 비트맵 끝에서 사용하지 않은 비트의 개수 */
  private int unusedBits;

  public void setLength(int length) {
    this.length = length;
  }

  /**
   * This counts padding bits after the last bitmap entry. They are not data.
   */
  public void setUnusedBits(int unusedBits) {
    this.unusedBits = unusedBits;
  }
}
