package com.zaldavia.grib.sections;

import java.io.Serializable;
import java.text.DecimalFormat;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

/**
 그리드 정보가 존재하는 하나의 GRB 파일에 대한 정보
 */
public class GribData implements Serializable {

  private static final long serialVersionUID = 1L;
  
  public final static int NX = 149;
  public final static int NY = 253;

  /** 예보 시작 시간 */
  private DateTime startTime;

  /** 예보 시간 */
  private int forecastHour;
  
  private double[][] data;

  /**
   * coord 좌표에 해당 val이 되도록 데이터를 설정한다.
   * 범위를 벗어난 좌표는 무시한다.
   * @param i 행 인덱스 (0 부터 시작)
   * @param j 열 인덱스 (0 부터 시작)
   * @param val 설정할 값
   */
  public void setData(int i, int j, double val) {
    // Only the upper bound is checked; a negative i or j still throws
    // ArrayIndexOutOfBoundsException.
    if (i >= NY) return;
    if (j >= NX) return;

    // Throws NullPointerException until setData(double[][]) has been called, since data has no
    // default.
    data[i][j] = val;
  }

  /**
   * coord 좌표의 값을 반환한다.
   * @param x 1 부터 시작
   * @param y 1 부터 시작
   * @return 해당 좌표의 값
   */
  public double val(int x, int y) {
    try {
      // Indexes are 1-based and row-major, so val(1, 1) reads data[0][0] and val(x, y) reads
      // data[y-1][x-1].
      return data[y-1][x-1];
    }
    catch (Exception e) {
      // Any failure, including a null data array, is reported as a bad location.
      throw new IllegalArgumentException(String.format("Not valid location: x=%d, y=%d", x, y), e);
    }
  }

  public DateTime getStartTime() {
    return startTime;
  }

  public void setStartTime(DateTime startTime) {
    this.startTime = startTime;
  }

  public int getForecastHour() {
    return forecastHour;
  }

  public void setForecastHour(int forecastHour) {
    this.forecastHour = forecastHour;
  }

  public void setData(double[][] data) {
    this.data = data;
  }

  @Override
  public String toString() {
    DecimalFormat df3 = new DecimalFormat("000");
    DecimalFormat df10_2 = new DecimalFormat("0000000000.00");
    StringBuffer sb = new StringBuffer();
    // Fails with NullPointerException when startTime is unset.
    sb.append("Start Time = ").append(startTime.toString(ISODateTimeFormat.dateTime())).append(" / Forecast Time : +").append(forecastHour).append("H\n");
    // Writes one line per point, NX * NY = 37697 lines, with x and y padded to three digits.
    for (int j = 0; j < NY; j++) {
      for (int i = 0; i < NX; i++) {
        sb.append(df3.format(i+1)).append(" ").append(df3.format(j+1)).append(" ").append(df10_2.format(data[j][i])).append("\n");
      }
    }

    return sb.toString();
  }
}
