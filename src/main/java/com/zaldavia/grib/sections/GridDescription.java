/*
 * Holds the Section 2 grid description values as plain ints: section length, NV, PV, data
 * representation type, grid counts, first point latitude and longitude, flag, orientation
 * longitude and the two increments. Setters store values exactly as given, with no scaling or
 * checks, and getters return them unchanged. equals and hashCode use the same twelve fields, so
 * objects that compare equal also hash alike.
 */
package com.zaldavia.grib.sections;

import java.util.Objects;

/**
 Section 2 - 격자 서술부 (Grid Description Section)
 */
public class GridDescription {

  /** 섹션 2의 전체 바이트 수 */
  private int length;

  /** NV */
  private int nv;

  /** PV */
  private int pv;

  /** 자료 표현 형식 */
  private int dataType;

  /** 가로격자수 */
  private int nx;

  /** 세로격자수 */
  private int ny;

  /** 첫 격자점의 위도 */
  private int lat1;

  /** 첫 격자점의 경도 */
  private int lon1;

  /** 플래그 */
  private int flag;

  /** 격자 방향 기준 경도 */
  private int lov;

  /** 가로 방향 증분 */
  private int dx;

  /** 세로 방향 증분 */
  private int dy;

  /**
   * Each field goes on its own tab-indented line, and dataType is printed under the name
   * data_type.
   */
  @Override
  public String toString() {
    return "Section 2 Grid Description Section [\n"
           + "\tlength=" + length + "\n"
           + "\tnv=" + nv + "\n"
           + "\tpv=" + pv + "\n"
           + "\tdata_type=" + dataType + "\n"
           + "\tnx=" + nx + "\n"
           + "\tny=" + ny + "\n"
           + "\tlat1=" + lat1 + "\n"
           + "\tlon1=" + lon1 + "\n"
           + "\tflag=" + flag + "\n"
           + "\tlov=" + lov + "\n"
           + "\tdx=" + dx + "\n"
           + "\tdy=" + dy + "\n"
           + "]";
  }

  public int getLength() {
    return length;
  }

  public void setLength(int length) {
    this.length = length;
  }

  public int getNv() {
    return nv;
  }

  public void setNv(int nv) {
    this.nv = nv;
  }

  public int getPv() {
    return pv;
  }

  public void setPv(int pv) {
    this.pv = pv;
  }

  public int getDataType() {
    return dataType;
  }

  public void setDataType(int dataType) {
    this.dataType = dataType;
  }

  /**
   * Stored as given; GribData and GridLatLonUtil work from their own fixed 149 x 253 extents
   * rather than from these values.
   */
  public int getNx() {
    return nx;
  }

  public void setNx(int nx) {
    this.nx = nx;
  }

  public int getNy() {
    return ny;
  }

  public void setNy(int ny) {
    this.ny = ny;
  }

  /**
   * Latitude and longitude stay as raw ints, and nothing here converts them to degrees.
   */
  public int getLat1() {
    return lat1;
  }

  public void setLat1(int lat1) {
    this.lat1 = lat1;
  }

  public int getLon1() {
    return lon1;
  }

  public void setLon1(int lon1) {
    this.lon1 = lon1;
  }

  public int getFlag() {
    return flag;
  }

  public void setFlag(int flag) {
    this.flag = flag;
  }

  public int getLov() {
    return lov;
  }

  public void setLov(int lov) {
    this.lov = lov;
  }

  public int getDx() {
    return dx;
  }

  public void setDx(int dx) {
    this.dx = dx;
  }

  public int getDy() {
    return dy;
  }

  public void setDy(int dy) {
    this.dy = dy;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Using getClass rather than instanceof means a subclass instance never equals a
    // GridDescription, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) return false;
    GridDescription that = (GridDescription) o;
    return length == that.length &&
        nv == that.nv &&
        pv == that.pv &&
        dataType == that.dataType &&
        nx == that.nx &&
        ny == that.ny &&
        lat1 == that.lat1 &&
        lon1 == that.lon1 &&
        flag == that.flag &&
        lov == that.lov &&
        dx == that.dx &&
        dy == that.dy;
  }

  @Override
  public int hashCode() {
    // Hashes the same twelve fields that equals compares.
    return Objects.hash(length, nv, pv, dataType, nx, ny, lat1, lon1, flag, lov, dx, dy);
  }
}
