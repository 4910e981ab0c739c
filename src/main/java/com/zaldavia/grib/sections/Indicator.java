package com.zaldavia.grib.sections;

/**
 Section 0 - 지시부 (Indicator Section)
 */
public class Indicator {

  /** 식별자 ("GRIB") */
  private String identifier;

  /** GRIB 자료 전체의 바이트 수 */
  private int length;

  /** GRIB 판 번호 */
  private int version;

  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  /**
   * This is the whole record in bytes, from "GRIB" through the closing "7777", all sections
   * included.
   */
  public int getLength() {
    return length;
  }

  public void setLength(int length) {
    this.length = length;
  }

  public void setVersion(int version) {
    this.version = version;
  }
}
