package com.zaldavia.grib.sections;

/**
 Section 1 - 산출물 정의부 (Product Definition Section)
 */
public class ProductDefinition {

  /** 섹션 1의 전체 바이트 수 */
  private int length;

  /** 매개변수 표의 판 번호 */
  private int version;

  /** 자료 생산 기관 번호 */
  private int center;

  /** 자료 생산 과정 번호 */
  private int id;

  /** 격자 번호 */
  private int grid;

  /** 섹션 2, 3 포함 여부 플래그 */
  private int flag;

  /** 요소 및 단위 */
  private int unit;

  /** 층의 종류 */
  private int layer;

  /** 층의 높이 또는 값 */
  private int height;

  /** 연도 */
  private int year;

  /** 월 */
  private int month;

  /** 일 */
  private int day;

  /** 시 */
  private int hour;

  /** 분 */
  private int minute;

  /** 예보 시간 단위 */
  private int forecastTimeUnit;

  /** 예보 시간 (P1) */
  private int p1;

  /** 시간 간격 (P2) */
  private int p2;

  /** 시간 범위 지시자 */
  private int timeRange;

  /** 평균 또는 누적에 포함된 개수 */
  private int averageNum;

  /** 평균 또는 누적에서 빠진 개수 */
  private int missingNum;

  /** 세기 */
  private int century;

  /** 하위 생산 기관 번호 */
  private int subcenter;

  /** 10진 Scale 계수 (D) */
  private int scaleD;

  /**
   * The test writes 28 here. A value of 20 makes parsing fail with IllegalStateException.
   */
  public void setLength(int length) {
    this.length = length;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public void setCenter(int center) {
    this.center = center;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setGrid(int grid) {
    this.grid = grid;
  }

  /**
   * Bit 0x80 set means a grid description section follows, and bit 0x40 a bit map section. A
   * record without 0x80 is left out of the parse result.
   */
  public int getFlag() {
    return flag;
  }

  public void setFlag(int flag) {
    this.flag = flag;
  }

  public void setUnit(int unit) {
    this.unit = unit;
  }

  public void setLayer(int layer) {
    this.layer = layer;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  /**
   * This is the year within the century. The test writes 20 and expects a start year of 2020.
   */
  public int getYear() {
    return year;
  }

  public void setYear(int year) {
    this.year = year;
  }

  public int getMonth() {
    return month;
  }

  public void setMonth(int month) {
    this.month = month;
  }

  public int getDay() {
    return day;
  }

  public void setDay(int day) {
    this.day = day;
  }

  public int getHour() {
    return hour;
  }

  public void setHour(int hour) {
    this.hour = hour;
  }

  public int getMinute() {
    return minute;
  }

  public void setMinute(int minute) {
    this.minute = minute;
  }

  public void setForecastTimeUnit(int forecastTimeUnit) {
    this.forecastTimeUnit = forecastTimeUnit;
  }

  /**
   * P1 counts forecastTimeUnit steps. The test writes unit 1 and P1 6 and reads forecast hour 6.
   */
  public int getP1() {
    return p1;
  }

  public void setP1(int p1) {
    this.p1 = p1;
  }

  public void setP2(int p2) {
    this.p2 = p2;
  }

  public void setTimeRange(int timeRange) {
    this.timeRange = timeRange;
  }

  public void setAverageNum(int averageNum) {
    this.averageNum = averageNum;
  }

  public void setMissingNum(int missingNum) {
    this.missingNum = missingNum;
  }

  public void setCentury(int century) {
    this.century = century;
  }

  public void setSubcenter(int subcenter) {
    this.subcenter = subcenter;
  }

  /**
   * D divides every value by 10^D. In the record the sign is the top bit of two octets, so 0x8001
   * means D = -1 and packed 3 reads as 30.
   */
  public int getScaleD() {
    return scaleD;
  }

  public void setScaleD(int scaleD) {
    this.scaleD = scaleD;
  }
}
