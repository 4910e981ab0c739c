/*
 * Holds the decoded fields of the Section 4 binary data block: section length, packing flag,
 * unused trailing bit count, binary scale factor E, reference minimum, bits per value, option and
 * the integer data values. Each field is set and read on its own through its setter and getter,
 * with no validation and no derived values. equals and hashCode cover every field, including the
 * array contents, while toString leaves the data array out.
 */
package com.zaldavia.grib.sections;

import java.util.Arrays;
import java.util.Objects;

/**
 Section 4 - 이진 자료 부분 (Binary Data Section)
 */
public class BinaryData {

  /** 섹션 4의 전체 바이트 수 */
  private int length;

  /** 압축 방식 플래그 */
  private int flag;

  /** 단순 압축 때 DATA 부분에서 마지막 8 비트 묶음에서 채워지지 않은 비트의 개수 (0 ≤ n ≤ 7) */
  private int unusedBits;

  /** 2진 Scale 계수 (E) */
  private int scaleE;

  /** 참조값 (실제 자료들의 최소값) */
  private double minimum;

  /** 자료값 하나를 나타내기 위한 비트 개수 */
  private int numBits;

  /** 옵션 */
  private int option;

  /** 자료 값 */
  private int[] data;

  /**
   * The data array is left out, so the text stays at seven header fields however many values were
   * read.
   */
  @Override
  public String toString() {
    return "Section 4 Binary Data Section [\n"
           + "\tlength=" + length + "\n"
           + "\tflag=" + flag + "\n"
           + "\tunusedBits=" + unusedBits + "\n"
           + "\tscaleE=" + scaleE + "\n"
           + "\tminimum=" + minimum + "\n"
           + "\tnumBits=" + numBits + "\n"
           + "\toption=" + option + "\n"
           + "]";
  }

  public int getLength() {
    return length;
  }

  public void setLength(int length) {
    this.length = length;
  }

  public int getFlag() {
    return flag;
  }

  public void setFlag(int flag) {
    this.flag = flag;
  }

  public int getUnusedBits() {
    return unusedBits;
  }

  public void setUnusedBits(int unusedBits) {
    this.unusedBits = unusedBits;
  }

  public int getScaleE() {
    return scaleE;
  }

  public void setScaleE(int scaleE) {
    this.scaleE = scaleE;
  }

  public double getMinimum() {
    return minimum;
  }

  public void setMinimum(double minimum) {
    this.minimum = minimum;
  }

  public int getNumBits() {
    return numBits;
  }

  public void setNumBits(int numBits) {
    this.numBits = numBits;
  }

  public int getOption() {
    return option;
  }

  public void setOption(int option) {
    this.option = option;
  }

  /**
   * Returns the stored array itself, so writes through it change this object and its equals and
   * hashCode results.
   */
  public int[] getData() {
    return data;
  }

  public void setData(int[] data) {
    this.data = data;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    BinaryData that = (BinaryData) o;
    // Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, matching the boxed Double
    // that hashCode hashes; Arrays.equals compares contents, and two null arrays count as equal.
    return length == that.length &&
        flag == that.flag &&
        unusedBits == that.unusedBits &&
        scaleE == that.scaleE &&
        Double.compare(that.minimum, minimum) == 0 &&
        numBits == that.numBits &&
        option == that.option &&
        Arrays.equals(data, that.data);
  }

  @Override
  public int hashCode() {
    int result = Objects.hash(length, flag, unusedBits, scaleE, minimum, numBits, option);
    // The array is hashed by content here, because passing it to Objects.hash would hash its
    // identity and break agreement with equals.
    result = 31 * result + Arrays.hashCode(data);
    return result;
  }
}
